/*
 * Declares an implementation of the sub-tab widget's listener interface with no members of its
 * own.
 */
package app.facetoface.handlers;

import com.hihonor.uikit.hwsubtab.widget.HwSubTabWidget;

public final class SubTabListener implements HwSubTabWidget.a_2 {
}
