/*
 * Each run scrolls the fragment's own dialogue list and then the opposite dialogue list to their
 * bottoms.
 */
package com.hihonor.magictranslate.facetoface.ui.fragment;

/**
 * 线程辅助类
 *
 */
public final class FragmentRefreshRunnable implements Runnable {
    FaceToFaceFragment fragment;

    public FragmentRefreshRunnable(FaceToFaceFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.scrollMyListToBottom();
        fragment.scrollOppositeListToBottom();
    }
}
