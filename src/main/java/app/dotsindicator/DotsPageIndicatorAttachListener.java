package app.dotsindicator;

import android.os.Handler;
import android.view.View;

import com.hihonor.uikit.hwdotspageindicator.widget.HwDotsPageIndicator;

/**
 * Keeps indicator.pagerSynced equal to whether the view is attached, and posts or cancels the auto-play runnable
 * along with attachment.
 */
public final class DotsPageIndicatorAttachListener implements View.OnAttachStateChangeListener {
    public final HwDotsPageIndicator indicator;

    public DotsPageIndicatorAttachListener(HwDotsPageIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
        this.indicator.pagerSynced = true;
        if (this.indicator.autoPlay) {
            // Reschedule the indicator's runnable 5000 ms from now.
            this.indicator.autoPlayInterval = 5000;
            this.indicator.autoPlay = true;
            if (this.indicator.handler == null) {
                this.indicator.handler = new Handler();
            }
            // Removing first keeps at most one pending post of the runnable, so repeated attaches do not
            // stack callbacks.
            this.indicator.handler.removeCallbacks(this.indicator.autoPlayRunnable);
            this.indicator.handler.postDelayed(this.indicator.autoPlayRunnable, 5000);
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        this.indicator.pagerSynced = false;
        if (this.indicator.autoPlay) {
            if (this.indicator.handler != null) {
                this.indicator.handler.removeCallbacks(this.indicator.autoPlayRunnable);
            }
            // With the Handler dropped, the next attach creates a new one before posting.
            this.indicator.handler = null;
        }
    }
}
