/*
 * Finishes a menu close: when the animator set ends, it animates menu.k with menu.z, hides each
 * other child among the first menu.i and any label view tagged on it, then clears menu.j.
 */
package app.ui.fab;

import com.hihonor.uikit.hwfloatingactionbutton.R;
import android.animation.Animator;
import android.view.View;

import com.hihonor.uikit.hwfloatingactionbutton.widget.HwFloatingActionsMenu;

public final class FabMenuCloseAnimListener implements Animator.AnimatorListener {
    public final HwFloatingActionsMenu menu;

    public FabMenuCloseAnimListener(HwFloatingActionsMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        menu.k.startAnimation(menu.z);

        for (
                int childIndex = 0;
                childIndex < menu.i;
                childIndex++
        ) {
            View child = menu.getChildAt(childIndex);
            // menu.k stays visible; other children and their labels become GONE, so they take no
            // layout space.
            if (child != menu.k) {
                child.setVisibility(View.GONE);

                Object child_tag = child.getTag(R.id.hwfab_label);
                if (child_tag instanceof View) {
                    ((View) child_tag).setVisibility(View.GONE);
                }
            }
        }
        // Cleared only after the hiding finishes; FabMenuClickListener reads menu.j to choose
        // which set to start next.
        menu.j = false;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
