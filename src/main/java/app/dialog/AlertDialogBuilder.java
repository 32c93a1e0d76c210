package app.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Builder of the app's alert dialogs (timbre, text size, stop service, edit title). The dialog takes
 * its theme from the context given, so a caller wraps the context in a dialog theme where it wants
 * one.
 */
public class AlertDialogBuilder extends AlertDialog.Builder {
    public AlertDialogBuilder(Context context) {
        super(context);
    }
}
