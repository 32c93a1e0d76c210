package audio;

import android.media.AudioDeviceInfo;

import app.cache.AppLogger;

/**
 * The audio route of the shared mode, where both speakers use one phone: stopping it returns the
 * output to the phone's default route. The presenter built last listens to it.
 */
public final class AudioRouteController {
    private static final AudioRouteController INSTANCE = new AudioRouteController();

    public RouteListener routeListener;

    public static AudioRouteController getInstance() {
        return INSTANCE;
    }

    public void stopRouting() {
        AppLogger.switchAudioDevice(AudioDeviceInfo.TYPE_BUILTIN_EARPIECE);
    }

    /** Whoever follows the route. */
    public interface RouteListener {
    }
}
