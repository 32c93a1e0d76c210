/*
 * Single shared facade for training-data reporting. init runs once under double-checked locking:
 * it builds a TrainingReportManager and posts an init task. Each other public method, except
 * updateCollectionId, checks isInit, wraps its work in a Runnable and posts it through
 * SpecificEventHandlerUtil, so the work runs in post order on that handler rather than on the
 * caller's thread. The Runnables call back through the static run methods to private do methods,
 * which forward to reportManager.
 */
package com.hihonor.intellianalytics.dataanalysis.training;

import app.task.DeferredStepRunnable;
import androidx.appcompat.app.q_2;
import androidx.emoji2.text.g_2;

import com.hihonor.intellianalytics.dataanalysis.handler.SpecificEventHandlerUtil;
import com.hihonor.intellianalytics.dataanalysis.training.metadata.ReportingBasicInfo;
import com.hihonor.intellianalytics.dataanalysis.training.metadata.TrainingBasicAttributes;
import com.hihonor.intellianalytics.dataanalysis.training.metadata.TrainingDeleteRequest;
import com.hihonor.intellianalytics.dataanalysis.training.metadata.TrainingReportConf;
import com.hihonor.intellianalytics.dataanalysis.training.report.TrainingReportManager;
import com.hihonor.intellianalytics.utils.log.RunLog;

import java.util.LinkedHashMap;

/**
 * TrainingReport
 *
 */
public class TrainingReport {

    private static final String TAG = "TrainingReport";

    /**
     * Guards only the one-time init inside init.
     */
    private final Object initLock = new Object();

    /**
     * Volatile so the unlocked first check in init and in the public methods sees isInit = true.
     * Because reportManager is written before isInit, a reader that sees true also sees
     * reportManager.
     */
    private volatile boolean isInit;
    /**
     * Written once in initMain; each read of it happens after isInit has been seen true.
     */
    private TrainingReportManager reportManager;

    private TrainingReport() {
    }

    public static class TrainingReportHolder {
        private static TrainingReport instance = new TrainingReport();

        private TrainingReportHolder() {
        }
    }

    /**
     * getInstance
     * TrainingReport
     */
    @Deprecated
    public static TrainingReport getInstance() {
        return TrainingReportHolder.instance;
    }

    /**
     * Static bridges that let the task Runnables call the private do methods.
     */
    public static void runInitMain(TrainingReport report) {
        report.reportIfRequiredOnInit();
    }

    public static void runAppendRawData(TrainingReport report, TrainingBasicAttributes attributes,
            LinkedHashMap map) {
        report.doAppendRawData(attributes, map);
    }

    public static void runClear(TrainingReport report) {
        report.doClear();
    }

    public static void runReportRawData(TrainingReport report) {
        report.doReportRawData();
    }

    public static void runClearWithRequest(TrainingReport report, TrainingDeleteRequest request) {
        report.doClearWithRequest(request);
    }

    public static void runAppendEvent(TrainingReport report, TrainingBasicAttributes attributes,
            LinkedHashMap map) {
        report.doAppendEvent(attributes, map);
    }

    public static void runReport(TrainingReport report) {
        report.doReport();
    }

    /**
     * initialize with TrainingReportConf.
     *
     * @param conf TrainingReportConf
     */
    @Deprecated
    public void init(TrainingReportConf conf) {
        // A null conf or context leaves the object uninitialised, so later calls are dropped.
        if (conf == null || conf.getContext() == null) {
            RunLog.e(TAG, "report conf and context should not be null");
            return;
        }

        // isInit is set only after initMain returns; if initMain throws, isInit stays false and a
        // later init call tries again.
        if (!isInit) {
            synchronized (initLock) {
                if (!isInit) {
                    initMain(conf);
                    isInit = true;
                }
            }
        }
    }

    /**
     * append training raw data
     *
     * @param attr TrainingBasicAttributes
     * @param data TrainingData
     */
    @Deprecated
    public void appendRawData(TrainingBasicAttributes attr, LinkedHashMap<String, String> data) {
        // Calls made before init are logged and dropped, not queued. A null attr throws
        // NullPointerException at the log line below.
        if (!isInit) {
            RunLog.e(TAG, "not initialized when call appendRawData");
            return;
        }

        RunLog.i(TAG, "appendRawData of moduleName: " + attr.getModuleName());
        // 通过 handler 串行处理数据
        TrainingReportAction action = new TrainingReportAction(this, attr, data,
                TrainingReportAction.APPEND_RAW_DATA);
        // The append is deferred to the handler, so it runs after any tasks posted earlier.
        SpecificEventHandlerUtil.getInstance().sendMsg(action);
    }

