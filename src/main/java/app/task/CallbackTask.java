package app.task;

import function.Invokable;
import value.VoidResult;
import work.WorkSource;

public final class CallbackTask extends Task {
    public final Invokable<VoidResult> callback;

    public CallbackTask(String name, WorkSource.Block block) {
        super(name, true);
        this.callback = block;
    }

    /**
     * Invokes the callback once per run and always returns -1.
     */
    @Override
    public final long runTask() {
        this.callback.invoke();
        return -1L;
    }
}
