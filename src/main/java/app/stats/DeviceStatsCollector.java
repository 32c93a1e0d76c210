/*
 * Builds one map of device statistics. It first merges whatever each registered StatsProvider
 * returns, then adds battery level, screen brightness, model, GSM signal strength and network type
 * read from Android services. A lazily created shared instance holds the provider list, which
 * NetworkStatsReporter also reads directly. The list is copy-on-write, so a provider registered
 * during a collection does not disturb the running loop.
 */
package app.stats;

import android.content.Context;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import app.network.NetworkTypeHelper;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

@Deprecated
public final class DeviceStatsCollector {
    public final CopyOnWriteArrayList<StatsProvider> providers = new CopyOnWriteArrayList<>();

    public static DeviceStatsCollector instance;

    public static DeviceStatsCollector getInstance() {
        if (instance == null) {
            synchronized (DeviceStatsCollector.class) {
                if (instance == null) {
                    instance = new DeviceStatsCollector();
                }
            }
        }
        return instance;
    }

    public final void register(final StatsProvider provider) {
        providers.add(provider);
    }

    public final HashMap<String, Object> collectDeviceStats(final Context context) {
        final HashMap<String, Object> out = new HashMap<>();
        // Providers are merged in registration order, so a later provider overwrites an earlier
        // one's key, and the built-in keys below overwrite any provider key of the same name.
        for (final StatsProvider provider : providers) {
            out.putAll(provider.collect());
        }

        BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        int currentLevel = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        out.put("battery_level", currentLevel);
        // Falls back to 125 when the brightness setting is missing or not an integer.
        int current = Settings.System.getInt(context.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, 125);
        out.put("screen_brightness", current);
        out.put("model", Build.MODEL);

        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        final SignalStrength ss = tm.getSignalStrength();
        // A null SignalStrength is reported as 0.
        out.put("signal_strength", ss != null ? ss.getGsmSignalStrength() : 0);
        out.put("network_type", NetworkTypeHelper.getNetworkType(context));

        return out;
    }
}
