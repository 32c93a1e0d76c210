/*
 * Drives offline speech recognition of an audio file in two separate flows, each starting with
 * asynchronous PKI authentication. start measures the audio length, stores the request and task
 * listener and authenticates; onAuthSuccessed then creates and starts the recognizer. After that,
 * write streams the file to the recognizer from a background thread in 8000-byte chunks, reporting
 * progress and completion to the write listener. getLongAftResult authenticates on its own,
 * creates a second implementation and registers this wrapper as its listener, so onEvent and
 * onError relay results to the caller's result listener and send a usage report. write depends on
 * start's authentication having finished, because chunks are only sent once speechRecognizer is
 * set.
 */
package com.hihonor.intelligent.voicekit;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.hihonor.intelligent.asr.impl.SpeechOfflineRecognizerImpl;
import com.hihonor.intelligent.asr.result.SpeechOfflineRecognizerResult;
import com.hihonor.intelligent.asr.result.SpeechOfflineRecognizerTaskResult;
import com.hihonor.intelligent.bean.ExecuteResult;
import com.hihonor.intelligent.entity.SpeechOfflineCommonResult;
import com.hihonor.intelligent.entity.SpeechOfflineRecognizerReq;
import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.interfaces.SpeechOfflineRecognizer;
import com.hihonor.intelligent.util.AudioUtil;
import com.hihonor.intelligent.util.AuthUtil;
import com.hihonor.intelligent.util.FileUtils;
import com.hihonor.intelligent.util.LogUtil;
import com.hihonor.intelligent.util.ReportUtil;
import com.hihonor.intelligent.util.report.OperationReportAbility;
import com.hihonor.voiceaccess.auth.VoiceAccessAuthResp;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

/**
 * SpeechOfflineRecognizerWrapper
 */
public class SpeechOfflineRecognizerWrapper extends RequestWrapper implements SpeechOfflineRecognizer, EventListener<SpeechOfflineRecognizerResult>{

    private static final String TAG = "SpeechOfflineRecognizerWrapper";

    /**
     * These three codes are sent to listeners as parsed ints or as strings: upload finished,
     * progress step and upload failure.
     */
    private static final String UPLOAD_STREAM_END = "20001";

    private static final String UPLOAD_STREAM_DURATION = "20002";

    private static final String UPLOAD_STREAM_ERROR = "20005";

    /**
     * Codes that onError substitutes when the error message contains OFFLINE_ASR_RESULT or
     * OFFLINE_RESULT_TRY_LATER.
     */
    private static final String OFFLINE_ASR_RESULT_CONTENT_NONE = "20003";

    private static final String OFFLINE_ASR_RESULT_CONTENT_TRY_LATER = "20004";

    /**
     * Substrings searched for in error messages; they are only matched, never parsed.
     */
    private static final String OFFLINE_RESULT_TRY_LATER = "101106104104";

    private static final String OFFLINE_ASR_RESULT = "101106104102";

    /**
     * Sent to the task listener when a chunk is read before the recognizer exists.
     */
    private static final String SPEECH_CAN_NOT_RECOGNIZE = "20000";

    private static final String X_TOKEN = "x-token";

    private static final String BEARER = "Bearer ";

    /**
     * Chunk size in bytes for each read from the file and each write to the recognizer.
     */
    private static final int DEFAULT_UPLOAD = 8000;

    private static final int DEFAULT_FINAL = -1;

    /**
     * TEN, FIVE and HUNDRED let updateProgress round percentages to the nearest ten and cap them
     * at 100.
     */
    private static final int TEN = 10;

    private static final int FIVE = 5;

    private static final int HUNDRED = 100;

    /**
     * Milliseconds of pause before each chunk is handled, which paces the upload.
     */
    private static final int DEFAULT_SLEEP_TIME = 2;

    /**
     * Set in onAuthSuccessed and read by the upload thread in doSendBytes, so it is volatile to
     * make the latest assignment visible there; it stays null until authentication succeeds.
     */
    private volatile com.hihonor.intelligent.asr.interfaces.SpeechOfflineRecognizer speechRecognizer;

    private VoiceKitConfig sdkConfig;

    /**
     * Task listener from start; it receives authentication failures and the missing-recognizer
     * error during upload.
     */
    private EventListener<SpeechOfflineRecognizerTaskResult> listener;

    private SpeechOfflineRecognizerReq request;

    /**
     * Listener from getLongAftResult; onEvent and onError forward to it.
     */
    private EventListener<SpeechOfflineRecognizerResult> resultEventListener;

    /**
     * Set when the recognizer starts; onEvent and onError measure their durations from it.
     */
    private long sendStreamStartTime;

