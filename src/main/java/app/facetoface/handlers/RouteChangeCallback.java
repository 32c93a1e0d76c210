/*
 * Forwards MediaRouter2 route events to the face-to-face main activity. Added, changed and removed
 * routes each run the superclass handler, log the event name and call updateRouteState, so every
 * kind of change leads to the same update. The route lists passed in are not inspected.
 */
package app.facetoface.handlers;

import android.media.MediaRoute2Info;
import android.media.MediaRouter2;

import app.cache.AppLogger;

import com.hihonor.magictranslate.facetoface.ui.activity.FaceToFaceMainActivity;

import java.util.List;

public final class RouteChangeCallback extends MediaRouter2.RouteCallback {
    public final FaceToFaceMainActivity activity;

    public RouteChangeCallback(FaceToFaceMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRoutesAdded(List<MediaRoute2Info> routes) {
        super.onRoutesAdded(routes);
        AppLogger.info("FaceToFaceMainActivity", "onRoutesAdded");
        FaceToFaceMainActivity.updateRouteState(this.activity);
    }

    @Override
    public final void onRoutesChanged(List<MediaRoute2Info> routes) {
        super.onRoutesChanged(routes);
        AppLogger.info("FaceToFaceMainActivity", "onRoutesChanged");
        FaceToFaceMainActivity.updateRouteState(this.activity);
    }

    @Override
    public final void onRoutesRemoved(List<MediaRoute2Info> routes) {
        super.onRoutesRemoved(routes);
        AppLogger.info("FaceToFaceMainActivity", "onRoutesRemoved");
        FaceToFaceMainActivity.updateRouteState(this.activity);
    }
}
