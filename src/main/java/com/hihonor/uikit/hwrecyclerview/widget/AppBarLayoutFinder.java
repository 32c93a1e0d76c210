package com.hihonor.uikit.hwrecyclerview.widget;

import android.view.View;

/**
 * This class is used to find AppBarLayout.
 */
public final class AppBarLayoutFinder extends BaseAppBarFinder {
    private static final String ID_APP_BAR_LAYOUT = "appbar_layout";

    @Override
    public final View findAppBar(View anchor) {
        // The id is resolved by name at runtime from the androidhnext package instead of a
        // compiled reference.
        int appbarId = anchor.getResources()
                .getIdentifier(ID_APP_BAR_LAYOUT, "id", "androidhnext");
        if (appbarId != -1) {//query if there has app bar layout
            // Searching from the root view finds a bar outside anchor's own subtree.
            return anchor.getRootView().findViewById(appbarId);
        }

        return null;
    }
}
