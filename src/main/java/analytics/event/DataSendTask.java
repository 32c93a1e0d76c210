/*
 * Uploads one batch of analytics records as a RunnableTask. For the "preins" type, while reporting
 * is enabled and no upload URL is configured yet, run first fetches server addresses from
 * endpoints built from base addresses in a bundled asset, then stores the resulting upload URLs in
 * the shared config, ReportManager and SpCache. It then builds the report through ReportBuilder
 * and records the range of numeric event ids. If reporting is disabled, the header is missing or
 * the send fails, the records go to RetrySendTask; otherwise run calls sendData. sendData
 * compresses, encrypts and hex-encodes the inner JSON, compresses the outer JSON again and posts
 * it through the shared HttpSender, and each outcome queues its own statistics task.
 */
package analytics.event;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import app.analytics.BaseRecord;
import app.analytics.BaseRecord;
import analytics.Config;
import app.analytics.ConfigManager;
import app.analytics.ConfigSettings;
import app.analytics.DeviceIdentity;
import app.analytics.EventPipeline;
import app.analytics.EventTimeUtil;
import app.analytics.EventUploadData;
import app.analytics.Logger2;
import app.analytics.ReportManager;
import app.analytics.ReportResponse;
import app.analytics.RunnableTask;
import analytics.SendRecorder;
import app.cache.AppLogger;
import util.IoUtils;
import util.SpCache;
import util.ThrowableUtils;
import util.UrlUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance carries one batch; minTime and maxTime accumulate in fields and are never reset, so
 * a second call to run would also see the ids of the first.
 */
public final class DataSendTask implements RunnableTask {
    public final String type;
    /**
     * Stored as given, without a copy; it is the input to ReportBuilder and the source of the
     * eventSize value in log lines, which can differ from the length of the built record array.
     */
    public final List<BaseRecord> events;
    public final Context context;
    /**
     * Process-wide HttpSender shared by every task and obtained in the constructor.
     */
    public final HttpSender manager;
    public final String tag;
    public final String channel;
    public final Map<String, String> extras;
    /**
     * Keys the log lines, SendRecorder and the request key saved before sending; the constructor
     * always overwrites the empty default.
     */
    public String reqId = "";
    /**
     * Within this class it only appears in log lines and is passed on to RetrySendTask.
     */
    public boolean newMode = false;

    /**
     * Smallest non-negative numeric event id seen; it stays Long.MAX_VALUE if no id parses, and
     * sendData uses it only in log lines.
     */
    public long minTime = Long.MAX_VALUE;
    /**
     * Largest numeric event id seen; it stays 0 if no id parses or no parsed id is positive.
     */
    public long maxTime = 0L;

    public DataSendTask(Context ctx, ArrayList<BaseRecord> eventData, String type, String tag, String channel, String reqId, Map extras, boolean newMode) {
        this.context = ctx;
        this.events = eventData;
        this.type = type;
        HttpSender sender;
        // Lazy creation under the class lock, so concurrent constructors cannot each create a
        // sender and every task shares HttpSender.instance.
        synchronized (HttpSender.class) {
            if (HttpSender.instance == null) {
                HttpSender.instance = new HttpSender();
            }
            sender = HttpSender.instance;
        }
        this.manager = sender;
        this.tag = tag;
        this.channel = channel;
        this.reqId = reqId;
        this.extras = extras;
        this.newMode = newMode;
    }

