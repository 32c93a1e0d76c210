/*
 * Fans one event out to a list of reporters. A holder-class singleton builds the list once, adding
 * one reporter made by the factory with argument 2. reportEvent cleans the content map, copies it
 * into a concurrent map, and wraps the id and the map in a ReportEventConsumer. That consumer is
 * applied to each reporter and routes back into dispatchReport.
 */
package com.hihonor.intelligent.util.report;

import com.hihonor.intelligent.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

/**
 * 用于统计上报数据。根据不同的业务{@link OperationReportInterface}实现类，有不同的上报方式
 *
 */
public class OperationReportAbility {
    private static final String TAG = "OperationReportAbility";

    /**
     * 过滤后集合的初始大小
     */
    private static final int DEFALT_SIZE = 10;

    /**
     * 默认集合大小
     */
    private static final int DEFAULT_REPORT_SIZE = 2;

    /**
     * 上报接口
     */
    private List<OperationReportInterface> reportAbilities;


    private OperationReportAbility() {
        // The list must exist before initReportTools, which adds to it.
        reportAbilities = new ArrayList<>(DEFAULT_REPORT_SIZE);
        initReportTools();
    }

    /**
     * report
     *
     * @param eventId eventId
     * @param contents contents
     * @param report report
     */
    public static void dispatchReport(int eventId, Map<String, Object> contents,
        OperationReportInterface report) {
        // report must be non-null; it receives the map exactly as given.
        report.reportEvent(eventId, contents);
    }

    private Map<String, Object> filterContents(Map<String, Object> contents) {
        Map<String, Object> result = new HashMap<>(DEFALT_SIZE);
        // A null or empty input gives an empty map, so reporters never receive null.
        if (contents == null || contents.isEmpty()) {
            return result;
        }
        for (Map.Entry<String, Object> entry : contents.entrySet()) {
            if (entry == null) {
                continue;
            }
            // Null keys are dropped and null values become "". Example: {"a"=null, null="x"}
            // becomes {"a"=""}. This matters because the ConcurrentHashMap in reportEvent rejects
            // null keys and values.
            if (entry.getKey() == null) {
                continue;
            }
            result.put(entry.getKey(), entry.getValue() != null ? entry.getValue() : "");
        }
        return result;
    }

    /**
     * 获取单例，延迟创建
     *
     * @return single OperationReportAbility
     */
    public static OperationReportAbility getInstance() {
        // SingletonHolder is initialized on the first call only, and JVM class initialization
        // guarantees that the constructor runs once without explicit locking.
        return SingletonHolder.INSTANCE;
    }

    /**
     * init report tools
     */
    private void initReportTools() {
        reportAbilities.add(OperationReportFactory.createReport(2));
    }


    /**
     * report event
     *
     * @param eventId eventId
     * @param contents contents
     */
    public void reportEvent(int eventId, Map<String, Object> contents) {
        LogUtil.debug(TAG, "report event: " + eventId);
        // putAll into a ConcurrentHashMap would throw on nulls; filterContents has already removed
        // them.
        Map<String, Object> safeContents = new ConcurrentHashMap<>();
        safeContents.putAll(filterContents(contents));
        Consumer<OperationReportInterface> action = new ReportEventConsumer(
            eventId, ReportEventConsumer.EVENT_CONSUME_WHOLE, safeContents);
        // Each reporter is visited in list order. Because the kind is EVENT_CONSUME_WHOLE, each
        // reporter is handed to dispatchReport with the same map.
        reportAbilities.forEach(action);
    }

    /**
     * 单例持有内容的具体实体
     */
    public static class SingletonHolder {
        private static final OperationReportAbility INSTANCE = new OperationReportAbility();

        private SingletonHolder() {
        }
    }

}
