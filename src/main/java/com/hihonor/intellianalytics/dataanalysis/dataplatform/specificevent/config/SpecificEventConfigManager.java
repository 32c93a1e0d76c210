/*
 * Decides whether a caller may collect a given number of events of one item type, by comparing a
 * stored per-type counter with a stored per-type max count, both kept through
 * SpecificEventSpManager. Before each check, a refresh runs once more than 23 h 45 min have passed
 * since the last one. The refresh clears the stored record, asks a content provider for new
 * config, and, unless the reply code says nothing changed, replaces the stored max counts and
 * version. The static dispatch and isItemTypeIdPositive methods let SpecificEventConsumer,
 * SpecificEventListConsumer and SpecificEventPredicate reach private members during that update.
 * One shared instance is reached through getInstance.
 */
package com.hihonor.intellianalytics.dataanalysis.dataplatform.specificevent.config;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.hihonor.intellianalytics.dataanalysis.dataplatform.data.SpecificEventReceiveType;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.specificevent.config.data.SpecificEventConfigQueryResult;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.specificevent.config.data.SpecificEventItemLimitConfig;
import com.hihonor.intellianalytics.utils.log.RunLog;
import com.hihonor.intellianalytics.utils.tools.GsonUtils;

import app.nlu2.ResultMapper;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

/**
 * SpecificEventConfigManager
 *
 */
public class SpecificEventConfigManager {
    private static final String TAG = "SP_C";
    /**
     * 23 h plus 45 min is 85,500,000 ms; a refresh runs only when the elapsed time is strictly
     * greater than this.
     */
    private static final long MAX_QUERY_TIME_INTERVAL = TimeUnit.HOURS.toMillis(23L)
            + TimeUnit.MINUTES.toMillis(45L); // less than one day

    /**
     * When the reply carries this code, the stored max counts and version are kept, but the record
     * is still cleared and the timestamp still advanced.
     */
    private static final String CONFIG_NOT_UPDATE_CODE = "2";
    /**
     * In-memory copy of the last refresh time, where 0 means it has not been loaded yet. If the
     * stored value is also 0, the first check sees a huge elapsed time and refreshes.
     */
    private long latestQueryTimeStamp = 0;

    /**
     * couldBeCollected
     *
     * @param context context
     * @param itemTypeId itemTypeId
     * @param doUpdate doUpdate
     * @return SpecificEventReceiveType
     */
    public SpecificEventReceiveType couldBeCollected(Context context, int itemTypeId,
            boolean doUpdate) {
        // Same as the four-argument form with a count of 1.
        return couldBeCollected(context, itemTypeId, doUpdate, 1);
    }

    /**
     * getInstance
     *
     * @return SpecificEventConfigManager
     */
    public static SpecificEventConfigManager getInstance() {
        return SpecificEventConfigManagerHolder.instance;
    }

    /**
     * Synchronized on the instance, the same monitor couldBeCollected holds, so the unsynchronized
     * queryMaxCountBy still cannot run two refreshes at once.
     */
    private synchronized void initConfigAndRecordIfRequired(Context context) {
        // 1.latest query time stamp is not set, so read it from sp
        if (latestQueryTimeStamp == 0) {
            latestQueryTimeStamp = SpecificEventSpManager.getLatestTimeStamp(context);
        }

        // 2. time interval is long enough
        if (System.currentTimeMillis() - latestQueryTimeStamp > MAX_QUERY_TIME_INTERVAL) {
            RunLog.i(TAG, "time is long enough to refresh config and clear record");
            // The record is cleared before the query, so counts reset even when the query fails
            // and returns null.
            SpecificEventSpManager.clearRecord(context);

            SpecificEventConfigQueryResult configQueryResult = queryConfigFromDataPlatform(context);
            // A null result, from an exception or a null reply bundle, skips the config update
            // entirely.
            if (configQueryResult != null && !CONFIG_NOT_UPDATE_CODE.equals(
                    configQueryResult.getCode())) {
                RunLog.d(TAG,
                        "config: " + GsonUtils.parseObjectToStr(configQueryResult).orElse("parse"
                                + " error"));
                // Stored config is cleared first, so after updateConfig only the entries it writes
                // remain.
                SpecificEventSpManager.clearConfig(context);
                updateConfig(context, configQueryResult);
            }
            // The timestamp advances whether or not the query succeeded, so a failed query is not
            // retried until the next interval has passed.
            long now = System.currentTimeMillis();
            SpecificEventSpManager.putLatestTimeStamp(context, now);
            latestQueryTimeStamp = now;
        }
    }

    private static boolean hasPositiveItemTypeId(SpecificEventItemLimitConfig config) {
        return config.getItemTypeId() > 0;
    }

    private void applyItemLimitConfig(Context context, SpecificEventItemLimitConfig config) {
        updateConfigOfOneItemTypeId(context, config);
    }

    /**
     * The list is raw; predicate kind 0 keeps only entries whose itemTypeId is greater than 0, and
     * consumer kind 0 writes each kept entry through applyItemLimitConfig. Elements that are not
     * SpecificEventItemLimitConfig fail with ClassCastException.
     */
    private void updateItemLimitConfigs(Context context, List list) {
        list.stream().filter(new SpecificEventPredicate(0))
                .forEach(new SpecificEventConsumer(this, context, 0));
    }