    /**
     * append report data
     *
     * @param attr       TrainingBasicAttributes
     * @param reportData LinkedHashMap
     */
    @Deprecated
    public void appendEvent(TrainingBasicAttributes attr, LinkedHashMap<String, String> reportData) {
        if (!isInit) {
            RunLog.e(TAG, "not initialized when call appendEvent");
            return;
        }

        RunLog.i(TAG, "appendEvent of moduleName: " + attr.getModuleName());
        // Posted to the same handler queue as the other calls.
        g_2 appendTask = new g_2(this, attr, reportData, 2);
        SpecificEventHandlerUtil.getInstance().sendMsg(appendTask);
    }

    /**
     * report raw data
     */
    @Deprecated
    public void reportRawData() {
        if (!isInit) {
            RunLog.e(TAG, "not initialized when call reportRawData");
            return;
        }

        RunLog.i(TAG, "call reportRawData method");

        // REPORT_RAWDATA routes to doReportRawData when the handler runs the task.
        TrainingReportTask task = new TrainingReportTask(this,
                TrainingReportTask.REPORT_RAWDATA);
        SpecificEventHandlerUtil.getInstance().sendMsg(task);
    }

    /**
     * report event
     */
    @Deprecated
    public void report() {
        if (!isInit) {
            RunLog.e(TAG, "not initialized when call report");
            return;
        }

        RunLog.i(TAG, "call report method");

        // Posted on the same queue as the other tasks, so it runs after appends posted earlier.
        DeferredStepRunnable reportTask = new DeferredStepRunnable(9, this);
        SpecificEventHandlerUtil.getInstance().sendMsg(reportTask);

    }


    @Deprecated
    public void clear() {
        if (!isInit) {
            RunLog.e(TAG, "not initialized when call clear");
            return;
        }

        RunLog.i(TAG, "call clear method");

        // CLEAR routes to doClear.
        TrainingReportTask task = new TrainingReportTask(this,
                TrainingReportTask.CLEAR);
        SpecificEventHandlerUtil.getInstance().sendMsg(task);
    }

    /**
     * updateCollectionId
     *
     * @param collectionId collectionId
     */
    @Deprecated
    public void updateCollectionId(String collectionId) {
        // Runs on the caller's thread after the isInit check. reportManager stays null until
        // init has run.
        if (!isInit) {
            RunLog.e(TAG, "not initialized when call updateCollectionId");
            return;
        }

        // Unlike the other methods, this calls reportManager directly on the caller's thread, so
        // it does not wait for tasks already queued on the handler.
        reportManager.updateCollectionId(collectionId);
    }

    private void initMain(TrainingReportConf conf) {
        // Assigned before the init task is posted and before init sets isInit, so any task posted
        // later finds reportManager set.
        reportManager = new TrainingReportManager(new ReportingBasicInfo(conf));

        TrainingReportTask action = new TrainingReportTask(this,
                TrainingReportTask.INIT_MAIN_THREAD);
        // INIT_MAIN_THREAD makes the task call reportIfRequiredOnInit on the handler.
        SpecificEventHandlerUtil.getInstance().sendMsg(action);
    }

    private void doAppendEvent(TrainingBasicAttributes attr,
            LinkedHashMap<String, String> data) {
        RunLog.d(TAG, "appendEvent begin");
        // The do methods run inside the posted tasks.
        reportManager.appendEvent(attr, data);
    }

    private void doAppendRawData(TrainingBasicAttributes attr,
            LinkedHashMap<String, String> data) {
        RunLog.d(TAG, "appendRawData begin");
        reportManager.appendRawData(attr, data);
    }

    private void reportIfRequiredOnInit() {
        reportManager.reportIfRequiredWhenInitializing();
    }

    private void doReport() {
        RunLog.d(TAG, "begin to report now");
        reportManager.report();
    }

    private void doReportRawData() {
        RunLog.d(TAG, "begin to report raw data now");
        reportManager.reportRawData();
    }

    private void doClear() {
        RunLog.d(TAG, "begin to clear now");
        reportManager.clear();
    }

    /**
     * clear data according to the delete request
     *
     * @param deleteRequest deleteRequest
     */
    @Deprecated
    public void clear(TrainingDeleteRequest deleteRequest) {
        if (!isInit) {
            RunLog.e(TAG, "not initialized when call clear with deleteRequest");
            return;
        }

        RunLog.i(TAG, "call clear method with deleteRequest");
        // The delete request is carried inside the posted task and reaches doClearWithRequest.
        q_2 actionTask = new q_2(this, 4, deleteRequest);
        SpecificEventHandlerUtil.getInstance().sendMsg(actionTask);
    }

    private void doClearWithRequest(TrainingDeleteRequest deleteRequest) {
        RunLog.d(TAG, "begin to clear with deleteRequest now");
        reportManager.clear(deleteRequest);
    }
}