    @Override
    public final void run() {
        int eventCount;
        // A null list counts as zero records; this count is reused in every log line of run.
        if (events == null) {
            eventCount = 0;
        } else {
            eventCount = events.size();
        }
        Logger2.debug("DataSendTask", "begin to send event data type=" + type + ",tag=" + tag + ",eventSize=" + eventCount + ",reqID=" + reqId);
        // Address retrieval is considered only for the "preins" type and only while reporting is
        // enabled; every other case goes straight to building the report.
        if ("preins".equals(type) && AppLogger.getSpHolder().preferences.getBoolean(
                "isEnableReportData", true)) {
            // A copy of the configured upload URLs; an empty array means no upload address is
            // known yet.
            String[] urls = ConfigManager.getInstance().config.uploadUrls.clone();
            // Submitted on every "preins" run that passes the check above, before it is known
            // whether retrieval is needed; only the second flag is set.
            EventPipeline.submit(new BstFlagsTask(StatManager.getInstance(), false, true, false, false));
            if (urls.length == 0) {
                Logger2.printInfo("DataSendTask", "upload url now : preins ,reqID:" + reqId);
                // A successful retrieval below clears this switch, so later runs that reach this
                // point log a warning instead of fetching again.
                if (ConfigManager.getInstance().config.enableUploadRetrieve) {
                    Object configLock = Config.lock;
                    // base addresses come from the bundled config asset
                    ArrayList<String> baseUrls;
                    // Without a context the asset cannot be opened, so the fetch goes ahead with
                    // no base addresses.
                    if (context != null) {
                        InputStream stream = null;
                        try {
                            stream = context.getResources().getAssets().open("hianalytics_config");
                            // The asset must hold a JSON object whose "base_uri" array lists the
                            // base addresses.
                            JSONArray baseUri = new JSONObject(IoUtils.readString(stream)).getJSONArray("base_uri");
                            if (baseUri == null) {
                                Logger2.warn("Config", "getBaseUrl not found base_uri");
                                baseUrls = new ArrayList<>();
                            } else {
                                int count = baseUri.length();
                                // Only 1 to 13 entries are accepted, and an empty array or 14 or
                                // more entries give no base addresses at all. Within that range
                                // each invalid entry is dropped on its own, so 3 entries with one
                                // invalid give 2 base addresses.
                                if (count != 0 && count <= 13) {
                                    baseUrls = new ArrayList<>();
                                    for (int idx = 0; idx < count; idx++) {
                                        String baseUrl = baseUri.optString(idx, "");
                                        if (UrlUtils.isValidUrl(baseUrl)) {
                                            baseUrls.add(baseUrl);
                                        }
                                    }
                                } else {
                                    Logger2.warn("Config", "getBaseUrl preBaseUri config is error,Number error of URI");
                                    baseUrls = new ArrayList<>();
                                }
                            }
                        } catch (IOException e) {
                            // Every read or parse failure falls back to an empty list rather than
                            // stopping the send; the finally block closes the stream in all cases.
                            Logger2.warn("Config", "getBaseUrl read preBaseUri error,the file is corrupted");
                            baseUrls = new ArrayList<>();
                        } catch (JSONException e) {
                            Logger2.warn("Config", "getBaseUrl preBaseUri config is no json");
                            baseUrls = new ArrayList<>();
                        } catch (Exception e) {
                            Logger2.warn("Config", "getBaseUrl preBaseUri config other exception");
                            baseUrls = new ArrayList<>();
                        } finally {
                            IoUtils.closeQuietly(stream);
                        }
                    } else {
                        baseUrls = new ArrayList<>();
                    }

                    // Registers the endpoints built from the getServerInfoWithBackup template and
                    // the base addresses under "pre_report_url_tag", the tag that the first
                    // reportWithBackup call uses.
                    ReportManager.getInstance().initInstance("pre_report_url_tag", EventTimeUtil.buildUrls("{url}/getServerInfoWithBackup", baseUrls));
                    String custVersion = IoUtils.getSystemProperty("ro.product.CustCVersion");
                    Logger2.infoFormat("ServerAddrGetTask", "cust version: %s", new Object[]{custVersion});
                    // The request carries this system property as "isoCode". When the property is
                    // empty, no request is made and the upload URLs stay empty for this run.
                    if (!TextUtils.isEmpty(custVersion)) {
                        // Default log text for the encoding catch; the JSON catch replaces it with
                        // its own text.
                        String error = "get server address Unsupported Encoding: UTF-8!";
                        try {
                            JSONObject request = new JSONObject();
                            request.put("isoCode", custVersion);
                            byte[] bytes = request.toString().getBytes("UTF-8");
                            ReportResponse response = ReportManager.getInstance().reportWithBackup("pre_report_url_tag", null, bytes);
                            // A 404 from the first endpoints triggers one more attempt with the
                            // same body, against endpoints built from the getServerInfo template
                            // under a separate tag.
                            if (response.code == 404) {
                                Logger2.info("ServerAddrGetTask", "second time to get the pro address");
                                ReportManager.getInstance().initInstance("pre_report_backup_url_tag", EventTimeUtil.buildUrls("{url}/getServerInfo", baseUrls));
                                response = ReportManager.getInstance().reportWithBackup("pre_report_backup_url_tag", null, bytes);
                            }
                            // The body is parsed as a JSON object; a body that is not JSON ends in
                            // the JSONException catch and nothing is stored.
                            JSONObject body = new JSONObject((String) response.body);
                            Logger2.infoFormat("ServerAddrGetTask", "get server add response err code: %s", new Object[]{body.optString("resultcode", "-100")});
                            ArrayList<String> uploadUrls = new ArrayList<>();
                            JSONArray serverUrls;
                            // A "serverUrls" array takes precedence. Otherwise a single
                            // "serverUrl" is read and wrapped in a one-element array, so the same
                            // array form is persisted either way. Each valid address fills the
                            // "{url}" placeholder of the hioperbatch template, so two valid
                            // entries and one invalid give two upload URLs.
                            if (body.has("serverUrls")) {
                                serverUrls = body.optJSONArray("serverUrls");
                                if (serverUrls != null) {
                                    int count = serverUrls.length();
                                    for (int idx = 0; idx < count; idx++) {
                                        String serverUrl = serverUrls.optString(idx, "");
                                        if (UrlUtils.isValidUrl(serverUrl)) {
                                            uploadUrls.add("{url}/common/hioperbatch".replace("{url}", serverUrl));
                                        }
                                    }
                                }
                            } else {
                                String serverUrl = body.optString("serverUrl", "");
                                if (UrlUtils.isValidUrl(serverUrl)) {
                                    uploadUrls.add("{url}/common/hioperbatch".replace("{url}", serverUrl));
                                }
                                serverUrls = new JSONArray();
                                serverUrls.put(serverUrl);
                            }
                            String[] urlArray = uploadUrls.toArray(new String[uploadUrls.size()]);
                            // Nothing is stored unless at least one valid upload URL was built.
                            if (urlArray.length > 0 && serverUrls != null) {
                                ConfigSettings settings = ConfigManager.getInstance().config;
                                // The config keeps a copy, retrieval is switched off, the URLs are
                                // registered under "preload_url_tag", and the raw server list and
                                // the current time are saved under "global_v2".
                                settings.uploadUrls = urlArray.clone();
                                ConfigManager.getInstance().config.enableUploadRetrieve = false;
                                ReportManager.getInstance().initInstance("preload_url_tag", urlArray);
                                SpCache.putString("global_v2", "upload_url", serverUrls.toString());
                                SpCache.putLong(System.currentTimeMillis(), "global_v2", "upload_url_time");
                            } else {
                                Logger2.warn("ServerAddrGetTask", "ServerAddrGetTask() No access to preloaded URL");
                            }
                        } catch (JSONException e) {
                            error = "getUploadServerAddr(): JSON structure Exception!";
                            Logger2.warn("ServerAddrGetTask", error);
                        } catch (UnsupportedEncodingException e) {
                            Logger2.warn("ServerAddrGetTask", error);
                        }
                    }
                } else {
                    String message = "ServerAddrGetTask() Not need RetrieveUploadUrl,URL is empty, But the switch is closed !";
                    Logger2.warn("ServerAddrGetTask", message);
                }
            }
        }
        // The batch is built and sent even when URL retrieval failed; ReportBuilder decides which
        // records remain in appActionDatas.
        EventUploadData eventUploadData = ReportBuilder.buildReport(events, type, tag, channel, reqId, context, extras);
        // A null record array is treated as empty; this copy is what RetrySendTask receives.
        BaseRecord[] eventDatas = eventUploadData.appActionDatas == null ? new BaseRecord[0] : Arrays.copyOf(eventUploadData.appActionDatas, eventUploadData.appActionDatas.length);
        // When no record is left, the batch is logged as outOfDate, counted through a BstFlagsTask
        // with only its first flag set, and dropped with no retry.
        if (eventDatas.length == 0) {
            String message = "data send result=failByData outOfDate,reqID=" + reqId + ",tag=" + tag + ",type=" + type + ",eventSize=" + eventCount + ",isNewMode=" + newMode;
            Logger2.printWarn("DataSendTask", message);
            EventPipeline.submit(new BstFlagsTask(StatManager.getInstance(), true, false,
                    false, false));
            return;
        }

        // Event ids are parsed as longs to get the time range for the log; null records and ids
        // that fail to parse count as -1. With ids "100", "abc" and "50", minTime becomes 50 and
        // maxTime 100, because -1 neither exceeds the starting maxTime of 0 nor passes the
        // non-negative check for minTime.
        for (BaseRecord eventData : eventDatas) {
            long tmpTime = -1L;
            if (eventData != null) {
                String eventId = eventData.eventId;

                try {
                    tmpTime = Long.parseLong(eventId);
                } catch (Throwable throwable) {
                    String messageOne = Log.getStackTraceString(throwable);
                    Logger2.warn("SystemUtils", "parseLong fail=" + messageOne);
                }
            }

            if (tmpTime > maxTime) {
                maxTime = tmpTime;
            }

            if (tmpTime >= 0 && tmpTime < minTime) {
                minTime = tmpTime;
            }
        }

        // The switch is read again here. When reporting is off, the batch is not dropped but
        // handed to RetrySendTask.
        if (!AppLogger.getSpHolder().preferences.getBoolean("isEnableReportData", true)) {
            String message = "data send result=failByForbidReport null,reqID=" + reqId + ",tag=" + tag + ",type=" + type + ",eventSize=" + eventCount + ",isNewMode=" + newMode;
            Logger2.warn("DataSendTask", message);
            RetrySendTask retryTask = new RetrySendTask(context, eventDatas, tag, type, reqId, extras, newMode);
            EventPipeline.execute(retryTask);
        } else {
            // Without header data the send is skipped and the batch falls through to the retry
            // below.
            if (eventUploadData.headData != null) {
                // On success three statistics and record tasks are queued and run returns before
                // the retry; a false result from sendData reaches the retry instead.
                if (sendData(eventUploadData, eventDatas.length)) {
                    EventPipeline.submit(new ReportEventCountTask(StatManager.getInstance(), eventDatas.length, tag, type));
                    SendRecorder.instance.recordSuccess(tag, type, reqId);
                    EventPipeline.submit(new ReportCounterTask(StatManager.getInstance(), true));
                    return;
                }
            } else {
                String message = "data send result=failByHeadData null,reqID=" + reqId + ",dataLen=" + eventDatas.length + ",tag=" + tag + ",type=" + type + ",eventSize=" + eventCount + ",isNewMode=" + newMode;
                Logger2.warn("DataSendTask", message);
            }

            RetrySendTask retryTask = new RetrySendTask(context, eventDatas, tag, type, reqId, extras, newMode);
            EventPipeline.execute(retryTask);
        }

    }

