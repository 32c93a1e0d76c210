/*
 * Sends a text-to-speech request as JSON over OkHttp and reads the multipart reply with Apache
 * Commons FileUpload's MultipartStream. The first part is a JSON status. Each later audio part is
 * passed to the listener as it arrives, followed by an AUDIO_END event. The speaking flag lets
 * only one speak run at a time. Each speak gets a fresh interrupted flag, which its callback
 * captures, so cancel() silences exactly that request. delete posts a separate request with the
 * shared endpoint and reports through CallbackAdapter.
 */
package com.hihonor.intelligent.tts.impl;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hihonor.intelligent.adapter.CallbackAdapter;
import com.hihonor.intelligent.bean.CommonRequest;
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

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.fileupload.MultipartStream;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class SpeechSynthesizerImpl implements SpeechSynthesizer {
    /**
     * Matched as a substring of each later part's raw header block, so any header naming an audio/
     * media type marks that part as audio.
     */
    private static final String APPLICATION_AUDIO = "audio/";

    /**
     * Encoded as UTF-8 in parseResponse and used as the multipart delimiter, so the server must
     * separate parts with this exact token.
     */
    private static final String BOUNDARY = "boundary";

    private static final int DEFAULT_BYTE_SIZE = 4096;

    private static final String ERROR_CODE_FORMAT = "error code: %s , %s";

    private static final Logger LOG = LoggerFactoryImpl.getLogger(SpeechSynthesizerImpl.class);

    private static final String SPEECH_SYNTHESIZE_DELETE_URL = "/aicloud/voice/tts/v1/delete";

    private static final String TEXT_TO_AUDIO_EVENT = "/aicloud/voice/tts/v1/text2audio";

    /**
     * Shared by every speak and delete on this instance: delete writes the device id into it, and
     * speak attaches it to each request.
     */
    private Endpoint endpoint;

    /**
     * Built once in the constructor and sent with every POST this instance makes.
     */
    private Headers headers;

    private OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();

    /**
     * The last request passed to speak; parseMultipartStream copies its id into the result it
     * delivers.
     */
    private SpeechSynthesizerRequest speechSynthesizerRequest;

    /**
     * speaking blocks overlapping speak calls. interrupted is a fresh flag for each speak, set by
     * cancel(); each request's callback keeps the flag of its own speak, so a cancelled request
     * stays silent, and leaves speaking alone, even after a later speak.
     */
    private AtomicBoolean speaking = new AtomicBoolean(false);
    private volatile AtomicBoolean interrupted = new AtomicBoolean(false);

    /**
     * Only a weak reference is kept: if the listener has been garbage collected, getListener
     * returns null and results, errors and the end event are dropped, while speaking is still
     * updated.
     */
    private WeakReference<EventListener<SpeechSynthesizerResult>> weakListener;

    /**
     * Constructor.
     *
     * @param requestParams {@link RequestParams} request params
     */
    public SpeechSynthesizerImpl(RequestParams requestParams) {
        // With null request params the headers stay empty and endpoint is null, so speak then
        // sends requests whose endpoint is null.
        Headers.Builder headerBuilder = new Headers.Builder();
        if (requestParams != null) {
            for (Map.Entry<String, String> entry : requestParams.getHeaders().entrySet()) {
                headerBuilder.add(entry.getKey(), entry.getValue());
            }
        }
        headers = headerBuilder.build();
        endpoint = requestParams != null ? requestParams.getEndpoint() : null;
    }

    @Override
    public void cancel() {
        LOG.info("speak is cancel");
        // Marks only the current speak's flag, so its callback delivers nothing from now on.
        // Clearing speaking lets a new speak start at once, even while the old HTTP call is still
        // running.
        interrupted.set(true);
        speaking.set(false);
    }

    @Override
    public void delete(String deviceId, EventListener<ExecuteResult> eventListener) {
        LOG.info("tts data delete");
        if (null == eventListener) {
            LOG.error("EventListener<ExecuteResult> is null");
            return;
        }
        String accessUrl = AccessUrlUtil.getAccessUrl() + SPEECH_SYNTHESIZE_DELETE_URL;
        if (deviceId != null) {
            // With null request params there is no endpoint to carry the device id, so the delete
            // is reported as failed instead of being sent for no device.
            if (endpoint == null) {
                eventListener.onError(2, String.format(Locale.ROOT, ERROR_CODE_FORMAT, 2, "endpoint is null"));
                return;
            }
            // The id is written into the shared endpoint, so later speak and delete calls carry it
            // too. When deviceId is null, the endpoint is sent as it is, possibly null.
            endpoint.getDevice().getBase().setDeviceId(deviceId);
        }
        CommonRequest request = new SpeechSynthesizeDeleteRequest();
        request.setEndpoint(endpoint);
        Gson gson = new Gson();
        // The reply goes to CallbackAdapter, which reports to the listener as an ExecuteResult;
        // speaking and interrupted are not touched by a delete.
        okHttpUtils.postWithJson(accessUrl, gson.toJson(request), headers,
                new CallbackAdapter(eventListener, ExecuteResult.class));
    }

    @Override
    public boolean isSpeaking() {
        return speaking.get();
    }

    @Override
    public void speak(SpeechSynthesizerRequest request, Map<String, String> options,
                      EventListener<SpeechSynthesizerResult> eventListener) {
        LOG.info("execute tts speak");
        // The listener for this call is not stored yet. Errors from the next two checks go to it
        // directly, leaving a running speak's flag and listener alone.
        if (null == eventListener) {
            LOG.error("EventListener is null");
            return;
        }
        if (null == request) {
            LOG.error("speechSynthesizerRequest is null");
            eventListener.onError(2, String.format(Locale.ROOT, ERROR_CODE_FORMAT, 2, "speechSynthesizerRequest is null"));
            return;
        }
        // Atomic test-and-set: of two concurrent speak calls, only one gets past here, and the
        // other receives error 2.
        if (!speaking.compareAndSet(false, true)) {
            LOG.error("is speaking now");
            eventListener.onError(2, String.format(Locale.ROOT, ERROR_CODE_FORMAT, 2, "is speaking now"));
            return;
        }
        // A fresh flag, so a cancel() from an earlier run does not mute this one, while that run's
        // own callback stays muted.
        interrupted = new AtomicBoolean(false);
        this.weakListener = new WeakReference<>(eventListener);
        // Sets the endpoint on the caller's own request object before it is serialised.
        request.setEndpoint(endpoint);
        Gson gson = new Gson();
        String json = gson.toJson(request);
        speaking.set(true);
        speechSynthesizerRequest = request;
        String accessUrl = AccessUrlUtil.getAccessUrl() + TEXT_TO_AUDIO_EVENT;
        // The options map reaches OkHttpUtils only when it names dns_timeout or connect_timeout; a
        // map holding only other keys is dropped and the plain overload is used.
        if (options == null || !(options.containsKey("dns_timeout") || options.containsKey("connect_timeout"))) {
            OkHttpUtils.getInstance().postWithJson(accessUrl, json, headers, getCallback());
        } else {
            OkHttpUtils.getInstance().postWithJson(accessUrl, json, headers, getCallback(), options);
        }
    }

    private Callback getCallback() {
        // Taken while speak posts: this request's callback answers to its own cancel, not to the
        // flag a later speak stores.
        final AtomicBoolean requestInterrupted = interrupted;
        return new Callback() {
            @Override
            public void onFailure(Call call, IOException exception) {
                LOG.info("speak_postWithJson_onFailure.");
                onError(1, exception.getMessage(), requestInterrupted);
            }

            @Override
            public void onResponse(Call call, Response response) {
                LOG.info("speak_postWithJson_onResponse.");
                try {
                    // Non-2xx replies are reported with code 1 and the HTTP reason phrase, the
                    // same code onFailure uses for transport errors.
                    if (!response.isSuccessful()) {
                        onError(1, response.message(), requestInterrupted);
                        return;
                    }
                    ResponseBody body = response.body();
                    if (body == null) {
                        onError(2, "ResponseBody is null", requestInterrupted);
                        return;
                    }
                    // Parsing runs synchronously on the callback thread and reads the live body
                    // stream, which is why the response is closed only in the finally block after
                    // parsing returns.
                    parseResponse(body.source().inputStream(), requestInterrupted);
                } finally {
                    response.close();
                }
            }
        };
    }

    private EventListener<SpeechSynthesizerResult> getListener() {
        if (this.weakListener == null) {
            LOG.error("weak listener is null");
            return null;
        }

        EventListener<SpeechSynthesizerResult> listener = this.weakListener.get();
        if (listener == null) {
            LOG.error("listener is null");
            return null;
        }

        return listener;
    }

    private boolean isInterrupted(AtomicBoolean requestInterrupted) {
        return requestInterrupted.get();
    }

    private void onEnd(AtomicBoolean requestInterrupted) {
        // A cancelled run leaves speaking alone: cancel() cleared it, and a later speak may have
        // set it again.
        if (isInterrupted(requestInterrupted)) {
            LOG.info("is interrupted");
            return;
        }
        // Cleared before the end event is delivered, so the listener can start a new speak from
        // inside onEvent.
        speaking.set(false);
        final EventListener<SpeechSynthesizerResult> listener = getListener();
        if (listener != null) {
            SpeechSynthesizerResult result = new SpeechSynthesizerResult();
            // The end event carries code 1 and no audio, while audio chunks carry code 0.
            result.setCode(SpeechSynthesizerResult.AUDIO_END);
            result.setAudio(null);
            listener.onEvent(result);
        }
    }

    /**
     * The message is formatted once, in the two-argument overload. For example, "is
     * speaking now" becomes "error code: 2 , is speaking now".
     */
    private void onError(String errorMessage, AtomicBoolean requestInterrupted) {
        onError(2, errorMessage, requestInterrupted);
    }

    private void onError(int errorCode, String errorMessage, AtomicBoolean requestInterrupted) {
        LOG.error(errorMessage);
        final EventListener<SpeechSynthesizerResult> listener = getListener();
        // The listener is read before the interrupt check, but nothing is delivered, and speaking
        // is left alone, once cancel() has run for this request.
        if (isInterrupted(requestInterrupted)) {
            LOG.info("is interrupted");
            return;
        }
        speaking.set(false);
        if (null != listener) {
            listener.onError(errorCode, String.format(Locale.ROOT, ERROR_CODE_FORMAT, errorCode, errorMessage));
        }
    }

    private void onEvent(SpeechSynthesizerResult speechSynthesizerResult, AtomicBoolean requestInterrupted) {
        final EventListener<SpeechSynthesizerResult> listener = getListener();
        if (isInterrupted(requestInterrupted)) {
            LOG.info("is interrupted");
            return;
        }
        if (null != listener) {
            // A result whose code is not "0" goes to the listener's onError with code 2, with the
            // result's own code and message in the text; speaking is not changed here.
            if (!"0".equals(speechSynthesizerResult.getCode())) {
                listener.onError(2,
                        String.format(Locale.ROOT, ERROR_CODE_FORMAT, speechSynthesizerResult.getCode(),
                                speechSynthesizerResult.getMessage()));
                return;
            }
            listener.onEvent(speechSynthesizerResult);
        }
    }

    private void parseMultipartStream(MultipartStream input, AtomicBoolean requestInterrupted) {
        // One result object is reused for every audio part, with only its audio replaced, so a
        // listener that keeps the object sees later chunks overwrite earlier ones.
        SpeechSynthesizerResult speechSynthesizerResult = new SpeechSynthesizerResult();
        if (speechSynthesizerRequest != null) {
            speechSynthesizerResult.setId(speechSynthesizerRequest.getId());
        }
        try {
            // The first part is read without skipping a preamble: its headers are consumed, and
            // its body, up to the first boundary, must be the JSON status.
            input.readHeaders();
            final ExecuteResult result = parseResult(input);
            if (null == result) {
                onError("parse json error : result is null", requestInterrupted);
                return;
            }
            // A status code other than "0" rejects the whole reply before any audio is read; the
            // result's code stays unset, so the finally block sends no end event.
            if (!"0".equals(result.getCode())) {
                onError(2,
                    String.format(Locale.ROOT, ERROR_CODE_FORMAT, result.getCode(), result.getMessage()),
                    requestInterrupted);
                return;
            }
            speechSynthesizerResult.setCode(result.getCode());
            speechSynthesizerResult.setMessage(result.getMessage());
            // skipPreamble, and afterwards readBoundary, report whether another part follows; the
            // loop reads one part per pass and stops when either returns false.
            boolean isNextPart = input.skipPreamble();
            while (isNextPart) {
                String nextPart = input.readHeaders();
                if (nextPart == null || nextPart.isEmpty()) {
                    onError("parse multipartStream error : header is null", requestInterrupted);
                    return;
                }
                // Each audio part is delivered as its own event as soon as it is read, so audio
                // reaches the listener chunk by chunk.
                if (nextPart.contains(APPLICATION_AUDIO)) {
                    byte[] audio = parseVoice(input);
                    speechSynthesizerResult.setAudio(audio);
                    onEvent(speechSynthesizerResult, requestInterrupted);
                    isNextPart = input.readBoundary();
                } else {
                    onError(String.format(Locale.ROOT, "unknown header: %s", nextPart), requestInterrupted);
                    break;
                }
            }
        } catch (IOException | JsonSyntaxException e) {
            // Stream errors, including malformed multipart data, map to code 1; malformed JSON in
            // the status part maps to code 4.
            int errorCode = e instanceof IOException ? 1 : 4;
            onError(errorCode, e.getMessage(), requestInterrupted);
        } finally {
            // Once the status part is accepted the code is "0", so the end event follows even when
            // a later part raised an error that was already reported. Otherwise only speaking is
            // cleared, and not at all for a cancelled request.
            if ("0".equals(speechSynthesizerResult.getCode())) {
                onEnd(requestInterrupted);
            } else if (!isInterrupted(requestInterrupted)) {
                speaking.set(false);
            }
        }
    }

    private void parseResponse(InputStream body, AtomicBoolean requestInterrupted) {
        byte[] boundaryBytes;
        try {
            boundaryBytes = BOUNDARY.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            onError(4, e.getMessage(), requestInterrupted);
            return;
        }
        MultipartStream input = new MultipartStream(body, boundaryBytes);
        parseMultipartStream(input, requestInterrupted);
    }

    private ExecuteResult parseResult(MultipartStream input) throws IOException {
        ByteArrayOutputStream jsonBuffer = new ByteArrayOutputStream();
        input.readBodyData(jsonBuffer);
        String jsonStr = jsonBuffer.toString();
        Gson gson = new Gson();
        // Gson returns null for an empty body, which the caller reports as a parse error; the
        // bytes are decoded with the platform default charset.
        ExecuteResult result = gson.fromJson(jsonStr, ExecuteResult.class);
        jsonBuffer.flush();
        jsonBuffer.close();
        return result;
    }

    private byte[] parseVoice(MultipartStream input) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // The whole audio part is buffered in memory before it is returned.
        input.readBodyData(buffer);
        byte[] result = buffer.toByteArray();
        buffer.flush();
        buffer.close();
        return result;
    }
}
