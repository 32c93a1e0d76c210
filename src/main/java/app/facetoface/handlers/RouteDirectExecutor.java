/*
 * Logs and then runs each task inline on the delivering thread; it serves as the executor passed
 * when the route callback is registered.
 */
package app.facetoface.handlers;

import app.cache.AppLogger;

import java.util.concurrent.Executor;

public final class RouteDirectExecutor implements Executor {

    public RouteDirectExecutor() {
    }

    @Override
    public final void execute(Runnable runnable) {
        AppLogger.info("FaceToFaceMainActivity", "registerRouteCallback execute");
        runnable.run();
    }
}
