/*
 * A single shared thread runs every stats task submitted here, one at a time and in the order they
 * were submitted.
 */
package stats;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StatExecutor {
    public static final StatExecutor INSTANCE = new StatExecutor();
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
}
