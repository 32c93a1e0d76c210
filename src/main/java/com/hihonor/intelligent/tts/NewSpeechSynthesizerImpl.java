/*
 * Sends text-to-speech requests over HTTP and turns each multipart reply into listener events.
 * speak serializes the request with Gson, stores it and the listener in fields, and posts it with
 * a callback from getCallback. That callback parses the body as a multipart stream: the first part
 * is a JSON ExecuteResult, each later audio part becomes an onEvent, and an end event with code 1
 * follows once the result code was 0. cancel sets the per-speak interrupted flag, which onError,
 * onEvent and onEnd check before delivering anything. delete posts a separate request whose
 * results go through CallbackAdapter.
 */
package com.hihonor.intelligent.tts;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hihonor.intelligent.adapter.CallbackAdapter;
import com.hihonor.intelligent.bean.Endpoint;
import com.hihonor.intelligent.bean.ExecuteResult;
import com.hihonor.intelligent.http.OkHttpUtils;
import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.logger.Logger;
import com.hihonor.intelligent.logger.LoggerFactoryImpl;
import com.hihonor.intelligent.tts.interfaces.SpeechSynthesizer;
import com.hihonor.intelligent.tts.request.SpeechSynthesizeDeleteRequest;
import com.hihonor.intelligent.tts.request.SpeechSynthesizerRequest;
import com.hihonor.intelligent.tts.result.SpeechSynthesizerResult;
import com.hihonor.intelligent.util.AccessUrlUtil;
import com.hihonor.intelligent.util.LogUtil;

import org.apache.commons.fileupload.MultipartStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 语音合成能力实现类
 */
public class NewSpeechSynthesizerImpl implements SpeechSynthesizer {
    private static final Logger LOG = LoggerFactoryImpl.getLogger(NewSpeechSynthesizerImpl.class);

    private static final int DEFAULT_BYTE_SIZE = 4096;

    /**
     * 语音合成请求URL
     */
    private static final String TEXT_TO_AUDIO_EVENT = "/aicloud/voice/tts/v1/text2audio";

    /**
     * 语音合成删除URL
     */
    private static final String SPEECH_SYNTHESIZE_DELETE_URL = "/aicloud/voice/tts/v1/delete";

    /**
     * Every error text sent to a listener goes through this format. For example, code 2 with
     * message x gives "error code: 2 , x".
     */
    private static final String ERROR_CODE_FORMAT = "error code: %s , %s";

    /**
     * Matched with contains against each part's header text, so any header that includes audio/
     * counts as an audio part.
     */
    private static final String APPLICATION_AUDIO = "audio/";

    /**
     * MultipartStream is built from these bytes, so parsing relies on the reply separating its
     * parts with this boundary.
     */
    private static final String BOUNDARY = "boundary";

    /**
     * The last request passed to speak. getCallback reads it for the id, and speak uses it to
     * report the previous id when it is given a null request.
     */
    private SpeechSynthesizerRequest speechSynthesizerRequest;

    /**
     * One listener shared by all requests. A later speak replaces it, so callbacks still running
     * from an earlier request deliver to the new listener.
     */
    private EventListener<SpeechSynthesizerResult> speechListener;

    private OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();

    private Headers headers;

    /**
     * A fresh flag for each speak, set by cancel. Each request's callback keeps the flag of its own
     * speak: while that flag is set, the request's events and errors are dropped instead of
     * delivered, and a later speak does not bring them back.
     */
    private volatile AtomicBoolean interrupted = new AtomicBoolean(false);

    private Endpoint endpoint;

