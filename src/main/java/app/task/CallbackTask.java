/*
 * OkHttp Task that runs the given block once. Returning -1 from runOnce tells the task runner not
 * to reschedule it, and the true flag marks the task as cancelable.
 */
package app.task;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import okhttp3.internal.concurrent.Task;

public final class CallbackTask extends Task {
    public final Function0<Unit> callback;

    public CallbackTask(String name, Function0<Unit> block) {
        super(name, true);
        this.callback = block;
    }

    @Override
    public final long runOnce() {
        this.callback.invoke();
        return -1L;
    }
}
