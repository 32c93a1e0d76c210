/*
 * Wraps a language-detection service behind a process-wide singleton driven by an init state
 * machine. getInstance stores the app context and starts init. safeTryInit creates the
 * implementation lazily and calls init only on the NONE-to-DOING transition. The listener moves
 * the state to SUCC or ERROR, or back to NONE on code 1001. On code 1006 it tears the service down
 * and schedules a retry on the ASR queue thread, with a delay chosen by adjustRetryTime. detect
 * checks the state before forwarding and maps returned language codes to region tags.
 */
package com.hihonor.intelligent.voicekit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.translate.result.DetectResult;
import com.hihonor.intelligent.util.LogUtil;
import com.hihonor.intelligent.voicesdk.adapter.voice.translate.AiDetectListener;
import com.hihonor.intelligent.voicesdk.adapter.voice.translate.AiTextTranslation;
import com.hihonor.intelligent.voicesdk.adapter.voice.translate.AiTextTranslationImpl;
import com.hihonor.intelligent.voicesdk.adapter.voice.translate.AiTranslationListener;
import com.hihonor.intelligent.voicesdk.adapter.voice.translate.TextDetectResult;

import asr.queue.AsrQueue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 打包类
 *
 */
class AiTextTranslationWrapper {
    private static final String TAG = "AiTranslationWrapper";
    private static final int STATE_INIT_NONE = 0;
    private static final int STATE_INIT_DOING = 1;
    private static final int STATE_INIT_SUCC = 2;
    private static final int STATE_INIT_ERROR = 3;
    private static final int MSG_RETRY = 1;
    /**
     * Retry delays in milliseconds, also used as the thresholds in adjustRetryTime.
     */
    private static final int TIME_MAX = 10_000;
    private static final int TIME_MIN = 3_000;
    /**
     * Maps short language codes to region tags; codes not in the table pass through unchanged in
     * detect.
     */
    private static final Map<String, String> LANG_TABLE = new HashMap<>();
    private static final AiTextTranslationWrapper INSTANCE = new AiTextTranslationWrapper();

    static {
        LANG_TABLE.put("zh", "zh-CN");
        LANG_TABLE.put("en", "en-GB");
        LANG_TABLE.put("ja", "ja-JP");
        LANG_TABLE.put("ko", "ko-KR");
        LANG_TABLE.put("de", "de-DE");
        LANG_TABLE.put("fr", "fr-FR");
        LANG_TABLE.put("es", "es-ES");
        LANG_TABLE.put("it", "it-IT");
        LANG_TABLE.put("pt", "pt-PT");
        LANG_TABLE.put("ru", "ru-RU");
        LANG_TABLE.put("other", "other");
    }

