/*
 * Common base for LLM ability classes. It gives subclasses a per-instance endpoint and header
 * builder, creates or reads request ids, and checks business tags. It also turns a failed SSE
 * connection into one ErrorInfo callback. The failure handler only acts while LlmRequestManager
 * still knows the request id. After reporting the error it cancels the request and then removes it
 * from the manager.
 */
package com.hihonor.intelligent.llm.impl;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hihonor.intelligent.bean.Endpoint;
import com.hihonor.intelligent.bean.ErrorInfo;
import com.hihonor.intelligent.bean.ExecuteResult;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.logger.Logger;
import com.hihonor.intelligent.logger.LoggerFactoryImpl;
import com.hihonor.intelligent.util.ClearTokenUtil;
import com.hihonor.intelligent.util.HeaderUtil;

import java.util.UUID;

import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Headers;
import okhttp3.MediaType;

public abstract class BaseLlmAbilityImpl {
    private static final Logger LOG = LoggerFactoryImpl.getLogger(BaseLlmAbilityImpl.class);

    /**
     * json类型
     */
    protected static final MediaType JSON_TYPE = MediaType.get("application/json;charset=utf-8");
    /**
     * Media type for server-sent event streams, as opposed to JSON_TYPE for plain JSON bodies.
     */
    protected static final MediaType TEXT_TYPE = MediaType.get("text/event-stream;charset=utf-8");


    protected Endpoint endpoint;
    /**
     * Each instance has its own builder, so headers that a subclass adds build up across calls on
     * the same instance.
     */
    protected Headers.Builder headerBuild = new Headers.Builder();

    /**
     * 根据requestId取消指定的请求
     */
    public int cancelRequestById(String requestId) {
        return LlmRequestManager.getInstance().cancelRequestById(requestId);
    }

    /**
     * 检验传入的businessTag的合法性
     */
    public void checkBusinessTag(String businessTag) {
        if (TextUtils.isEmpty(businessTag)) {
            throw new IllegalArgumentException("business tag shall not be empty");
        }
    }

    /**
     * 根据传入透传的requestId
     */
    public String getRequestId(Bundle bundle) {
        // A trace id from the caller takes priority over a generated one. If the key is present
        // but holds null, the result is null and HeaderUtil is not consulted.
        return (bundle != null && bundle.containsKey("x-trace-id"))
                ? bundle.getString("x-trace-id") : HeaderUtil.getTraceIdValue();
    }

    //通用SSE连接失败处理逻辑
    public <T extends ExecuteResult> void onRealEventSourceFailure(String requestId, Throwable t,
                                                                      Response response, final EventListener<T> listener) {
        // Returning early stops a request that is already cancelled or finished from reporting a
        // second error or being cancelled again.
        if (!LlmRequestManager.getInstance().containsKey(requestId)) {
            //如果本地已经不包含该请求，不进行下一步操作
            LOG.info("not contains request:" + requestId);
            return;
        }
        String throwableMsg = null;
        if (t != null) {
            throwableMsg = t.getMessage();
            LOG.error(throwableMsg);
        }
        ErrorInfo errorInfo;
        // The error type is 2 when an HTTP response exists and 1 when there is none. In the second
        // case only the throwable message, or a fixed text, describes the failure.
        if (response != null) {
            int code = response.code();
            String msgTemp = response.message();
            try {
                ResponseBody responseBody = response.body();
                if (responseBody != null) {
                    // The body can be read only once. Any of these falls through to the catch: a
                    // body that is not a JSON object, a missing "code" or "message" field, or a
                    // read failure.
                    String responseStr = responseBody.string();
                    JsonObject jsonObject = JsonParser.parseString(responseStr).getAsJsonObject();
                    String businessCode = jsonObject.get("code").getAsString();
                    String msg = jsonObject.get("message").getAsString();
                    LOG.error("code: " + code + ", businessCode: " + businessCode + ", msg: " + msg);
                    if (listener != null) {
                        errorInfo = new ErrorInfo(requestId, 2, String.valueOf(code), businessCode, msg);
                        listener.onError(errorInfo);
                    }
                    //清除Token
                    ClearTokenUtil.clearToken(code, responseStr);
                } else {
                    LOG.error("code: " + code + ", msg: " + msgTemp);
                    if (listener != null) {
                        errorInfo = new ErrorInfo(requestId, 2, String.valueOf(code), "", response.message());
                        listener.onError(errorInfo);
                    }
                }
            } catch (Exception e) {
                // Prefers the HTTP status message and falls back to the throwable message when the
                // status message is empty.
                String tempMsg = TextUtils.isEmpty(msgTemp) ? throwableMsg : msgTemp;
                LOG.error("code: " + code + ", msg: " + tempMsg);
                LOG.error("parse response exception");
                if (listener != null) {
                    errorInfo = new ErrorInfo(requestId, 2, String.valueOf(code), "", tempMsg);
                    listener.onError(errorInfo);
                }
            }
        } else {
            if (listener != null) {
                // A null response with no throwable message still produces an error, with the text
                // "response is null".
                String message = TextUtils.isEmpty(throwableMsg) ? "response is null" : throwableMsg;
                errorInfo = new ErrorInfo(requestId, 1, "", "", message);
                listener.onError(errorInfo);
            }
        }
        // Cleanup runs on every path past the early return, whether or not a listener was given.
        cancelRequestById(requestId);
        LlmRequestManager.getInstance().remove(requestId);
    }

    /**
     * 生成随机的requestId
     */
    public String randomRequestId() {
        String temp = String.valueOf(UUID.randomUUID());
        // A UUID string is always 36 characters, so this always keeps the last 12 characters, for
        // example "1a2b3c4d5e6f".
        String uid = temp.length() >= 12 ? temp.substring(temp.length() - 12) : temp;
        // The suffix is milliseconds mod 100000 with no zero padding: 1700000012345 % 100000 gives
        // 12345, so the id is "llm-tag-1a2b3c4d5e6f-12345".
        String requestId = "llm-tag-" + uid + "-" + System.currentTimeMillis() % 100000L;
        LOG.info("requestId:" + requestId);
        return requestId;
    }

}
