package app.blur;

import blurlog.BlurLogger;

import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern;

/**
 * Deferred blur update: action 0 applies the bottom blur, any other action applies the user blur state.
 */
public final class BottomBlurTask implements Runnable
{
    public final int action;

    public final HnBlurBasePattern blurView;

    public final boolean blurred;

    public BottomBlurTask(HnBlurBasePattern blurBasePattern, boolean isBlurred, int action)
    {
        this.action = action;
        blurView = blurBasePattern;
        blurred = isBlurred;
    }

    @Override
    public final void run()
    {
        // Only action 0 is special. Any other value takes the default branch.
        switch (action) {
            case 0: {
                int configChanged = HnBlurBasePattern.x0;
                BlurLogger.info("HnBlurBasePattern", "post setBottomBlurred isBlurred= " + blurred);
                // c is set before the null check on I, so it changes even when nothing is applied.
                blurView.c = true;
                if (blurView.I != null) {
                    BlurGuard guard = blurView.w0;
                    // An active guard overrides the requested state: false is passed instead of
                    // blurred.
                    if (guard != null && guard.isActive()) {
                        blurView.I.m(false);
                    } else {
                        blurView.I.m(blurred);
                    }
                }
                return;
            }
            default:
                blurView.b = true;
                blurView.I.o(blurred);
                return;
        }
    }
}