    /**
     * Atomic because callers, the queue thread and service callbacks all change it. Transitions
     * rely on compare-and-set so that only one caller wins each one.
     */
    private final AtomicInteger mState = new AtomicInteger(STATE_INIT_NONE);
    /**
     * Runs on the ASR queue thread. Only MSG_RETRY triggers an init attempt, and returning true
     * marks every message as handled.
     */
    private final Handler.Callback mHandleCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_RETRY) {
                safeTryInit("handle msg");
            }
            return true;
        }
    };
    private final AiTranslationListener mListener;
    /**
     * Volatile for the double-checked creation in safeTryInit and so other threads see it cleared
     * by destroy.
     */
    private volatile AiTextTranslation mAiTextTranslation;
    /**
     * Set only when getInstance receives a non-null context; each such call replaces it.
     */
    private Context mAppContext;
    private AsrQueue.MessagePoster mQueueHandler;
    /**
     * Stays 0 until the first disconnect, which makes the first retry immediate.
     */
    private long mLastDisconnectedTime;

    private AiTextTranslationWrapper() {
        // The handler is bound to the shared ASR queue thread's looper, so delayed retries run
        // there rather than on the caller's thread.
        Looper looper = AsrQueue.instance.thread.getLooper();
        AsrQueue.WorkerHandler handler = new AsrQueue.WorkerHandler(looper, mHandleCallback);
        handler.queueName = TAG;
        AsrQueue.MessagePoster poster = new AsrQueue.MessagePoster();
        poster.handler = handler;
        mQueueHandler = poster;
        mListener = new AiTranslationListener() {
            @Override
            public void onError(int code, String msg) {
                LogUtil.warning(TAG, "error: " + code + " " + msg);
                int state = STATE_INIT_ERROR;
                // Code 1001 returns to NONE so the next safeTryInit can start init again. Other
                // codes park in ERROR, which safeTryInit never leaves; only onServiceDisconnected
                // or destroy resets it.
                if (code == 1001) {
                    state = STATE_INIT_NONE;
                }
                mState.getAndSet(state);
                // The state was just set to ERROR, so the compare-and-set in onServiceDisconnected
                // normally succeeds and schedules a retry.
                if (code == 1006) {
                    onServiceDisconnected();
                }
            }

            @Override
            public void onInited() {
                LogUtil.info(TAG, "init succ");
                mState.getAndSet(STATE_INIT_SUCC);
            }
        };
    }

    private long adjustRetryTime() {
        // Math.abs keeps delta non-negative if the clock moved backwards.
        long delta = Math.abs(System.currentTimeMillis() - mLastDisconnectedTime);
        // Example: no earlier disconnect gives 0. A disconnect 1,000 ms after the previous one
        // gives 10,000; after 5,000 ms it gives 3,000; after 12,000 ms it gives 0.
        if (mLastDisconnectedTime <= 0) {
            return 0;
        }
        if (delta < TIME_MIN) {
            return TIME_MAX;
        } else if (delta < TIME_MAX) {
            return TIME_MIN;
        }
        return 0;
    }

    public static AiTextTranslationWrapper getInstance(Context context) {
        // A null context returns the instance without starting init.
        if (context != null) {
            INSTANCE.mAppContext = context.getApplicationContext();
            INSTANCE.safeTryInit("get instance");
        }
        return INSTANCE;
    }

    private void onServiceDisconnected() {
        if (mAiTextTranslation != null) {
            LogUtil.info(TAG, "service disconnect destroy");
            // The old implementation is destroyed and cleared so that safeTryInit builds a new one
            // on retry.
            mAiTextTranslation.destroy();
            mAiTextTranslation = null;
        }
        // Only the ERROR-to-NONE transition posts a retry, so a burst of disconnects schedules one
        // retry, not several.
        boolean isSuccess = mState.compareAndSet(STATE_INIT_ERROR, STATE_INIT_NONE);
        if (isSuccess) {
            Message msg = Message.obtain();
            msg.what = MSG_RETRY;
            long delta = adjustRetryTime();
            mQueueHandler.postDelayed(delta, msg);
            LogUtil.info(TAG, "service disconnect and re init " + delta);
        }
        // Updated after the delay is computed, so the delay reflects the gap since the previous
        // disconnect.
        mLastDisconnectedTime = System.currentTimeMillis();
    }

    /**
     * The order of checks matters. A null listener throws. A missing implementation reports 1003.
     * DOING reports 10001 without a retry. Any other state that is not SUCC reports 1003 and tries
     * init, which only acts from NONE.
     */
    private boolean preconditionCheck(EventListener<DetectResult> listener) {
        if (listener == null) {
            throw new NullPointerException("listener is null");
        }
        if (mAiTextTranslation == null) {
            listener.onError(1003, "ai is not init");
            return false;
        }
        if (mState.get() == STATE_INIT_DOING) {
            listener.onError(10001,
                "ai is doing int, please wait");
            return false;
        }
        if (mState.get() != STATE_INIT_SUCC) {
            listener.onError(1003, "ai is not available");
            safeTryInit("pre check");
            return false;
        }
        return true;
    }

    private void safeTryInit(String from) {
        LogUtil.info(TAG, "safeTryInit");
        if (mAiTextTranslation == null) {
            // The class lock plus the second null check ensures that only one implementation is
            // created when threads race.
            synchronized (AiTextTranslationWrapper.class) {
                if (mAiTextTranslation == null) {
                    mAiTextTranslation = new AiTextTranslationImpl(mAppContext);
                }
            }
        }
        // The compare-and-set lets exactly one caller per NONE period call init, with a fresh
        // empty parameter map each time.
        if (mState.compareAndSet(STATE_INIT_NONE, STATE_INIT_DOING)) {
            LogUtil.info(TAG, "init from " + from);
            mAiTextTranslation.init(new HashMap<>(), mListener);
        }
    }

    /**
     * 销毁服务
     */
    public void destroy() {
        // The state is reset only when an implementation existed. The next getInstance or detect
        // call then builds and initializes a new one.
        if (mAiTextTranslation != null) {
            LogUtil.info(TAG, "service destroy");
            mAiTextTranslation.destroy();
            mAiTextTranslation = null;
            mState.getAndSet(STATE_INIT_NONE);
        }
    }

    /**
     * 语种识别接口
     *
     * @param content  识别文本
     * @param listener 结果回调监听
     */
    public void detect(String content, EventListener<DetectResult> listener) {
        LogUtil.info(TAG, "detect");
        if (!preconditionCheck(listener)) {
            return;
        }
        HashMap<String, String> data = new HashMap<>();
        // The text is sent under the key "detect_text", even when content is null.
        data.put("detect_text", content);
        mAiTextTranslation.detect(data, new AiDetectListener() {
            @Override
            public void onDetectError(int code, String msg) {
                LogUtil.warning(TAG, "detect error: " + code + " " + msg);
                listener.onError(code, msg);
            }

            @Override
            public void onDetectResult(TextDetectResult result) {
                // A null result or a null candidate list is reported as error 1003 instead of an
                // empty result.
                if (result == null || result.getResult() == null) {
                    listener.onError(1003, "detect result empty");
                    return;
                }
                List<TextDetectResult.Possible> list = result.getResult();
                ArrayList<DetectResult.Possible> resultList = new ArrayList<>();
                for (TextDetectResult.Possible possible : list) {
                    DetectResult.Possible data = new DetectResult.Possible();
                    data.setScore(possible.getScore());
                    // Example: "en" becomes "en-GB", while a code missing from LANG_TABLE is kept
                    // as returned.
                    String lang = LANG_TABLE.get(possible.getLanguage());
                    if (lang == null) {
                        lang = possible.getLanguage();
                    }
                    data.setLanguage(lang);
                    resultList.add(data);
                }
                DetectResult data = new DetectResult();
                data.setPossible(resultList);
                // Only a non-empty list sets the top language, code and message. An empty list is
                // still delivered through onEvent with only the empty candidate list set.
                if (resultList.size() > 0) {
                    data.setLanguage(resultList.get(0).getLanguage());
                    data.setCode("0");
                    data.setMessage("Success");
                }
                listener.onEvent(data);
            }
        });
    }
}
