/*
 * Runs one of three UI jobs on the simultaneous-translation fragment, chosen by mode. Mode 0 gives
 * both language spinners the same text height. Mode 1 calls the fragment's scrollToBottom. Any
 * other mode hides the default tips once the list has scrolled, jumps to the last dialogue item
 * and hides the to-bottom button.
 */
package com.hihonor.magictranslate.facetoface.ui.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cache.AppLogger;

/**
 * 线程辅助类
 *
 */
public final class SimultaneousRunnable implements Runnable {
    private final SimultaneousFragment fragment;
    private final int mode;

    public SimultaneousRunnable(SimultaneousFragment fragment, int mode) {
        super();
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
            // The larger height wins and is truncated to an int. For example, 40.0 and 42.7 give
            // 42 for both spinners.
            float maxHeight = Math.max(fragment.leftLangSpinner.getTextHeight(), fragment.rightLangSpinner.getTextHeight());
            AppLogger.warn("SimultaneousFragment", "maxHeight " + maxHeight);
            fragment.leftLangSpinner.setTextHeight((int) maxHeight);
            fragment.rightLangSpinner.setTextHeight((int) maxHeight);
            break;
            case 1:
            fragment.scrollToBottom();
            break;
            default:
            AppLogger.debug("SimultaneousFragment", "scrollToBottomSpecial");
            if (SimultaneousFragment.hasScrolled(fragment.dialogueRecycler)) {
                // 8 is View.GONE, which removes both tip views from the layout.
                SimultaneousFragment.setViewVisibility(8, fragment.defaultTipsText);
                SimultaneousFragment.setViewVisibility(8, fragment.defaultTipsLayout);
            }
            RecyclerView.LayoutManager layoutManager = fragment.dialogueRecycler.getLayoutManager();
            // Requires a non-empty list, so the position scrolled to is never negative.
            if (layoutManager instanceof LinearLayoutManager && fragment.dialogueAdapter.getItemCount() > 0) {
                ((LinearLayoutManager) layoutManager).scrollToPosition(fragment.dialogueAdapter.getItemCount() - 1);
            }
            // The button is hidden whether or not a scroll took place.
            fragment.hideToBottomButton();
            break;
        }
    }
}