    /**
     * Copies every header from requestParams into one Headers object that is reused for all posts.
     * With null params the headers are empty and endpoint stays null, so speak then sends a null
     * endpoint and delete with a device id reports an error.
     */
    public NewSpeechSynthesizerImpl(RequestParams requestParams) {
        // 添加Header
        Headers.Builder headerBuilder = new Headers.Builder();
        if (requestParams != null) {
            Map<String, String> headerMap = requestParams.getHeaders();
            for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                headerBuilder.add(entry.getKey(), entry.getValue());
            }
        }
        this.headers = headerBuilder.build();
        this.endpoint = requestParams == null ? null : requestParams.getEndpoint();
    }

    private Callback getCallback() {
        // Taken while speak posts, so this request's results carry its own id and stay dropped
        // after its cancel, whatever a later speak stores in the fields.
        final SpeechSynthesizerRequest request = speechSynthesizerRequest;
        final AtomicBoolean requestInterrupted = interrupted;
        // Failures and non-2xx responses go to onError with code 1. A successful body is parsed in
        // place, and the response is closed in finally only after parsing ends, because the parser
        // reads from its stream.
        return new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LOG.info("speak_postWithJson_onFailure.");
                onError(request.getId(), 1, e.getMessage(), requestInterrupted);
            }

            @Override
            public void onResponse(Call call, Response response) {
                LOG.info("speak_postWithJson_onResponse.");
                try {
                    if (!response.isSuccessful()) {
                        onError(request.getId(), 1, response.message(), requestInterrupted);
                        return;
                    }

                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                        parseResponse(responseBody.source().inputStream(), request, requestInterrupted);
                    } else {
                        // A null body is only logged, so the listener gets neither an error nor an
                        // end event.
                        LogUtil.warning("NewSpeechSynthesizerImpl",
                                "okhttp return body is null!");
                    }
                } finally {
                    response.close();
                }
            }
        };
    }

    private void parseResponse(InputStream inputStream, SpeechSynthesizerRequest request,
                               AtomicBoolean requestInterrupted) {
        byte[] boundary;
        try {
            boundary = BOUNDARY.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            onError(request.getId(), 4, e.getMessage(), requestInterrupted);
            return;
        }

        // 创建multipart解析对象
        MultipartStream multipartReader = new MultipartStream(inputStream, boundary);
        parseMultipartStream(multipartReader, request, requestInterrupted);
    }

    private void parseMultipartStream(final MultipartStream multipartReader, SpeechSynthesizerRequest request,
                                      AtomicBoolean requestInterrupted) {
        // 第一部分为JSON格式的执行结果，其后为音频数据；成功时最后发送结束事件
        SpeechSynthesizerResult speechSynthesizerResult = new SpeechSynthesizerResult();
        if (request != null) {
            speechSynthesizerResult.setId(request.getId());
        }

        try {
            multipartReader.readHeaders();
            // A null ExecuteResult, which Gson returns for an empty JSON part, is reported with
            // code 2.
            ExecuteResult executeResult = parseResult(multipartReader);
            if (executeResult == null) {
                onError(request.getId(), "parse json error : result is null", requestInterrupted);
                return;
            }

            // Only the code "0" counts as success. Any other server code is formatted twice:
            // server code 5 with message m reaches the listener as "error code: 2 , error code: 5
            // , m".
            if (!"0".equals(executeResult.getCode())) {
                String message = String.format(Locale.ROOT, ERROR_CODE_FORMAT,
                        executeResult.getCode(), executeResult.getMessage());
                onError(request.getId(), 2, message, requestInterrupted);
                return;
            }
            // Setting code 0 here is what later lets finally send the end event. Every earlier
            // return leaves the code unset, so no end event follows those errors.
            speechSynthesizerResult.setCode(executeResult.getCode());
            speechSynthesizerResult.setMessage(executeResult.getMessage());

            // Moves past the boundary that follows the JSON part and reports whether another part
            // exists. A reply with only the JSON part sends no audio but still sends the end
            // event.
            boolean hasNextPart = multipartReader.skipPreamble();
            while (hasNextPart) {
                String headers = multipartReader.readHeaders();
                if (headers == null || headers.isEmpty()) {
                    onError(request.getId(), "parse multipartStream error : header is null", requestInterrupted);
                    return;
                }

                // Every audio part reuses the same result object with its audio replaced, so a
                // listener that keeps the object sees its audio change on the next chunk.
                if (headers.contains(APPLICATION_AUDIO)) {
                    byte[] audio = parseVoice(multipartReader);
                    speechSynthesizerResult.setAudio(audio);
                    onEvent(speechSynthesizerResult, requestInterrupted);
                    hasNextPart = multipartReader.readBoundary();
                    continue;
                }
                // A part that is not audio stops parsing with code 2. Audio already delivered
                // stays delivered.
                onError(request.getId(),
                        String.format(Locale.ROOT, "unknown header: %s", headers), requestInterrupted);
                return;
            }
        } catch (IOException exception) {
            onError(request.getId(), 1, exception.getMessage(), requestInterrupted);
        } catch (JsonSyntaxException exception) {
            onError(request.getId(), 4, exception.getMessage(), requestInterrupted);
        } finally {
            if ("0".equals(speechSynthesizerResult.getCode())) {
                onEnd(request.getId(), requestInterrupted);
            }
        }
    }

    /**
     * Buffers the whole body of the current part in memory before returning it.
     */
    private byte[] parseVoice(MultipartStream multipartReader) throws IOException {
        byte[] byteArray;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        multipartReader.readBodyData(output);
        byteArray = output.toByteArray();
        output.flush();
        output.close();
        return byteArray;
    }

    private ExecuteResult parseResult(MultipartStream multipartReader) throws IOException {
        ExecuteResult executeResult;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        multipartReader.readBodyData(output);
        // toString decodes with the platform default charset, so non-ASCII text in the JSON
        // depends on the device setting.
        String json = output.toString();
        Gson gson = new Gson();
        executeResult = gson.fromJson(json, ExecuteResult.class);
        output.flush();
        output.close();
        return executeResult;
    }

    /**
     * Used for parser errors that have no specific code; they report code 2.
     */
    private void onError(String id, String message, AtomicBoolean requestInterrupted) {
        onError(id, 2, message, requestInterrupted);
    }

    /**
     * Logs first, then drops the error if cancel was called for its request. Otherwise the listener
     * gets the message prefixed with the code.
     */
    private void onError(String id, int code, String message, AtomicBoolean requestInterrupted) {
        LOG.error(message);
        LogUtil.info("VoiceKit", "onError_code: " + code);
        LogUtil.info("VoiceKit", "onError_msg: " + message);
        Optional<EventListener<SpeechSynthesizerResult>> listener = getListener();
        if (isInterrupted(requestInterrupted)) {
            LOG.info("is interrupted");
            return;
        }
        if (listener.isPresent()) {
            String errorMessage = String.format(Locale.ROOT, ERROR_CODE_FORMAT, code, message);
            listener.get().onError(id, code, errorMessage);
        }
    }

    /**
     * Non-zero codes would become an error without an id. The only call site runs after the code
     * is set to "0", so that branch is not reached from the parser.
     */
    private void onEvent(SpeechSynthesizerResult event, AtomicBoolean requestInterrupted) {
        Optional<EventListener<SpeechSynthesizerResult>> listener = getListener();
        if (isInterrupted(requestInterrupted)) {
            LOG.info("is interrupted");
            return;
        }
        if (listener.isPresent()) {
            if (!"0".equals(event.getCode())) {
                String message = String.format(Locale.ROOT, ERROR_CODE_FORMAT,
                        event.getCode(), event.getMessage());
                listener.get().onError(2, message);
                return;
            }
            listener.get().onEvent(event);
        }
    }

    /**
     * With no listener stored, the method logs and returns empty, and callers then skip delivery.
     */
    private Optional<EventListener<SpeechSynthesizerResult>> getListener() {
        if (speechListener == null) {
            LOG.error("listener is null");
            return Optional.empty();
        }
        return Optional.of(speechListener);
    }

    private boolean isInterrupted(AtomicBoolean requestInterrupted) {
        return requestInterrupted.get();
    }

    /**
     * Marks completion with code 1 and no audio. Audio chunks carry code 0, so a listener can tell
     * the end event from them by the code.
     */
    private void onEnd(String id, AtomicBoolean requestInterrupted) {
        Optional<EventListener<SpeechSynthesizerResult>> listener = getListener();
        if (listener.isPresent() && !isInterrupted(requestInterrupted)) {
            SpeechSynthesizerResult end = new SpeechSynthesizerResult();
            end.setCode("1");
            end.setId(id);
            end.setAudio(null);
            listener.get().onEvent(end);
        }
    }

    @Override
    public void speak(SpeechSynthesizerRequest speechSynthesizerRequest,
                      Map<String, String> params, EventListener<SpeechSynthesizerResult> speechListener) {
        LOG.info("execute tts speak");
        // A null listener returns before anything is stored, so the previous request, listener and
        // flag are left unchanged.
        if (speechListener == null) {
            LOG.error("EventListener is null");
            return;
        }
        // A null request is reported straight to the given listener, with the previous request's
        // id if there is one. This path skips the interrupt check and does not store the listener.
        if (speechSynthesizerRequest == null) {
            String lastId = this.speechSynthesizerRequest == null ? null : this.speechSynthesizerRequest.getId();
            LOG.error("speechSynthesizerRequest is null");
            speechListener.onError(lastId, 2,
                    String.format(Locale.ROOT, ERROR_CODE_FORMAT, 2, "speechSynthesizerRequest is null"));
            return;
        }
        // A fresh flag, so an earlier cancel keeps muting the earlier request but not this one.
        interrupted = new AtomicBoolean(false);
        this.speechListener = speechListener;
        // url
        String url = AccessUrlUtil.getAccessUrl() + TEXT_TO_AUDIO_EVENT;
        // Sets the endpoint on the caller's own request object.
        speechSynthesizerRequest.setEndpoint(endpoint);
        String json = new Gson().toJson(speechSynthesizerRequest);
        // Stored after serializing. getCallback takes it, and its callback reads this request's id.
        this.speechSynthesizerRequest = speechSynthesizerRequest;
        // params are passed on only when they contain dns_timeout or connect_timeout. Any other
        // keys on their own are ignored, and the default overload is used.
        if (params != null && (params.containsKey("dns_timeout")
                || params.containsKey("connect_timeout"))) {
            OkHttpUtils.getInstance().postWithJson(url, json, headers, getCallback(), params);
        } else {
            OkHttpUtils.getInstance().postWithJson(url, json, headers, getCallback());
        }
    }

    @Override
    public boolean isSpeaking() {
        // Always false, because nothing here tracks whether a request is in flight.
        return false;
    }

    @Override
    public void cancel() {
        // A cancel made before any speak sets the initial flag, and the next speak replaces that
        // flag, so such a cancel has no effect.
        LOG.info("speak is cancel");
        // Only suppresses the current request's callbacks. The HTTP call itself keeps running.
        interrupted.set(true);
    }

    @Override
    public void delete(String deviceId, EventListener<ExecuteResult> listener) {
        LOG.info("tts data delete");
        if (listener == null) {
            LOG.error("EventListener<ExecuteResult> is null");
            return;
        }
        String url = AccessUrlUtil.getAccessUrl() + SPEECH_SYNTHESIZE_DELETE_URL;
        // A null deviceId sends the endpoint unchanged, even when it is null.
        if (deviceId != null) {
            // With null request params there is no endpoint to carry the device id, so the delete
            // is reported as failed instead of being sent for no device.
            if (endpoint == null) {
                listener.onError(2, String.format(Locale.ROOT, ERROR_CODE_FORMAT, 2, "endpoint is null"));
                return;
            }
            // Writes into the shared endpoint object, so later speak requests carry this device id
            // too.
            endpoint.getDevice().getBase().setDeviceId(deviceId);
        }
        SpeechSynthesizeDeleteRequest deleteRequest = new SpeechSynthesizeDeleteRequest();
        deleteRequest.setEndpoint(endpoint);
        String json = new Gson().toJson(deleteRequest);
        // CallbackAdapter parses the results into ExecuteResult and delivers them to this
        // listener, apart from the speech listener and the interrupt flag.
        okHttpUtils.postWithJson(url, json, headers, new CallbackAdapter(listener, ExecuteResult.class));
    }
}
