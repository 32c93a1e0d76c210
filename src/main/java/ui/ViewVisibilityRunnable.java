package ui;

import com.hihonor.magictranslate.facetoface.ui.fragment.SimultaneousFragment;

/**
 * Sets the simultaneous screen's language bar to the given visibility once its hide animation has
 * started (type 1, the one the screen posts).
 */
public final class ViewVisibilityRunnable implements Runnable {
    public final int visibility;
    public final int type;
    public final Object target;

    public ViewVisibilityRunnable(int visibility, int type, Object target) {
        this.visibility = visibility;
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        if (this.type == 1) {
            ((SimultaneousFragment) this.target).langChooseLayout.setVisibility(this.visibility);
        }
    }
}
