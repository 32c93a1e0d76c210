/*
 * Posts specific events onto the shared handler queue and, when the queued work runs, checks
 * collection config before forwarding each event to a content provider through
 * ContentResolver.call. The instance send methods wrap the arguments in EventDispatchRunnable or
 * MultiTargetRunnable and return immediately. The static sendEventMap, sendContentEvent and
 * sendEventList methods take the instance as target and are the worker-side entry points; they
 * route to the private append methods. Each append method asks isValidEvent first and only calls
 * the provider on ALLOWED.
 */
package com.hihonor.intellianalytics.dataanalysis.dataplatform.specificevent;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import com.hihonor.intellianalytics.dataanalysis.dataplatform.businessevent.EventDispatchRunnable;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.businessevent.MultiTargetRunnable;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.data.SpecificEventAttributes;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.data.SpecificEventContent;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.data.SpecificEventItem;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.data.SpecificEventReceiveType;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.data.StandardSpecificEvent;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.data.StandardSpecificEventList;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.specificevent.config.SpecificEventConfigManager;
import com.hihonor.intellianalytics.dataanalysis.handler.SpecificEventHandlerUtil;
import com.hihonor.intellianalytics.utils.log.RunLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * data 收集
 *
 */
public class SpecificEventToDataPlatform {
    private static final String TAG = "SP_E";

    /**
     * 单例获取
     *
     * @return SpecificEventToDataPlatform
     */
    public static SpecificEventToDataPlatform getInstance() {
        // Holder idiom: the instance is created once, when the holder class is first initialized,
        // and shared by all callers.
        return SpecificEventToDataPlatformHolder.instance;
    }

    public static class SpecificEventToDataPlatformHolder {
        private static SpecificEventToDataPlatform instance = new SpecificEventToDataPlatform();

        private SpecificEventToDataPlatformHolder() {
        }
    }

    private SpecificEventToDataPlatform() {
    }

    /**
     * 使用线程异步的发送事件
     *
     * @param context 上下文
     * @param attributes 事件属性
     * @param specificMap 具体数据
     */
    public void sendSpecificEventToDataPlatform(Context context, SpecificEventAttributes attributes,
        Map<String, String> specificMap) {
        // The trailing 1 marks this map form, and the content form passes 2. The runnable carries
        // the code so it can tell the two payloads apart.
        EventDispatchRunnable runnable = new EventDispatchRunnable(this, attributes,
            context, specificMap, 1);
        SpecificEventHandlerUtil.getInstance().sendMsg(runnable);
    }

    /**
     * 使用线程异步的发送事件
     *
     * @param context 上下文
     * @param attributes 事件属性
     * @param content 具体数据
     */
    public void sendSpecificEventToDataPlatform(Context context, SpecificEventAttributes attributes,
        SpecificEventContent content) {
        EventDispatchRunnable runnable = new EventDispatchRunnable(this, attributes,
            context, content, 2);
        SpecificEventHandlerUtil.getInstance().sendMsg(runnable);
    }

    /**
     * 使用线程异步的发送事件
     *
     * @param context 上下文
     * @param attributes 事件属性
     * @param contents 具体数据
     */
    public void sendSpecificEventListToDataPlatform(Context context, SpecificEventAttributes attributes,
        List<SpecificEventContent> contents) {
        // The list goes out as one queued task, so all contents are checked and sent in a single
        // provider call.
        MultiTargetRunnable runnable = new MultiTargetRunnable(this, attributes,
            context, contents);
        SpecificEventHandlerUtil.getInstance().sendMsg(runnable);
    }

    /**
     * 真实的发送事件数据
     *
     * @param target 发送实例
     * @param attributes 事件属性
     * @param context 上下文
     * @param specificMap 具体数据
     */
    public static void sendEventMap(SpecificEventToDataPlatform target, SpecificEventAttributes attributes,
        Context context, Map specificMap) {
        // Raw Map type: the map is passed through unchanged into the StandardSpecificEvent.
        target.appendMapInternal(attributes, context, specificMap);
    }

