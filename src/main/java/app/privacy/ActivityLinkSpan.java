/*
 * A click handler tied to a given ActivityLinkHelper that only forwards clicks to the inherited
 * handler.
 */
package app.privacy;

import android.view.View;

public final class ActivityLinkSpan extends com.hihonor.magictranslate.facetoface.ui.activity.ActivityLinkHelper.LinkClickHandler {

    public ActivityLinkSpan(com.hihonor.magictranslate.facetoface.ui.activity.ActivityLinkHelper helper) {
        // The qualified super call supplies the enclosing helper instance that the inner
        // superclass needs.
        helper.super();
    }

    @Override
    public final void onClick(View view) {
        super.onClick(view);
    }
}
