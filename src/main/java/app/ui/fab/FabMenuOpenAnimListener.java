/*
 * Prepares a menu open: as the animator set starts, it animates menu.k with menu.y, sets menu.j,
 * and makes visible each child among the first menu.i other than menu.k, along with any label view
 * tagged on it.
 */
package app.ui.fab;

import com.hihonor.uikit.hwfloatingactionbutton.R;
import android.animation.Animator;
import android.view.View;

import com.hihonor.uikit.hwfloatingactionbutton.widget.HwFloatingActionsMenu;

public final class FabMenuOpenAnimListener implements Animator.AnimatorListener {
    public final HwFloatingActionsMenu menu;

    public FabMenuOpenAnimListener(HwFloatingActionsMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        menu.k.startAnimation(menu.y);
        // Set at start rather than end, unlike the close listener, so a click during opening
        // already sees menu.j true.
        menu.j = true;

        for (int index = 0; index < menu.i; index++) {
            View child = menu.getChildAt(index);
            if (child != menu.k) {
                child.setVisibility(View.VISIBLE);

                Object child_tag = child.getTag(R.id.hwfab_label);
                if (child_tag instanceof View) {
                    ((View) child_tag).setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
