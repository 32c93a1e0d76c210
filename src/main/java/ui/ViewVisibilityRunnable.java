package ui;

import com.hihonor.magictranslate.facetoface.ui.fragment.SimultaneousFragment;

/**
 * A visibility change posted after an exit animation; the case id picks the view.
 */
public final class ViewVisibilityRunnable implements Runnable {
    public final int visibility;
    public final int caseId;
    public final Object target;

    public ViewVisibilityRunnable(int visibility, int caseId, Object target) {
        this.visibility = visibility;
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public final void run() {
        // 1: the simultaneous screen's language chooser.
        ((SimultaneousFragment) target).langChooseLayout.setVisibility(visibility);
    }
}
