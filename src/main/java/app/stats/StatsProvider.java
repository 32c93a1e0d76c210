/*
 * Supplies a map of statistics that collectors merge into their output.
 */
package app.stats;

import java.util.HashMap;

public interface StatsProvider {
    HashMap collect();
}
