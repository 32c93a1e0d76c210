package app.translate.util;

import android.app.AlertDialog;

/**
 * The dialog the translation screen shows over its pages; the mic buttons ignore touches while it
 * is showing.
 */
public final class DialogHolder {
    public static AlertDialog dialog;

    private DialogHolder() {
    }

    public static boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public static boolean isDialogShowing() {
        return isShowing();
    }
}
