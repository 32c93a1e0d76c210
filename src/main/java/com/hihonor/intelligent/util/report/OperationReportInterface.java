package com.hihonor.intelligent.util.report;

import java.util.Map;

/**
 * One way of reporting operation events; OperationReportAbility hands every event to each.
 */
public interface OperationReportInterface {
    /**
     * report event
     *
     * @param eventId eventId
     * @param contents contents
     */
    void reportEvent(int eventId, Map<String, Object> contents);
}
