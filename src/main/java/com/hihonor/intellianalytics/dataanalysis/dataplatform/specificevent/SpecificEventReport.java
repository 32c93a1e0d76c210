/*
 * Accepts specific events from callers, rejects those missing required parameters, and hands every
 * accepted event to a single-threaded handler queue through SpecificEventHandlerUtil. Map, content
 * and list events go to SpecificEventToDataPlatform. Media events are wrapped in a type-0
 * SpecificEventRunnable, whose run calls dispatchMediaEvent on the handler thread. That in turn
 * uploads synchronously through SpecificMediaEventReportUtil and reports the outcome to the
 * optional callback. The collection-config queries are thin delegations to
 * SpecificEventConfigManager.
 */
package com.hihonor.intellianalytics.dataanalysis.dataplatform.specificevent;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.intellianalytics.dataanalysis.dataplatform.data.SpecificEventAttributes;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.data.SpecificEventContent;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.data.SpecificEventReceiveType;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.specificevent.config.SpecificEventConfigManager;
import com.hihonor.intellianalytics.dataanalysis.handler.SpecificEventHandlerUtil;
import com.hihonor.intellianalytics.unifiedaccess.access.AccessCodeDesc;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelligentAccessResponse;
import com.hihonor.intellianalytics.utils.log.RunLog;
import com.hihonor.intellianalytics.utils.tools.GsonUtils;

import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * specific data save.
 *
 */
public class SpecificEventReport {
    private static final String TAG = "SpecificEventReport";

    /**
     * Upper bound on one media payload: 5 * 1024 * 1024 = 5,242,880 bytes. A payload of exactly
     * that length is accepted, and one more byte is rejected.
     */
    private static final int MAX_MEDIA_DATA_SIZE = 5 * 1024 * 1024;

    /**
     * 获取实例
     *
     * @return SpecificEventReport
     */
    public static SpecificEventReport getInstance() {
        // The JVM initializes the holder class once, on first access, so every caller shares one
        // lazily created instance without explicit locking.
        return SpecificSampleReportHolder.instance;
    }

    public static class SpecificSampleReportHolder {
        private static SpecificEventReport instance = new SpecificEventReport();

        private SpecificSampleReportHolder() {
        }
    }

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private SpecificEventReport() {
    }

    /**
     * 存储保存具体数据
     *
     * @param context 上下文
     * @param attributes 事件属性
     * @param specificMap 具体数据
     */
    public void appendEvent(Context context, SpecificEventAttributes attributes, Map<String, String> specificMap) {
        // attributes is dereferenced without a null check, so callers must pass a non-null value.
        // specificMap itself is not checked and is queued as given.
        if (attributes.missingRequiredParam()) {
            RunLog.w(TAG, "appendEvent missingRequiredParam");
            return;
        }
        // Returns as soon as the work is queued. The config check and the provider call happen
        // later on the handler thread, and no result reaches the caller.
        SpecificEventToDataPlatform.getInstance().sendSpecificEventToDataPlatform(context, attributes, specificMap);
    }

    /**
     * 存储保存具体数据
     *
     * @param context 上下文
     * @param attributes 事件属性
     * @param content 具体数据
     */
    public void appendEvent(Context context, SpecificEventAttributes attributes, SpecificEventContent content) {
        // A null content is rejected with the same log text as missing attributes.
        if (attributes.missingRequiredParam() || content == null) {
            RunLog.w(TAG, "appendEvent missingRequiredParam");
            return;
        }
        SpecificEventToDataPlatform.getInstance().sendSpecificEventToDataPlatform(context, attributes, content);
    }

    /**
     * 存储保存具体数据集
     *
     * @param context 上下文
     * @param attributes 事件属性
     * @param contents 具体数据集
     */
    public void appendEventList(Context context, SpecificEventAttributes attributes,
        List<SpecificEventContent> contents) {
        // Null and empty lists are rejected here, so the queued list work always has at least one
        // element.
        if (attributes.missingRequiredParam() || contents == null || contents.isEmpty()) {
            RunLog.w(TAG, "appendEventList missingRequiredParam");
            return;
        }
        SpecificEventToDataPlatform.getInstance().sendSpecificEventListToDataPlatform(context, attributes, contents);
    }

    /**
     * 获取是否允许存储事件
     *
     * @param context 上下文
     * @param specificTypeId 事件类型
     * @return SpecificEventReceiveType
     */
    public SpecificEventReceiveType isAllowedToAppendEvent(Context context, int specificTypeId) {
        // Only a query. The send paths repeat the config check on the handler thread, passing true
        // instead of false, so an allowed answer here does not guarantee the event is later sent.
        return SpecificEventConfigManager.getInstance().couldBeCollected(context, specificTypeId, false);
    }

    /**
     * 获取指定类型的最大存储数
     *
     * @param context 上下文
     * @param specificTypeId 事件类型
     * @return 最大存储数
     */
    public int queryMaxCountOfDaily(Context context, int specificTypeId) {
        return SpecificEventConfigManager.getInstance().queryMaxCountBy(context, specificTypeId);
    }

