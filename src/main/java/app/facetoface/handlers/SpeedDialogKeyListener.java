/*
 * Dialog key handler that writes its stored index back as the broadcast speed index when the back
 * key is released.
 */
package app.facetoface.handlers;

import android.content.DialogInterface;
import android.view.KeyEvent;

import app.translate.util.PreferenceUtil;

public final class SpeedDialogKeyListener implements DialogInterface.OnKeyListener {
    public final int speedIndex;

    public SpeedDialogKeyListener(int index) {
        this.speedIndex = index;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            PreferenceUtil.putAppInt(speedIndex, "broadcast_speed_index");
        }
        // Returning false leaves the key unconsumed, so the dialog's default back handling still
        // runs after the write.
        return false;
    }
}
