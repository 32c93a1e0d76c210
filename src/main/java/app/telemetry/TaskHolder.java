/*
 * Mutable pairing of a start time with a Future that yields a TaskResult.
 */
package app.telemetry;

import java.util.concurrent.Future;

import result.TaskResult;

public final class TaskHolder {
    public long startTime;

    public Future<TaskResult> future;

    public TaskHolder() {
        throw null;
    }

    public TaskHolder(int i) {
    }

}
