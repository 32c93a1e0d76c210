/*
 * Forwards every scroll change to BlurController.onViewScrolled with the new vertical position,
 * dropping the horizontal and old values.
 */
package app.blur;

import android.view.View;

public final class ScrollChangeListener implements View.OnScrollChangeListener {
    public final BlurController controller;

    public ScrollChangeListener(BlurController controller) {
      this.controller = controller;
    }

    @Override
    public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
      controller.onViewScrolled(view, scrollY);
    }
}