    /**
     * 获取指定类型的剩余数据存储数
     *
     * @param context 上下文
     * @param specificTypeId 事件类型
     * @return 剩余的存储数
     */
    public int queryRemainingCountOfDaily(Context context, int specificTypeId) {
        return SpecificEventConfigManager.getInstance().queryRemainingCountBy(context, specificTypeId);
    }

    /**
     * 上报媒体事件
     * @param context  上下文
     * @param attributes 事件属性
     * @param metaInfo  上报的样本元信息
     * @param mediaData 媒体信息
     */
    public void reportMediaEvent(Context context, SpecificEventAttributes attributes, SpecificEventContent metaInfo,
        byte[] mediaData) {
        // With a null callback, the outcome of the upload is visible only in the logs.
        reportMediaEventEx(context, attributes, metaInfo, mediaData, null);
    }

    /**
     * 上报媒体事件
     *
     * @param context  上下文
     * @param attributes 事件属性
     * @param metaInfo  上报的样本元信息
     * @param mediaData 媒体信息
     * @param callback 上报回调
     */
    public void reportMediaEventEx(Context context, SpecificEventAttributes attributes, SpecificEventContent metaInfo,
        byte[] mediaData, ISpecificEventReportCallback callback) {
        // Validation failures call the callback synchronously on the caller's thread before
        // anything is queued. A null metaInfo is allowed, because the metadata builder substitutes
        // empty JSON objects for it.
        if (attributes.missingRequiredParam() || mediaData == null) {
            RunLog.w(TAG, "reportMediaEvent missingRequiredParam");
            if (callback != null) {
                callback.onResponse(new IntelligentAccessResponse(AccessCodeDesc.REPORT_MISSING_REQUIRED_PARAMS));
            }
            return;
        }
        // For example, a 6,000,000-byte array exceeds 5,242,880 and gets REPORT_OVER_MAXIMUM_SIZE
        // without being queued.
        if (mediaData.length > MAX_MEDIA_DATA_SIZE) {
            RunLog.e(TAG, "reportMediaEvent mediaData length is over maximum 5M");
            if (callback != null) {
                callback.onResponse(new IntelligentAccessResponse(AccessCodeDesc.REPORT_OVER_MAXIMUM_SIZE));
            }
            return;
        }
        // Argument order matches the type-0 casts in run: attributes, context, metaInfo, mediaData
        // (arrays are Cloneable), then callback.
        SpecificEventRunnable runnable = new SpecificEventRunnable(attributes, context, metaInfo, mediaData, callback,
            0);
        // From here the callback fires later, on the handler thread.
        SpecificEventHandlerUtil.getInstance().sendMsg(runnable);
    }

    /**
     * 上报媒体事件具体方法体
     *
     * @param attributes 事件属性
     * @param context 上下文
     * @param metaInfo metaInfo
     * @param mediaData mediaData
     * @param callback callback
     */
    public static void dispatchMediaEvent(SpecificEventAttributes attributes, Context context,
        SpecificEventContent metaInfo, byte[] mediaData, ISpecificEventReportCallback callback) {
        // Public static bridge so the runnable can reach the private worker method. It must run
        // off the main thread, because the upload is synchronous.
        reportMediaEventInternal(attributes, context, metaInfo, mediaData, callback);
    }

    private static void reportMediaEventInternal(SpecificEventAttributes attributes, Context context,
        SpecificEventContent metaInfo, byte[] mediaData, ISpecificEventReportCallback callback) {
        RunLog.d(TAG, "reportMediaEvent: " + attributes.getItemTypeId() + " v: " + attributes.getItemVersion());
        // A fresh util per call. If config disallows the type, it returns a REPORT_NOT_ALLOWED
        // response without any network call.
        IntelligentAccessResponse response = new SpecificMediaEventReportUtil().report(context, attributes, metaInfo,
            mediaData);
        // The three branches only log. None of them changes the response that is passed on.
        if (response == null) {
            RunLog.e(TAG, "failed report response is null");
        } else if (AccessCodeDesc.ACCESS_SUCCESS.getCode() != response.getCode()) {
            RunLog.e(TAG, "failed report " + response);
        } else if (!TextUtils.isEmpty(response.getResponseBody())) {
            // 成功响应体判断
            Optional<IntelligentAccessResponse.CommonCloudResponseBody> resp = GsonUtils.parseStrToObject(
                response.getResponseBody(), IntelligentAccessResponse.CommonCloudResponseBody.class);
            IntelligentAccessResponse.CommonCloudResponseBody cloudBody = resp.orElse(null);
            // The server body code is a string compared with the numeric success code as text. If
            // the body does not parse, cloudBody is null and nothing is logged.
            if (cloudBody != null && !String.valueOf(AccessCodeDesc.ACCESS_SUCCESS.getCode()).equals(cloudBody.getCode())) {
                RunLog.e(TAG,
                    "failed report from server code:" + cloudBody.getCode() + " msg:" + cloudBody.getMessage());
            }
        }
        // The callback receives the raw response even when it is null or a failure, so
        // implementations must handle null.
        if (callback != null) {
            callback.onResponse(response);
        }
    }
}