    /**
     * 构造方法
     *
     * @param config SDK配置
     */
    public SpeechOfflineRecognizerWrapper(VoiceKitConfig config) {
        this.sdkConfig = config;
    }

    /**
     * Used only by the long result query and kept apart from speechRecognizer.
     */
    private SpeechOfflineRecognizerImpl speechOfflineRecognizerImpl;

    @Override
    public void start(SpeechOfflineRecognizerReq request, Bundle options, EventListener<SpeechOfflineRecognizerTaskResult> eventListener) {
        LogUtil.info("SpeechOfflineRecognizerWrapper", "offline ASR start");
        if (request == null || eventListener == null) {
            LogUtil.error(TAG,"start error,parameter illegal");
            throw null;
        }
        //设置音频时长
        if (request.getAudioUri() == null) {
            LogUtil.error(TAG,"audio illegal");
            throw null;
        }
        // The duration is read from the file path behind the URI and written into the request's
        // audio format before the request is stored, so the recognizer receives it when
        // onAuthSuccessed starts it.
        int audioDuration = AudioUtil.getDuration(FileUtils.getUriPath(request.getAudioUri()));
        request.getAudioFormat().setAudioLength(audioDuration);
        this.request = request;
        this.listener = eventListener;
        // authAsync delivers its result to RequestWrapper.onResult, which calls onAuthSuccessed or
        // onAuthFailed below, so the request and listener must be stored before this call.
        authAsync();

    }

    @Override
    public void onAuthFailed(Exception exception) {
        LogUtil.error(TAG,String.format(Locale.ROOT, "request token error: %s", exception.getMessage()));
        if (listener == null) {
            LogUtil.error(TAG,"onAuthFailed,listener is null");
            return;
        }
        // Reports code 3 with the exception message, the same code onAuthError uses.
        listener.onError(3, exception.getMessage());
    }

    @Override
    public void onAuthSuccessed(Map<String, String> headers) {
        LogUtil.info(TAG,"offline ASR auth success");
        RequestParams params = new RequestParams();
        params.setEndpoint(sdkConfig.getEndpoint());
        params.setHeaders(headers);
        // A new recognizer replaces any earlier one and starts at once with the request and
        // listener saved by start.
        speechRecognizer = new SpeechOfflineRecognizerImpl(params);
        speechRecognizer.start(request, listener);
        sendStreamStartTime = System.currentTimeMillis();
    }

    @Override
    public void write(Uri uri, EventListener<ExecuteResult> eventListener) {
        if (uri == null || eventListener == null) {
            Log.e(TAG, "uri is empty or eventListener is null");
            return;
        }
        // A URI that cannot be resolved to a file reports "file is empty" with UPLOAD_STREAM_ERROR
        // to the write listener, then stops any running recognizer.
        File file = FileUtils.uriToFile(uri);
        if (file == null) {
            Log.e(TAG, "file is empty");
            Optional.ofNullable(eventListener).ifPresent(SpeechOfflineRecognizerWrapper::onEmptyFileError);
            stop();
            return;
        }
        doSendBytes(file, eventListener);
    }



    /**
     * 分次发送数据
     */
    private void doSendBytes(File file, EventListener<ExecuteResult> listener) {
        long start = System.currentTimeMillis();
        // 存放每次读取的数据
        byte[] readBuf = new byte[DEFAULT_UPLOAD];
        // Read once before the thread starts, fileSize is the denominator for every progress
        // update.
        long fileSize = file.length();
        // Each write call gets its own thread. The thread ends at end of stream, when the
        // recognizer is missing, when the recognizer stops running, or on an IOException.
        new Thread(() -> {
            int byteRead;
            int totalByteRead = 0;
            int presentPercent = 0;
            try (InputStream input = new FileInputStream(file)) {
                while (true) {
                    byteRead = input.read(readBuf);
                    if (byteRead != DEFAULT_FINAL) {
                        sleep();
                        totalByteRead += byteRead;
                        // this.listener is the task listener from start, while the bare listener
                        // in this thread is write's listener. A chunk read before authentication
                        // completes ends the upload with SPEECH_CAN_NOT_RECOGNIZE.
                        if (speechRecognizer == null) {
                            if (this.listener == null) {
                                LogUtil.error(TAG, "write error,listener is null");
                                break;
                            }
                            this.listener.onError(Integer.parseInt(SPEECH_CAN_NOT_RECOGNIZE), "speech recognizer is null");
                            break;
                        }
                        if (speechRecognizer != null) {
                            // If the recognizer stops running during the upload, the upload ends
                            // with UPLOAD_STREAM_ERROR and the message "socket close".
                            if (isRunning())  {
                                // Progress already counts the current chunk, so the 100 event can
                                // come just before the last write.
                                presentPercent = updateProgress(fileSize, totalByteRead, listener,
                                        presentPercent);
                                // The next read reuses readBuf, so a copy trimmed to byteRead is
                                // sent; the last chunk is usually shorter than 8000 bytes.
                                speechRecognizer.write(Arrays.copyOf(readBuf, byteRead));
                            } else {
                                listener.onError(Integer.parseInt(UPLOAD_STREAM_ERROR), "socket close");
                                break;
                            }
                        }
                    } else {
                        // At end of stream the recognizer is stopped first; the write listener
                        // then gets UPLOAD_STREAM_END with "Success".
                        stop();
                        long end = System.currentTimeMillis();
                        String resultTime = String.format(Locale.ROOT, "send bytes cost time : %s ms", (end - start));
                        ExecuteResult result = new ExecuteResult();
                        result.setCode(UPLOAD_STREAM_END);
                        result.setMessage("Success");
                        if (listener == null) {
                            Log.e(TAG, "write error : listener is null");
                            break;
                        }
                        listener.onEvent(result);
                        break;
                    }
                }
            } catch (IOException e) {
                e.getMessage();
                // A read failure reports "upload stream error" to the write listener and stops the
                // recognizer.
                Optional.ofNullable(listener).ifPresent(SpeechOfflineRecognizerWrapper::onUploadStreamError);
                stop();
            }
        }).start();
    }