    /**
     * 1.initConfigAndRecordIfRequired 2.get config. if config of {itemTypeId} is
     * unavailable, return REJECT. if {currentCount + count} is more than max count in
     * config, return EXCEED_MAX_COUNT. 3.if {doUpdateCount} is true, update local
     * specific event record. 4.return ALLOWED
     *
     * @param context context
     * @param itemTypeId itemTypeId
     * @param doUpdateCount doUpdateCount
     * @param count count
     * @return SpecificEventReceiveType
     */
    public synchronized SpecificEventReceiveType couldBeCollected(Context context, int itemTypeId,
            boolean doUpdateCount, int count) {
        // Refreshing first means the counter read below was already reset if the interval had
        // passed.
        initConfigAndRecordIfRequired(context);

        int maxCount = SpecificEventSpManager.getConfigOfItemTypeMaxCount(context, itemTypeId);
        // A negative stored max count is treated as the item type having no config.
        if (maxCount < 0) {
            RunLog.i(TAG, "itemTypeId is not in itemList");
            return SpecificEventReceiveType.REJECT;
        }

        int currentCount = SpecificEventSpManager.getRecordOfSpecificEventCount(context, itemTypeId);
        // Example: max 5, current 4, count 2 gives 6 > 5, so the result is EXCEED_MAX_COUNT and
        // the counter is left unchanged; with count 1, 5 is not greater than 5, so the call is
        // allowed.
        if (count + currentCount > maxCount) {
            RunLog.i(TAG, "exceed max count.");
            return SpecificEventReceiveType.EXCEED_MAX_COUNT;
        }

        // With doUpdateCount false the call only checks, and the counter stays as it was.
        if (doUpdateCount) {
            SpecificEventSpManager.putRecordOfSpecificEventCount(context, itemTypeId,
                    currentCount + count);
        }
        return SpecificEventReceiveType.ALLOWED;
    }

    /**
     * private constructor
     */
    private SpecificEventConfigManager() {
    }

    /**
     * Static bridges called by the Consumer and Predicate classes, which can only reach private
     * members through these.
     */
    public static void dispatchUpdateConfig(SpecificEventConfigManager manager, Context context,
            List list) {
        manager.updateItemLimitConfigs(context, list);
    }

    public static void dispatchUpdateOneItemTypeId(SpecificEventConfigManager manager,
            Context context, SpecificEventItemLimitConfig config) {
        manager.applyItemLimitConfig(context, config);
    }

    public static boolean isItemTypeIdPositive(SpecificEventItemLimitConfig config) {
        return hasPositiveItemTypeId(config);
    }

    private SpecificEventConfigQueryResult queryConfigFromDataPlatform(Context context) {
        try {
            // Any RuntimeException thrown by the provider call is logged and turns into a null
            // result.
            Uri uri = Uri.parse("content://com.hihonor.awareness.dataplatform.dataPlatformProvider");
            Bundle queryBundle = new Bundle();
            // The stored config version is sent along with the query.
            queryBundle.putString("configVersion",
                    SpecificEventSpManager.getConfigOfVersion(context));
            Bundle resultBundle = context.getContentResolver()
                    .call(uri, "specificEventConfigQuery", null, queryBundle);
            if (resultBundle != null) {
                // Sets the class loader so unparcelling can resolve SpecificEventQueryResult's
                // class from this app's loader.
                resultBundle.setClassLoader(SpecificEventConfigQueryResult.class.getClassLoader());
                return resultBundle.getParcelable("specificConfig");
            }
        } catch (RuntimeException e) {
            RunLog.e(TAG,
                    "call dataPlatformProvider exception: " + e.getClass().getSimpleName(), e);
        }
        return null;
    }

    private void updateConfig(Context context, SpecificEventConfigQueryResult configQueryResult) {
        // A null config skips the chain, but the version below is still written. Whatever the two
        // mappers produce goes to SpecificEventListConsumer kind 0, which casts it to List and
        // calls dispatchUpdateConfig.
        Optional.ofNullable(configQueryResult.getSpecificEventConfig())
                .map(new ResultMapper(9))
                .map(new nlu.ResultMapper(9))
                .ifPresent(new SpecificEventListConsumer(this, 0, context));
        SpecificEventSpManager.putConfigOfVersion(context, configQueryResult.getConfigVersion());
    }

    private void updateConfigOfOneItemTypeId(Context context, SpecificEventItemLimitConfig config) {
        SpecificEventSpManager.putConfigOfItemTypeMaxCount(context, config.getItemTypeId(),
                config.getMaxCount());
    }

    /**
     * queryMaxCountBy
     *
     * @param context context
     * @param itemTypeId itemTypeId
     * @return int
     */
    public int queryMaxCountBy(Context context, int itemTypeId) {
        initConfigAndRecordIfRequired(context);
        // Clamps the negative "no config" value to 0.
        return Math.max(SpecificEventSpManager.getConfigOfItemTypeMaxCount(context, itemTypeId), 0);
    }

    /**
     * queryRemainingCountBy
     *
     * @param context context
     * @param itemTypeId itemTypeId
     * @return int
     */
    public int queryRemainingCountBy(Context context, int itemTypeId) {
        int maxCount = queryMaxCountBy(context, itemTypeId);
        // Absent or zero max gives 0. Otherwise the result is max minus the record, floored at 0:
        // max 5 with record 7 gives 0. The record is read outside any lock, so it may change
        // between the two reads.
        if (maxCount > 0) {
            return Math.max(
                    maxCount - SpecificEventSpManager.getRecordOfSpecificEventCount(context,
                            itemTypeId), 0);
        } else {
            return 0;
        }
    }

    /**
     * SpecificEventConfigManagerHolder
     *
     */
    public static class SpecificEventConfigManagerHolder {
        /**
         * Created on the first getInstance call, when the holder class is initialised; the JVM
         * makes that initialisation thread-safe.
         */
        private static SpecificEventConfigManager instance = new SpecificEventConfigManager();

        private SpecificEventConfigManagerHolder() {
        }
    }
}
