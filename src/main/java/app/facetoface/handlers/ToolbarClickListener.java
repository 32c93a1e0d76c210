/*
 * Toolbar click handler that acts on the main activity according to type. Types 0, 1 and 2 toggle
 * the left, right and center switchers. Type 3 selects side 1, and any other type selects side 0.
 */
package app.facetoface.handlers;

import android.view.View;

import com.hihonor.magictranslate.facetoface.ui.activity.FaceToFaceMainActivity;

public final class ToolbarClickListener implements View.OnClickListener {
    public final int type;
    public final FaceToFaceMainActivity activity;

    public ToolbarClickListener(FaceToFaceMainActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0:
                activity.leftSwitcher.performToggle();
                break;
            case 1:
                activity.rightSwitcher.performToggle();
                break;
            case 2:
                activity.centerSwitcher.performToggle();
                break;
            // Type 3 is also the cancel action of the switch-tips bubble.
            case 3:
                activity.selectSide(1);
                break;
            default:
                activity.selectSide(0);
                break;

        }
    }
}
