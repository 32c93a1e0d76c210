/*
 * Callback contract telling a listener when something is shown or hidden.
 */
package app.translate.util;

public interface VisibilityListener {
    void onHide();
    void onShow();
}
