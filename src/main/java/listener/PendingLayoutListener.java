package listener;

import android.view.View;

/**
 * Runs a step that needs a laid-out view on the view's next layout, once: it removes itself first.
 */
public final class PendingLayoutListener implements View.OnLayoutChangeListener {
    public final View view;
    public final Runnable task;

    public PendingLayoutListener(View view, Runnable task) {
        this.view = view;
        this.task = task;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
            int oldRight, int oldBottom) {
        view.removeOnLayoutChangeListener(this);
        task.run();
    }
}
