package app.dotsindicator;

import android.os.Handler;
import android.view.View;

import com.hihonor.uikit.hwdotspageindicator.widget.HwDotsPageIndicator;

/**
 * Keeps indicator.U equal to whether the view is attached, and posts or cancels the W runnable
 * along with attachment.
 */
public final class DotsPageIndicatorAttachListener implements View.OnAttachStateChangeListener {
    public final HwDotsPageIndicator indicator;

    public DotsPageIndicatorAttachListener(HwDotsPageIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
        this.indicator.U = true;
        if (this.indicator.j) {
            // Reschedule the indicator's runnable 5000 ms from now.
            this.indicator.Q = 5000;
            this.indicator.j = true;
            if (this.indicator.R_2 == null) {
                this.indicator.R_2 = new Handler();
            }
            // Removing first keeps at most one pending post of W, so repeated attaches do not
            // stack callbacks.
            this.indicator.R_2.removeCallbacks(this.indicator.W);
            this.indicator.R_2.postDelayed(this.indicator.W, 5000);
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        this.indicator.U = false;
        if (this.indicator.j) {
            this.indicator.j = false;
            if (this.indicator.R_2 != null) {
                this.indicator.R_2.removeCallbacks(this.indicator.W);
            }
            // With the Handler dropped, the next attach creates a new one before posting.
            this.indicator.R_2 = null;
        }
    }
}