    /**
     * Returns true only when HttpSender reports success. dataLen is the built record count and is
     * used only in log lines, while eventSize below counts the original list.
     */
    public final boolean sendData(EventUploadData eventUploadData, int dataLen) {
        int eventSize = 0;
        if (events != null) {
            eventSize = events.size();
        }

        JSONObject jsonvalue = null;
        // A null record array leaves jsonvalue null, which ends as failByJson.
        if (eventUploadData.appActionDatas != null) {
            jsonvalue = new JSONObject();
            String jsonerror = "getBitZip(): Unsupported coding : utf-8";

            try {
                // The inner payload that gets compressed and encrypted; jsonvalue is the outer
                // wrapper that carries "header" and the encoded "event".
                JSONObject jsonObject = new JSONObject();
                if (eventUploadData.headData != null) {
                    jsonvalue.put("header", eventUploadData.headData.toJson());
                }

                // events_common is added only when both ROM info and app info exist, with the ROM
                // info placed under "properties".
                if (eventUploadData.romInfoData != null && eventUploadData.appInfoData != null) {
                    JSONObject eventCommon = eventUploadData.appInfoData.toJsonObj2();
                    eventCommon.put("properties", eventUploadData.romInfoData.toJson());
                    DeviceIdentity identity = app.analytics.AnalyticsSdkUtils.getDeviceIdentity(eventUploadData.eventTag, eventUploadData.eventType);
                    String anonymousId = identity != null ? identity.anonymousId : "";

                    // A non-empty anonymousId is parsed as JSON object text, so text that is not a
                    // JSON object sends the whole payload to the JSONException catch; an empty one
                    // is written as an empty string.
                    if (!TextUtils.isEmpty(anonymousId)) {
                        eventCommon.put("events_global_properties", new JSONObject(anonymousId));
                    } else {
                        eventCommon.put("events_global_properties", "");
                    }

                    jsonObject.put("events_common", eventCommon);
                }

                // This local array shadows the events field. It gets the JSON of each non-null
                // record, and a record whose toJson returns null is skipped.
                JSONArray events = new JSONArray();
                BaseRecord[] eventDatas = eventUploadData.appActionDatas;
                BaseRecord[] length = eventDatas;
                int idx = eventDatas.length;

                for (int i = 0; i < idx; ++i) {
                    BaseRecord eventData = length[i];
                    JSONObject jsonObj = eventData == null ? null : eventData.toJson(false, false);
                    if (jsonObj != null) {
                        events.put(jsonObj);
                    }
                }

                jsonObject.put("events", events);

                // Inner pipeline: the UTF-8 bytes are compressed, encrypted with the key decoded
                // from haKey, then hex-encoded into "event".
                byte[] output = AppLogger.compress(jsonObject.toString().getBytes("UTF-8"));

                byte[] ha = app.analytics.AnalyticsSdkUtils.hexToBytes(eventUploadData.haKey);

                // A null or empty compressed result, or an empty key, discards the payload, and
                // the send then fails as failByJson.
                if (output != null && output.length != 0 && ha.length != 0) {
                    output = AppLogger.encrypt(output, ha);
                    String encodeData = app.analytics.AnalyticsSdkUtils.toHex(output);
                    if (!TextUtils.isEmpty(encodeData)) {
                        Logger2.debug("EventUploadData", "encrypt and decrypt remove size=" + encodeData.length());
                        jsonvalue.put("event", encodeData);
                    } else {
                        Logger2.warn("EventUploadData", "eventInfo encrypt failed,report over!");
                        jsonvalue = null;
                    }
                } else {
                    jsonvalue = null;
                }
            } catch (JSONException e) {
                jsonerror = "event upload data - toJsonObj(): JSON Exception has happen";
                jsonvalue = null;
                Logger2.warn("EventUploadData", jsonerror);
            } catch (UnsupportedEncodingException e) {
                Logger2.warn("EventUploadData", jsonerror);
            }
        }

        String result = "";
        boolean newMode = this.newMode;
        int length = 0;
        // Any path above that left jsonvalue null returns false without contacting the server or
        // queuing a statistics task.
        if (jsonvalue == null) {
            StringBuilder builder = new StringBuilder();
            builder.append("data send result=failByJson,reqID=").append(reqId).append(",dataLen=").append(dataLen).append(",tag=").append(tag).append(",type=").append(type).append(",eventSize=").append(eventSize).append(",isNewMode=").append(newMode);
            Logger2.warn("DataSendTask", builder.toString());
            return false;
        } else {
            try {
                String content = jsonvalue.toString();
                // The outer JSON is compressed again; its size is what the log reports as
                // bodySize.
                byte[] data = AppLogger.compress(content.getBytes("UTF-8"));
                length = data.length;
                String refId = EventTimeUtil.buildRequestKey(tag, type, reqId);

                // The request key is saved before the send, so it is stored whether or not the
                // send succeeds.
                SpCache.putString("global_v2", "request_id", refId);
                // first is the success flag handed back to run; second is a result code that is
                // only logged.
                Pair<Boolean, Integer> res = manager.send(data, type, tag, reqId);
                StringBuilder stringBuilder;
                if (res.first) {
                    // On success the identity's accountId is appended to the log under the url
                    // label; it stays empty when no identity is found.
                    DeviceIdentity identity = app.analytics.AnalyticsSdkUtils.getDeviceIdentity(tag, type);
                    if (identity != null) {
                        result = identity.accountId;
                    }
                    stringBuilder = new StringBuilder();
                    stringBuilder.append("data send result=true,resultCode=").append(res.second).append(",reqID=").append(reqId).append(",dataLen=").append(dataLen).append(",tag=").append(tag).append(",type=").append(type).append(",eventSize=").append(eventSize).append(",minTime=").append(ThrowableUtils.formatTime(minTime)).append(",maxTime=").append(ThrowableUtils.formatTime(maxTime)).append(",isNewMode=").append(newMode).append(",bodySize=").append(length).append(",spValue=").append(refId).append(",url=").append(result);
                    Logger2.warn("DataSendTask", stringBuilder.toString());
                    return (Boolean) res.first;
                } else {
                    stringBuilder = new StringBuilder();
                    stringBuilder.append("data send result=false,resultCode=").append(res.second).append(",reqID=").append(reqId).append(",dataLen=").append(dataLen).append(",tag=").append(tag).append(",type=").append(type).append(",eventSize=").append(eventSize).append(",minTime=").append(ThrowableUtils.formatTime(minTime)).append(",maxTime=").append(ThrowableUtils.formatTime(maxTime)).append(",isNewMode=").append(newMode).append(",bodySize=").append(length).append(",spValue=").append(refId);
                    Logger2.warn("DataSendTask", stringBuilder.toString());
                    return (Boolean) res.first;
                }
            } catch (Throwable t) {
                // Any throwable from encoding, compressing or sending makes the method return
                // false, after logging the exception class and submitting a BstFlagsTask with only
                // its fourth flag set.
                StringBuilder builder = new StringBuilder();
                builder.append("data send result=failByException(").append(t.getClass().getName()).append("),reqID=").append(reqId).append(",dataLen=").append(dataLen).append(",tag=").append(tag).append(",type=").append(type).append(",eventSize=").append(eventSize).append(",isNewMode=").append(newMode).append(",bodySize=").append(length);
                Logger2.warn("DataSendTask", builder.toString());
                EventPipeline.submit(new BstFlagsTask(StatManager.getInstance(), false, false, false, true));
                return false;
            }
        }

    }
}
