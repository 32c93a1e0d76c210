/*
 * Dialog button handler whose behaviour depends on type. Type 0 dismisses the dialog, shows a
 * cleared toast and notifies observers with setting code 4 or 6, depending on the dialogue type.
 * Any other type opens the system app-details settings page for this package and then dismisses
 * the dialog.
 */
package app.facetoface.handlers;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.cache.AppLogger;
import app.res.StringIds;
import app.translate.util.TranslationStatusObserver;

import com.hihonor.magictranslate.facetoface.ui.activity.FaceToFaceMainActivity;

public final class ClearHistoryDialogListener implements DialogInterface.OnClickListener {
    public final int type;
    public final Context context;

    public ClearHistoryDialogListener(Context context, int type) {
        this.type = type;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case 0:
                // Type 0 requires the context to be the main activity; any other context makes
                // this cast throw ClassCastException.
                FaceToFaceMainActivity mainActivity = (FaceToFaceMainActivity) context;
                dialog.dismiss();
                mainActivity.showToast(AppLogger.getString(StringIds.cleared));
                // Dialogue type 0 sends code 4 and any other dialogue type sends code 6; both send
                // an empty string.
                if (mainActivity.dialogueType == 0) {
                    TranslationStatusObserver.SingletonHolder.INSTANCE.notifySettingChange(4, "");
                } else {
                    TranslationStatusObserver.SingletonHolder.INSTANCE.notifySettingChange(6, "");
                }
                break;
            default:
                // Opens the app's system settings page so that permissions can be granted
                AppLogger.logInfo("DialogUtils", "jumpToSettingForPermission");
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // The package URI is built from the context's own package name, so the page shown
                // is this app's details.
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                context.startActivity(intent);
                dialog.dismiss();
        }

    }
}
