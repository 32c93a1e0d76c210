package com.hihonor.intellianalytics.dataanalysis.training.report.strategy.data;

import java.util.List;

/**
 * Answer of a data collection config query: the config events, each with its upload limits.
 */
public class ConfigQueryResponse {
    /**
     * One event the config lets be collected.
     */
    public static class ConfigEvent {
        private final String eventId;

        private final UploadLimitConfig uploadLimitConfig;

        public ConfigEvent(String eventId, UploadLimitConfig uploadLimitConfig) {
            this.eventId = eventId;
            this.uploadLimitConfig = uploadLimitConfig;
        }

        public String getEventId() {
            return eventId;
        }

        public UploadLimitConfig getUploadLimitConfig() {
            return uploadLimitConfig;
        }
    }

    /**
     * Upload limits of an event: the ids of the event groups it may be uploaded with.
     */
    public static class UploadLimitConfig {
        private final List<String> geIdList;

        public UploadLimitConfig(List<String> geIdList) {
            this.geIdList = geIdList;
        }

        public List<String> getGeIdList() {
            return geIdList;
        }
    }
}
