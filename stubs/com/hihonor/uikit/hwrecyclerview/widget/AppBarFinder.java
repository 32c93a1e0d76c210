package com.hihonor.uikit.hwrecyclerview.widget;

import android.view.View;

/**
 * Stand-in for the UI kit list's app-bar lookup (com.hihonor.uikit.hwrecyclerview): finds the app
 * bar a list scrolls under, from a view of the same window.
 */
public interface AppBarFinder {
    View findAppBar(View anchor);
}
