package com.hihonor.uikit.hwrecyclerview.widget;

import android.view.View;

/**
 * This class is used to find AppBar for blur.
 */
public final class BlurAppBarFinder extends BaseAppBarFinder {
    private static final String ID_SUBTAB_BLUR_BACKGROUND = "hnblurappbar_background_layout";
    private static final String ID_APP_BAR_LAYOUT = "appbar_layout";

    @Override
    public final View findAppBar(View anchor) {
        // The blur background layout takes precedence over the plain app bar layout; both ids are
        // resolved by name in the androidhnext package.
        int subTabId = anchor.getResources()
                .getIdentifier(ID_SUBTAB_BLUR_BACKGROUND, "id", "androidhnext");
        if (subTabId != -1 && subTabId != 0) {//query if there has blur background layout
            // Searches from the root view, so the bar is found anywhere in the window, not only
            // inside anchor.
            return anchor.getRootView().findViewById(subTabId);
        }

        int appbarId = anchor.getResources()
                .getIdentifier(ID_APP_BAR_LAYOUT, "id", "androidhnext");
        if (appbarId != -1) {//query if there has app bar layout
            return anchor.getRootView().findViewById(appbarId);
        }
        return null;
    }
}
