/*
 * Resolves the card layout's comma-separated list of view id names to view ids. It then shows or
 * hides each matching child according to the layout's hideViews flag, and finally asks
 * HnCardLayout to refresh the layout. The task reads the layout's fields only when run() executes,
 * not when it is constructed.
 */
package com.hihonor.uikit.hncardpattern.widget;

import android.view.View;

import logging.Logger2;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * {@link HnCardLayout} 子控件可见性设置runnable
 *
 */
public final class HnCardIdVisibilityTask implements Runnable {
    public final HnCardLayout layout;

    /**
     * 构造函数
     *
     * @param layout cardLayout
     */
    public HnCardIdVisibilityTask(HnCardLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void run() {
        String tmep = layout.viewIdNames;
        ArrayList<Integer> specialButtonIdList = new ArrayList<>();
        if (tmep != null) {
            // Names are split on commas without trimming, so each token must match an id name
            // exactly. A name that resolves nowhere adds 0 to the list.
            String[] specialButtonStrs = tmep.split(",");
            for (String specialButtonStr : specialButtonStrs) {
                int id = 0;
                try {
                    // Reflection reads the public static field of R$id named by the token. A
                    // missing field throws, which leaves id at 0.
                    Field field = R$id.class.getField(specialButtonStr);
                    id = field.getInt(null);
                } catch (Exception ex) {
                    Logger2.error("HnCardTemplate", "NoSuchFieldException");
                    id = 0;
                }

                // fall back to the host package's resources when the id is not in this library
                if (id == 0) {
                    id = layout.context.getResources().getIdentifier(specialButtonStr, "id", layout.context.getPackageName());
                }
                specialButtonIdList.add(id);
            }
            if (specialButtonIdList.size() > 0) {
                for (int specialButtonId : specialButtonIdList) {
                    View view1 = layout.findViewById(specialButtonId);
                    if (view1 == null) {
                        continue;
                    }
                    layout.findViewById(specialButtonId).setVisibility(layout.hideViews ? View.GONE : View.VISIBLE);
                }
            }
        }
        if (layout.isRelayoutNeeded) {
            HnCardLayout.refreshLayout(layout);
        } else {
            HnCardLayout.refreshLayout(layout);
        }
    }
}
