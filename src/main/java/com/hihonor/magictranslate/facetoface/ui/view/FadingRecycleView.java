/*
 * Recycler view whose left, right and top fading edges report zero strength, so only the bottom
 * edge can fade when fading edges are enabled.
 */
package com.hihonor.magictranslate.facetoface.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;

/**
 * Recycler view that keeps only the bottom fading edge.
 */
public class FadingRecycleView extends HwRecyclerView {
    public FadingRecycleView(Context context) {
        super(context);
    }

    public FadingRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FadingRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public float getLeftFadingEdgeStrength() {
        return 0.0f;
    }

    @Override
    public float getRightFadingEdgeStrength() {
        return 0.0f;
    }

    @Override
    public float getTopFadingEdgeStrength() {
        return 0.0f;
    }

    /**
     * Only the bottom strength is delegated to HwRecyclerView, which decides how strongly that
     * edge fades.
     */
    @Override
    public float getBottomFadingEdgeStrength() {
        return super.getBottomFadingEdgeStrength();
    }
}
