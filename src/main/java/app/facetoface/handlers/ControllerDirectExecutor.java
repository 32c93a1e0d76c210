/*
 * Logs and then runs each submitted task at once on the calling thread; it serves as the executor
 * for the media router controller callback.
 */
package app.facetoface.handlers;

import app.cache.AppLogger;

import java.util.concurrent.Executor;

public final class ControllerDirectExecutor implements Executor {

    public ControllerDirectExecutor() {
    }

    @Override
    public final void execute(Runnable runnable) {
        AppLogger.info("FaceToFaceMainActivity", "registerControllerCallback execute");
        runnable.run();
    }
}
