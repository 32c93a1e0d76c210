/*
 * Reports statistics under the NetworkKit tag through the StatReporter base class, with one shared
 * instance created by getInstance. buildVersionStats merges every provider map from the shared
 * DeviceStatsCollector and turns each entry into a count record labelled "Version" for the given
 * operation type.
 */
package app.stats;

import android.content.Context;

import com.hihonor.hm.common.report.db.entity.StatInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import stats.StatReporter;

public final class NetworkStatsReporter extends StatReporter {
    public static ArrayList buildVersionStats(final String optType) {
        final DeviceStatsCollector dsc = DeviceStatsCollector.getInstance();
        final HashMap<String, Object> map = new HashMap<>();
        for (final StatsProvider provider : dsc.providers) {
            map.putAll(provider.collect());
        }
        final ArrayList<StatInfo> out = new ArrayList<>();
        // Each entry becomes one record named key_value; for example, key "sdk" with value 12
        // yields "sdk_12".
        for (final Map.Entry<String, Object> e : map.entrySet()) {
            out.add(
                    StatInfo.newCount(
                            "NetworkKit", optType, "Version",
                            e.getKey() + "_" + e.getValue()
                    )
            );
        }
        return out;
    }

    @Override
    public final String getTag() {
        return "NetworkKit";
    }

    public NetworkStatsReporter(final Context context, final String id) {
        super(context, id);
    }

    public static volatile NetworkStatsReporter instance;

    public static NetworkStatsReporter getInstance(final Context context) {
        if (instance == null) {
            synchronized (NetworkStatsReporter.class) {
                if (instance == null) {
                    // Only the first caller's context is used; later calls return this instance
                    // whatever context they pass, and the id passed is null.
                    instance = new NetworkStatsReporter(context, null);
                }
            }
        }
        return instance;
    }
}
