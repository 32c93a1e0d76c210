/*
 * Listens for updates to a MediaRouter2 routing controller. On each update it logs the event and
 * asks the face-to-face activity to refresh its media route state.
 */
package app.facetoface.handlers;

import android.media.MediaRouter2;

import com.hihonor.magictranslate.facetoface.ui.activity.FaceToFaceMainActivity;

import app.cache.AppLogger;

public final class RoutingControllerCallback extends MediaRouter2.ControllerCallback {
    public final FaceToFaceMainActivity activity;

    public RoutingControllerCallback(FaceToFaceMainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onControllerUpdated(MediaRouter2.RoutingController controller) {
        // The base handler runs first, and then the static refreshMediaRoute is called with the
        // stored activity.
        super.onControllerUpdated(controller);
        AppLogger.logInfo("FaceToFaceMainActivity", "onControllerUpdated");
        FaceToFaceMainActivity.refreshMediaRoute(activity);
    }
}
