/*
 * Forwards business events to the data platform's content provider without doing the work on the
 * caller's thread. The two public send methods wrap their arguments in a mode-0 runnable and post
 * it to the shared analyzable-data handler. When it runs, it calls dispatchEvent or
 * dispatchEventList, which build a parcelable event and pass it to the provider through
 * ContentResolver.call under the key "event". Failures at the provider are logged and dropped, and
 * callers receive no result.
 */
package com.hihonor.intellianalytics.dataanalysis.dataplatform.businessevent;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import com.hihonor.intellianalytics.dataanalysis.dataplatform.data.BusinessContent;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.data.BusinessEventAttributes;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.data.BusinessEventItem;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.data.StandardBusinessEvent;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.data.StandardBusinessEventList;
import com.hihonor.intellianalytics.dataanalysis.handler.AnalyzableDataHandlerUtil;
import com.hihonor.intellianalytics.utils.log.RunLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Business Events Sent to Data Platform
 *
 */
public class BusinessEventToDataPlatform {
    private static final String TAG = "BusinessEventToDataPlatform";

    /**
     * Holds the singleton instance.
     */
    public static class BusinessEventToDataPlatformHolder {
        /**
         * Created when the holder class is first initialized, which the JVM does once, on the
         * first getInstance call.
         */
        private static BusinessEventToDataPlatform instance = new BusinessEventToDataPlatform();

        private BusinessEventToDataPlatformHolder() {
        }
    }

    private BusinessEventToDataPlatform() {
    }

    /**
     * get By static inner classes
     *
     *
     */
    public static BusinessEventToDataPlatform getInstance() {
        return BusinessEventToDataPlatformHolder.instance;
    }

    /**
     * The method string selects the provider operation, the string argument is passed as null and
     * the returned Bundle is ignored. RuntimeExceptions such as an unknown provider authority or a
     * SecurityException are caught and logged, so they never propagate to the handler thread.
     */
    private void sendToDataPlatform(Context context, String method, Parcelable arg) {
        try {
            Uri uri = Uri.parse("content://com.hihonor.awareness.dataplatform.dataPlatformProvider");
            Bundle bundle = new Bundle();
            bundle.putParcelable("event", arg);
            context.getContentResolver().call(uri, method, null, bundle);
        } catch (RuntimeException e) {
            RunLog.e(TAG, "call dataPlatformProvider exception: " + e.getClass().getSimpleName(), e);
        }
    }

    /**
     * Runs on the handler thread through EventDispatchRunnable mode 0; attributes must be
     * non-null, since the log line already reads from them.
     */
    void dispatchEvent(BusinessEventAttributes attributes, BusinessContent content, Context context) {
        RunLog.d(TAG, "appendEvent: " + attributes.getItemTypeId() + ", v: " + attributes.getItemVersion());

        sendToDataPlatform(context, "businessEventReport", new StandardBusinessEvent(attributes.getItemTypeId(),
                attributes.getItemVersion(), attributes.isAllowedUpload(), content));
    }

    /**
     * Copies each content's common and business maps into a BusinessEventItem in the same order;
     * an empty input gives an empty list.
     */
    private List<BusinessEventItem> transformBy(List<BusinessContent> list) {
        ArrayList<BusinessEventItem> eventItems = new ArrayList<>();
        for (BusinessContent item : list) {
            eventItems.add(new BusinessEventItem(item.getCommonMap(), item.getBusinessMap()));
        }
        return eventItems;
    }

    /**
     * The raw List comes from MultiTargetRunnable; every element must be a BusinessContent, or
     * transformBy throws ClassCastException on the handler thread.
     */
    void dispatchEventList(BusinessEventAttributes attributes, List list, Context context) {
        RunLog.d(TAG, "appendEventList: " + attributes.getItemTypeId() + ", v: " + attributes.getItemVersion());

        sendToDataPlatform(context, "businessEventListReport", new StandardBusinessEventList(attributes.getItemTypeId(),
                attributes.getItemVersion(), attributes.isAllowedUpload(), transformBy(list)));
    }

    public void sendBusinessEventToDataPlatform(Context context,
            BusinessEventAttributes businessEventAttributes, BusinessContent businessContent) {
        // Mode 0 routes the runnable to dispatchEvent; the argument order target, attributes,
        // content, context matches the generic constructor.
        AnalyzableDataHandlerUtil.getInstance().sendMsg(new EventDispatchRunnable(this,
                businessEventAttributes, businessContent, context, 0));
    }

    public void sendBusinessEventListToDataPlatform(Context context,
            BusinessEventAttributes businessEventAttributes,
            List<BusinessContent> businessContentList) {
        // Mode 0 of MultiTargetRunnable routes to dispatchEventList; the list reference is stored
        // as given and only transformed when the handler runs it.
        AnalyzableDataHandlerUtil.getInstance().sendMsg(new MultiTargetRunnable(this,
                businessEventAttributes, businessContentList, context, 0));
    }
}
