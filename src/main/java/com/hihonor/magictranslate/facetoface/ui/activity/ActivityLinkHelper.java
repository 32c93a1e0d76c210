package com.hihonor.magictranslate.facetoface.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import app.cache.AppLogger;

/**
 * A text link that opens one of the app's pages: its span (LinkClickHandler, app.privacy.ActivityLinkSpan)
 * starts the target activity from the page that shows the text.
 */
public class ActivityLinkHelper {
    public final Context context;
    public final Class<?> target;

    public ActivityLinkHelper(Context context, Class<?> target) {
        this.context = context;
        this.target = target;
    }

    public class LinkClickHandler extends ClickableSpan {
        @Override
        public void onClick(View view) {
            try {
                context.startActivity(new Intent(context, target));
            } catch (ActivityNotFoundException e) {
                AppLogger.error("ActivityLinkHelper", " not found " + target.getSimpleName());
            }
        }
    }
}
