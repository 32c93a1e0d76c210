/*
 * Runnable wrapper that renames the executing thread to threadName and then runs the wrapped task.
 * Both switch branches do the same thing, so type does not change the behaviour. The name is not
 * restored afterwards, so a pooled thread keeps it until it is renamed again.
 */
package app.threading;

public final class NamedRunnable implements Runnable {
    public final int type;
    public final String threadName;
    public final Runnable runnable;

    public NamedRunnable(int type, Runnable runnable, String threadName) {
        this.type = type;
        this.threadName = threadName;
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                Thread.currentThread().setName(this.threadName);
                this.runnable.run();
                return;
            default:
                Thread.currentThread().setName(this.threadName);
                this.runnable.run();
                return;
        }
    }
}
