/*
 * Toggles a floating actions menu by starting one of its two animator sets on each click.
 */
package app.ui.fab;

import android.animation.AnimatorSet;
import android.view.View;

import com.hihonor.uikit.hwfloatingactionbutton.widget.HwFloatingActionsMenu;

public final class FabMenuClickListener implements View.OnClickListener {
    public final HwFloatingActionsMenu menu;

    public FabMenuClickListener(HwFloatingActionsMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void onClick(View view) {
        boolean expanded = menu.j;
        AnimatorSet closeAnimSet = menu.u;
        AnimatorSet openAnimSet = menu.t;

        // With menu.j true it starts menu.u unless menu.t is running; otherwise it starts menu.t
        // unless menu.u is running, so a click while the opposite set runs does nothing.
        if (expanded) {
            if (expanded && !openAnimSet.isRunning()) {
                closeAnimSet.start();
            }
        } else if (!expanded && !closeAnimSet.isRunning()) {
            openAnimSet.start();
        }
    }
}
