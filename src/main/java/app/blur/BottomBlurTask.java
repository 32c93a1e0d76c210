package app.blur;

import logging.Logger2;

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
                int configChanged = HnBlurBasePattern.INITIAL_STATE;
                Logger2.info("HnBlurBasePattern", "post setBottomBlurred isBlurred= " + blurred);
                // applyUserBlurStateC is set before the null check on the controller, so it changes even when nothing is applied.
                blurView.applyUserBlurStateC = true;
                if (blurView.blurController != null) {
                    SideHelper guard = blurView.yoYoBysideHelper;
                    // An active guard overrides the requested state: false is passed instead of
                    // blurred.
                    if (guard != null && guard.isStateActive()) {
                        blurView.blurController.setBottomBlurred(false);
                    } else {
                        blurView.blurController.setBottomBlurred(blurred);
                    }
                }
                return;
            }
            default:
                blurView.applyUserBlurStateB = true;
                blurView.blurController.setTopBlurred(blurred);
                return;
        }
    }
}