    /**
     * 真实的发送事件数据
     *
     * @param target 发送实例
     * @param attributes 事件属性
     * @param context 上下文
     * @param content 具体数据
     */
    public static void sendContentEvent(SpecificEventToDataPlatform target, SpecificEventAttributes attributes,
        Context context, SpecificEventContent content) {
        target.appendContentInternal(attributes, context, content);
    }

    /**
     * 真实的发送事件数据
     *
     * @param target 发送实例
     * @param attributes 事件属性
     * @param context 上下文
     * @param contents 具体数据
     */
    public static void sendEventList(SpecificEventToDataPlatform target, SpecificEventAttributes attributes,
        Context context, List contents) {
        // Raw List type. transformBy iterates it as SpecificEventContent, so an element of any
        // other type throws ClassCastException on the handler thread.
        target.appendListInternal(attributes, context, contents);
    }

    /**
     * Any RuntimeException from the call, such as the provider being unavailable, is logged and
     * swallowed, so the event is dropped without retry. The Bundle returned by call is ignored.
     */
    private void callDataPlatformProvider(Context context, String method, Parcelable obj) {
        try {
            Uri uri = Uri.parse("content://com.hihonor.awareness.dataplatform.dataPlatformProvider");
            Bundle bundle = new Bundle();
            // Single events and lists both use the "event" key. Only the method name tells the
            // provider which form it received.
            bundle.putParcelable("event", obj);
            context.getContentResolver().call(uri, method, null, bundle);
        } catch (RuntimeException e) {
            RunLog.e(TAG, "call dataPlatformProvider exception: " + e.getClass().getSimpleName(), e);
        }
    }

    /**
     * dataSize is the number of items in the event: 1 for map and content events, and the list
     * size for lists. Only ALLOWED passes, and every other receive type makes the caller drop the
     * event silently.
     */
    private boolean isValidEvent(Context context, SpecificEventAttributes attributes, int dataSize) {
        SpecificEventReceiveType type = SpecificEventConfigManager.getInstance()
            .couldBeCollected(context, attributes.getItemTypeId(), true, dataSize);
        return type == SpecificEventReceiveType.ALLOWED;
    }

    private void appendMapInternal(SpecificEventAttributes attributes, Context context, Map specificMap) {
        RunLog.d(TAG, "append: " + attributes.getItemTypeId() + " v: " + attributes.getItemVersion());
        if (isValidEvent(context, attributes, 1)) {
            callDataPlatformProvider(context, "specificEventReport",
                new StandardSpecificEvent(attributes.getItemTypeId(), attributes.getItemVersion(), specificMap));
        }
    }

    private void appendContentInternal(SpecificEventAttributes attributes, Context context,
        SpecificEventContent content) {
        RunLog.d(TAG, "append: " + attributes.getItemTypeId() + " v: " + attributes.getItemVersion());
        if (isValidEvent(context, attributes, 1)) {
            callDataPlatformProvider(context, "specificEventReport",
                new StandardSpecificEvent(attributes.getItemTypeId(), attributes.getItemVersion(), content));
        }
    }

    private void appendListInternal(SpecificEventAttributes attributes, Context context, List contents) {
        RunLog.d(TAG, "appendEventList: " + attributes.getItemTypeId()
            + ", v: " + attributes.getItemVersion());
        // A list of 20 contents is checked with dataSize 20 as a whole, so the list is sent
        // entirely or not at all.
        if (isValidEvent(context, attributes, contents.size())) {
            // List events use their own provider method, distinct from "specificEventReport".
            callDataPlatformProvider(context, "specificEventListReport",
                new StandardSpecificEventList(attributes.getItemTypeId(),
                attributes.getItemVersion(), transformBy(contents)));
        }
    }

    /**
     * Keeps only each content's specificMap, in input order. A null element throws
     * NullPointerException.
     */
    private List<SpecificEventItem> transformBy(List<SpecificEventContent> contents) {
        List<SpecificEventItem> specificEventItems = new ArrayList<>();
        for (SpecificEventContent content : contents) {
            specificEventItems.add(new SpecificEventItem(content.getSpecificMap()));
        }
        return specificEventItems;
    }
}
