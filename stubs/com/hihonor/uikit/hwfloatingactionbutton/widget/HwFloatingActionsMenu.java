package com.hihonor.uikit.hwfloatingactionbutton.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;

import app.ui.fab.FabMenuClickListener;
import app.ui.fab.FabMenuCloseAnimListener;
import app.ui.fab.FabMenuOpenAnimListener;

/**
 * Stand-in for the UI kit's floating action menu (com.hihonor.uikit.hwfloatingactionbutton, not
 * served by any registry): the last child is the main button (k); tapping it fades the other
 * children (i in all) in or out with the open (t) and close (u) animations and turns the main
 * button by 45 degrees (y) or back (z); j says whether the menu is open.
 */
public class HwFloatingActionsMenu extends FrameLayout {
    public int i;
    public boolean j;
    public View k;
    public AnimatorSet t;
    public AnimatorSet u;
    public Animation y;
    public Animation z;

    public HwFloatingActionsMenu(Context context) {
        super(context);
    }

    public HwFloatingActionsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwFloatingActionsMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        i = getChildCount();
        if (i == 0) {
            return;
        }
        k = getChildAt(i - 1);
        t = new AnimatorSet();
        u = new AnimatorSet();
        for (int index = 0; index < i - 1; index++) {
            View child = getChildAt(index);
            child.setVisibility(GONE);
            t.playTogether(ObjectAnimator.ofFloat(child, View.ALPHA, 0.0f, 1.0f));
            u.playTogether(ObjectAnimator.ofFloat(child, View.ALPHA, 1.0f, 0.0f));
        }
        t.addListener(new FabMenuOpenAnimListener(this));
        u.addListener(new FabMenuCloseAnimListener(this));
        y = rotation(0.0f, 45.0f);
        z = rotation(45.0f, 0.0f);
        k.setOnClickListener(new FabMenuClickListener(this));
    }

    private static Animation rotation(float from, float to) {
        Animation animation = new RotateAnimation(from, to, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200L);
        animation.setFillAfter(true);
        return animation;
    }
}
