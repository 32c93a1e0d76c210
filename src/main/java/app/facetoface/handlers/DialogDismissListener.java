/*
 * Dismisses the dialog whose button was pressed, whatever action code the listener was built with.
 * The code only decides which static field is read first, and the button index passed in has no
 * effect.
 */
package app.facetoface.handlers;

import android.app.AlertDialog;
import android.content.DialogInterface;

import app.translate.util.DialogHolder;

import com.hihonor.magictranslate.facetoface.ui.activity.FaceToFaceMainActivity;
import com.hihonor.magictranslate.facetoface.ui.activity.china.LocalWelcomePageActivity;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public final int action;

    /**
     * Any int is accepted; values below 0 or above 4 take the default branch.
     */
    public DialogDismissListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.action) {
            case 0:
                int code = FaceToFaceMainActivity.requestCode;
                dialog.dismiss();
                break;
            case 1:
                int code1 = FaceToFaceMainActivity.requestCode;
                dialog.dismiss();
                break;
            case 2:
                int code2 = FaceToFaceMainActivity.requestCode;
                dialog.dismiss();
                break;
            case 3:
                int pageFlag = LocalWelcomePageActivity.PAGE_FLAG;
                dialog.dismiss();
                break;
            case 4:
                // This is the only branch that checks the dialog for null before dismissing it.
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            default:
                AlertDialog heldDialog = DialogHolder.dialog;
                dialog.dismiss();
        }

    }
}
