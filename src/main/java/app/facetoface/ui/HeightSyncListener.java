/*
 * One-shot pre-draw listener that fixes a text view's height at its current laid-out height. It
 * then removes itself and returns false, which cancels that frame's draw so the view is drawn
 * again with the fixed height.
 */
package app.facetoface.ui;

import android.view.ViewTreeObserver;

import app.cache.AppLogger;

import com.hihonor.magictranslate.ui.widget.HnTextView;

public final class HeightSyncListener implements ViewTreeObserver.OnPreDrawListener {

    public final HnTextView hnTextView;

    public HeightSyncListener(HnTextView hnTextView) {
        this.hnTextView = hnTextView;
    }

    @Override
    public final boolean onPreDraw() {
        int height = hnTextView.getHeight();
        hnTextView.setHeight(height);
        AppLogger.debug("HeadPhoneGuidePagerAdapter", "height: " + height);
        hnTextView.getViewTreeObserver().removeOnPreDrawListener(this);
        return false;
    }
}
