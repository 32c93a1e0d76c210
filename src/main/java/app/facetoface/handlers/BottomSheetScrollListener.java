/*
 * Ties the touch handling of the activity's bottom sheet to the scroll position of the view this
 * listener is attached to.
 */
package app.facetoface.handlers;

import android.view.View;

import com.hihonor.magictranslate.facetoface.ui.activity.FaceToFaceMainActivity;

public final class BottomSheetScrollListener implements View.OnScrollChangeListener {
    public final FaceToFaceMainActivity activity;

    public BottomSheetScrollListener(FaceToFaceMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Only allow dragging the sheet while the content is scrolled to the top
        if (this.activity.bottomSheet != null) {
            // This runs on every scroll event, so touch is turned back on as soon as scrollY
            // returns to 0.
            this.activity.bottomSheet.setTouchEnabled(scrollY == 0);
        }

    }
}
