/*
 * Runs a deferred action once, on the first layout change of a floating action button, and only if
 * the button's J field is true.
 */
package app.ui.fab;

import android.view.View;

import app.task.DeferredStepRunnable;

import com.hihonor.uikit.hwfloatingactionbutton.widget.HwFloatingActionButton;

public final class FabLayoutChangeListener implements
        View.OnLayoutChangeListener {
    public final HwFloatingActionButton button;

    public final Runnable action;

    /**
     * The DeferredStepRunnable is kept only through its Runnable interface.
     */
    public FabLayoutChangeListener(
            HwFloatingActionButton button,
            DeferredStepRunnable action
    ) {
        this.button = button;
        this.action = action;
    }

    @Override
    public final void onLayoutChange(
            View view,
            int left,
            int top,
            int right,
            int bottom,
            int oldLeft,
            int oldTop,
            int oldRight,
            int oldBottom
    ) {
        // Unregisters first, so later layout passes never rerun the action, even when J was false.
        button.removeOnLayoutChangeListener(this);
        boolean visible = button.J;
        if (!visible) {
            return;
        }
        action.run();
    }
}
