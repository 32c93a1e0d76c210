/*
 * Dialog button listener that closes whichever dialog delivered the click, whichever button was
 * pressed.
 */
package com.hihonor.magictranslate.facetoface.ui.fragment;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {

    public final int type;

    public DismissClickListener(int type) {
        this.type = type;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int unused = FaceToFaceSettingsFragment.DEFAULT_INDEX;
        // Dismissing is the only effect, so no choice from the dialog is recorded here.
        dialog.dismiss();
    }
}
