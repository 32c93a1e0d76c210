/*
 * Dialog button handler that stores the index it was built with as the broadcast speed index, then
 * dismisses the dialog, whichever button was pressed.
 */
package app.facetoface.handlers;

import android.content.DialogInterface;

import app.translate.util.PreferenceUtil;

public final class SpeedDialogClickListener implements DialogInterface.OnClickListener {
    public final int speedIndex;

    public SpeedDialogClickListener(int speedIndex) {
        this.speedIndex = speedIndex;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PreferenceUtil.putAppInt(speedIndex, "broadcast_speed_index");
        dialog.dismiss();
    }
}