    /**
     * Used through Optional.ifPresent; both helpers send UPLOAD_STREAM_ERROR parsed to an int and
     * differ only in the message.
     */
    static void onUploadStreamError(EventListener eventListener) {
        eventListener.onError(Integer.parseInt(UPLOAD_STREAM_ERROR), "upload stream error");
    }

    static void onEmptyFileError(EventListener eventListener) {
        eventListener.onError(Integer.parseInt(UPLOAD_STREAM_ERROR), "file is empty");
    }


    /**
     * Reports a failed token request to eventListener with code 3 and a message built from the
     * auth description; a null listener only gets the failure logged.
     */
    private void onAuthError(
            VoiceAccessAuthResp authResult,
            EventListener eventListener) {
        String errMsg = String.format(Locale.ROOT, "request token error: %s", authResult.getDesc());
        LogUtil.error(TAG, errMsg);
        if (eventListener != null) {
            eventListener.onError(
                    3, errMsg);
        }
    }

    /**
     * An interrupt is only logged, and the upload loop carries on.
     */
    private void sleep() {
        try {
            Thread.sleep(DEFAULT_SLEEP_TIME);
        } catch (InterruptedException e) {
            LogUtil.error(TAG, e.getMessage());
        }
    }

    /**
     * Does nothing when no recognizer has been created, so every failure path can call it.
     */
    private void stop() {
        if (speechRecognizer != null) {
            speechRecognizer.stop();
        }
    }

    @Override
    public boolean isRunning() {
        if (speechRecognizer == null) {
            return false;
        }
        return speechRecognizer.isRunning();
    }

    /**
     * getLongAftResult
     * @param options
     * @param eventListener
     */
    @Override
    public void getLongAftResult(Bundle options, EventListener<SpeechOfflineRecognizerResult> eventListener) {
        if (eventListener == null || options == null) {
            LogUtil.error(TAG,"getLongAftResult error,parameter illegal");
            throw null;
        }
        // Stored before authenticating because results come back through this wrapper's onEvent
        // and onError, not straight from the implementation.
        resultEventListener = eventListener;
        // A missing "conversationId" yields null, which is passed on unchanged.
        String conversationId = options.getString("conversationId", null);
        AuthUtil.authAsyncByPki(VoiceKitContext.getInstance().getContext(),
                authResult -> onLongResultAuthResult(this, conversationId, eventListener, authResult));
    }

    /**
     * onLongResultAuthResult
     * @param wrapper
     * @param conversationId
     * @param eventListener
     * @param authResult
     */
    static void onLongResultAuthResult(SpeechOfflineRecognizerWrapper wrapper, String conversationId,
                                        EventListener<SpeechOfflineRecognizerResult> eventListener, VoiceAccessAuthResp authResult) {
        // Only the bearer token is added here, unlike start, whose flow through
        // RequestWrapper.onResult also sets x-source and x-target.
        if (authResult.getCode() == 0) {
            Map<String, String> headers = authResult.getRequestHeaders();
            headers.put(X_TOKEN, BEARER + authResult.getAccessToken());
            RequestParams params = new RequestParams();
            params.setEndpoint(wrapper.sdkConfig.getEndpoint());
            params.setHeaders(headers);

            // The wrapper itself is the listener, so the query's outcome lands in onEvent or
            // onError below.
            wrapper.speechOfflineRecognizerImpl = new SpeechOfflineRecognizerImpl(params);
            wrapper.speechOfflineRecognizerImpl.getLongAftResult(conversationId, wrapper);
        } else {
            wrapper.onAuthError(authResult, eventListener);
        }
    }

