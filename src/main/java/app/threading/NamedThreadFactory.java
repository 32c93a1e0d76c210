/*
 * ThreadFactory whose type picks the thread name prefix: 0 gives VaMultiThreadPool- and any other
 * value gives VaScheduledThreadPool-, each followed by the current System.nanoTime() value.
 */
package app.threading;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final int type;

    public NamedThreadFactory(int type) {
        this.type = type;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
    	switch (this.type) {
	        case 0:
	            return new Thread(runnable, "VaMultiThreadPool-" + System.nanoTime());
	        default:
	            return new Thread(runnable, "VaScheduledThreadPool-" + System.nanoTime());
    	}
    }
}
