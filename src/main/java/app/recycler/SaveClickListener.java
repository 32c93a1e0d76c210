/*
 * Handles the save button of the edit-title dialog. It refuses a blank title; otherwise it hands
 * the title to the face-to-face callback and closes the dialog.
 */
package app.recycler;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import app.cache.AppLogger;
import app.facetoface.handlers.FaceToFaceCallback;
import app.res.StringIds;
import app.translate.util.TranslationStatusObserver;

public final class SaveClickListener implements View.OnClickListener {

    public SaveClickListener(EditTitleDialog owner){
        this.owner = owner;
    }

    public final EditTitleDialog owner;

    @SuppressLint({"StringFormatInvalid"})
    public final void onClick(final View view) {
        String title = this.owner.titleEdit.getText().toString();
        // A title of only spaces counts as empty: the tip is shown, the field is cleared and the
        // dialog stays open.
        if (TextUtils.isEmpty(title.trim())) {
            String string = AppLogger.getString(StringIds.edit_dialog_no_null_tips);
            this.owner.tipsView.setVisibility(View.VISIBLE);
            this.owner.tipsView.setText(string);
            this.owner.titleEdit.setText("");
            return;
        }

        if (this.owner.saveListener != null) {
            EditTitleDialog.SaveListener listener = this.owner.saveListener;
            // The save listener is assumed to be a FaceToFaceCallback; any other implementation
            // fails this cast.
            FaceToFaceCallback callback = (FaceToFaceCallback)listener;
            AppLogger.info("FaceToFaceMainActivity", "saveMemoSuccess title:" + title.length());
            // Mode 0 sends setting change 3 with the title and any other mode sends 5; the memo
            // dialog is then closed and a saved toast is shown.
            if (callback.activity.currentMode == 0) {
                TranslationStatusObserver.Holder.INSTANCE.notifySettingChange(3, title);
            } else {
                TranslationStatusObserver.Holder.INSTANCE.notifySettingChange(5, title);
            }
            Dialog memoDialog = callback.activity.memoDialog;
            if (memoDialog != null) {
                memoDialog.dismiss();
            }
            callback.activity.showToast(AppLogger.getString(StringIds.saved));
        }

        // Reached after a save or when no save listener is set; either way the dialog closes.
        Dialog dialog = this.owner.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }

    }

}