    /**
     * Rounds the uploaded share to the nearest ten and sends an UPLOAD_STREAM_DURATION event only
     * when the result rises above presentPercent; the caller keeps the returned value as the next
     * presentPercent. Example: 8000 of 100000 bytes gives 8, plus 5 is 13, integer division gives
     * 1, times 10 is 10, so "10" is sent. At 12000 bytes: 12, then 17, then 10, which is not above
     * 10, so nothing is sent.
     */
    public int updateProgress(long fileSize, int totalByteRead, EventListener<ExecuteResult> eventListener,
                               int presentPercent) {
        int percent = (int) ((double) totalByteRead / fileSize * HUNDRED);
        percent += FIVE;
        int finalPercentThousand = Math.round(percent / TEN) * TEN;
        // Caps the value at 100 in case totalByteRead exceeds the size read before the upload
        // began.
        if (finalPercentThousand > HUNDRED) {
            finalPercentThousand = HUNDRED;
        }
        if (finalPercentThousand % TEN == 0) {
            if (finalPercentThousand > presentPercent) {
                SpeechOfflineCommonResult result = new SpeechOfflineCommonResult();
                result.setCode(UPLOAD_STREAM_DURATION);
                result.setMessage("Success");
                result.setData(String.valueOf(finalPercentThousand));
                LogUtil.info(TAG, "upload percent: " + finalPercentThousand);
                eventListener.onEvent(result);
            }
        }
        return finalPercentThousand;
    }

    @Override
    public void onEvent(SpeechOfflineRecognizerResult data) {
        if (resultEventListener == null) {
            LogUtil.error("SpeechOfflineRecognizerWrapper","resultEventListener is null");
            return;
        }
        // Every result is forwarded, but only code "0" also triggers the usage report.
        resultEventListener.onEvent(data);
        long endTime = System.currentTimeMillis();
        long duration = endTime - sendStreamStartTime;
        if (data.getCode().equals("0")) {
            LogUtil.info("SpeechOfflineRecognizerWrapper","start doAction, success");
            doOperation(data, duration);
        }
    }

    /**
     * Builds one usage record with the user type, the city code, fixed solution fields, the date
     * from ReportUtil and counts of 1, then sends it under a fixed event id.
     */
    private void doOperation(SpeechOfflineRecognizerResult data, long duration) {
        String pkgName = VoiceKitContext.getInstance().getContext().getPackageName();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userType", ReportUtil.getUserType());
        params.put("cityCode", ReportUtil.getCityCode(VoiceKitContext.getInstance().getContext(), "voicekit"));
        params.put("solutionId", "F00014289");
        params.put("solutionName", "语音转写服务");
        params.put("abilityName", "voicekit");
        params.put("statisticalDate", ReportUtil.getDate());
        params.put("businessNum", 1);
        params.put("cpNum", 1);
        params.put("count", 1);
        OperationReportAbility.getInstance().reportEvent(991691097, params);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        LogUtil.info("SpeechOfflineRecognizerWrapper","query failed, offline result error");
        SpeechOfflineRecognizerResult result = new SpeechOfflineRecognizerResult();
        result.setCode(String.valueOf(errorCode));
        result.setMessage(errorMsg);
        long endTime = System.currentTimeMillis();
        long duration = endTime - sendStreamStartTime;
        // Errors whose message contains OFFLINE_ASR_RESULT skip the usage report; all other errors
        // are reported.
        if (!errorMsg.contains(OFFLINE_ASR_RESULT)) {
            doOperation(result, duration);
        }
        int code = errorCode;
        // The message content overrides the code passed to the listener: OFFLINE_ASR_RESULT maps
        // to OFFLINE_ASR_RESULT_CONTENT_NONE, and OFFLINE_RESULT_TRY_LATER maps to
        // OFFLINE_ASR_RESULT_CONTENT_TRY_LATER. The second check runs last, so it wins when both
        // appear, while the log still shows the incoming errorCode.
        if (errorMsg.contains(OFFLINE_ASR_RESULT)) {
            code = Integer.parseInt(OFFLINE_ASR_RESULT_CONTENT_NONE);
        }
        if (errorMsg.contains(OFFLINE_RESULT_TRY_LATER)) {
            code = Integer.parseInt(OFFLINE_ASR_RESULT_CONTENT_TRY_LATER);
        }
        LogUtil.error("SpeechOfflineRecognizerWrapper", String.format(Locale.ROOT, "error code: %s , %s",
                errorCode, errorMsg));
        // Without a result listener the error is only logged.
        if (resultEventListener != null) {
            resultEventListener.onError(code, errorMsg);
        }
    }
}
