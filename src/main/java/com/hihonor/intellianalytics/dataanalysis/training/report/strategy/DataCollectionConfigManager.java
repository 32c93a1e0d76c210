package com.hihonor.intellianalytics.dataanalysis.training.report.strategy;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.intellianalytics.dataanalysis.training.report.strategy.data.ConfigQueryResponse;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the data collection config: the config events by event id.
 */
public class DataCollectionConfigManager {
    private final Map<String, ConfigQueryResponse.ConfigEvent> configEvents = new ConcurrentHashMap<>();

    public static void dispatchUpdateConfigEvent(DataCollectionConfigManager manager, Context context,
        ConfigQueryResponse.ConfigEvent configEvent) {
        manager.updateConfigEvent(context, configEvent);
    }

    /**
     * A config event needs an event id.
     *
     * @param configEvent config event
     * @return true when it names its event
     */
    public static boolean isValidConfigEvent(ConfigQueryResponse.ConfigEvent configEvent) {
        return configEvent != null && !TextUtils.isEmpty(configEvent.getEventId());
    }

    private void updateConfigEvent(Context context, ConfigQueryResponse.ConfigEvent configEvent) {
        configEvents.put(configEvent.getEventId(), configEvent);
    }
}
