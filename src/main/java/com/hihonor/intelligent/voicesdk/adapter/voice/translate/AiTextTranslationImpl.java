/*
 * Routes text language detection and translation-service setup to one of two remote backends,
 * chosen once in the constructor by whether the voice engine hosts the "voice" plugin. Only the
 * field for the chosen backend is built, and the final flag sends every later call to that field.
 * init either reports success at once when the client already has a remote service, or stores the
 * listener and params on the client and binds. detect forwards a request only while the client's
 * remoteService is non-null, and otherwise reports error 1003. Each backend callback is wrapped so
 * the caller only sees the backend-neutral listener and result types.
 */
package com.hihonor.intelligent.voicesdk.adapter.voice.translate;

import android.content.Context;
import android.os.RemoteException;

import com.hihonor.intelligent.voicesdk.adapter.LogUtil;
import com.hihonor.intelligent.voicesdk.adapter.PluginUtils;

import java.util.ArrayList;
import java.util.Map;

import asr.AsrEngineService;
import voice.listener.DetectListener;
import voice.listener.InitCallback;
import voice.translation.AiTextTranslator;
import voice.translation.DetectListenerStub;
import engine.TranslationEngine;
import app.voice.callback.InitListener2;
import app.voice.callback.TextDetectListener;
import app.lorlelin.DetectListenerImpl;
import app.lorlelin.TextTranslationClient;
import app.lorlelin.TranslationServiceConnection;

public class AiTextTranslationImpl implements AiTextTranslation {

    private static final String TAG = "AiTextTranslationImpl";

    private AiTextTranslator aipluginTextTranslationImpl;

    private TextTranslationClient voiceEngineTextTranslationImpl;

    /**
     * Fixed at construction and checked by every method, so the backend never changes for the life
     * of this object and only the matching field is ever assigned.
     */
    private final boolean isVoiceEngineAvailable;

    /**
     * Builds the client for the chosen backend with remoteService left null, so the object starts
     * unconnected; the connection object is given a reference to the client it belongs to.
     */
    public AiTextTranslationImpl(Context context) {
        isVoiceEngineAvailable = PluginUtils.checkPluginInVoiceEngine(context, "voice");
        LogUtil.info(TAG, "use voice engine: " + isVoiceEngineAvailable);
        if (isVoiceEngineAvailable) {
            TextTranslationClient client = new TextTranslationClient();
            client.remoteService = null;
            client.engine = new TranslationEngine(context);
            client.connection = new TranslationServiceConnection(client);
            voiceEngineTextTranslationImpl = client;
        } else {
            AiTextTranslator translator = new AiTextTranslator();
            translator.remoteService = null;
            translator.connection = new AsrEngineService(context);
            translator.connectionCallback = new voice.translation.TranslationServiceConnection(translator);
            aipluginTextTranslationImpl = translator;
        }
    }

    @Override
    public void destroy() {
        LogUtil.info(TAG, "destroy");
        // Each backend has its own teardown call, destroy for the voice engine client and release
        // for the plugin translator; the field is not cleared afterwards.
        if (isVoiceEngineAvailable) {
            if (voiceEngineTextTranslationImpl == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            voiceEngineTextTranslationImpl.destroy();
        } else {
            if (aipluginTextTranslationImpl == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            aipluginTextTranslationImpl.release();
        }
    }

    @Override
    public void detect(Map<String, String> params, AiDetectListener listener) {
        LogUtil.info(TAG, "detect");
        if (isVoiceEngineAvailable) {
            if (voiceEngineTextTranslationImpl ==  null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            // Adapts the voice engine callback to the caller's listener: errors pass through
            // unchanged and results are copied field by field into the neutral type.
            TextDetectListener textDetectListener = new TextDetectListener() {
                @Override
                public void onDetectError(int errorCode, String errorMessage) {
                    listener.onDetectError(errorCode, errorMessage);
                }

                @Override
                public void onDetectResult(com.hihonor.voicekit.voice.remote.translation.TextDetectResult result) {
                    TextDetectResult textDetectResult = new TextDetectResult();
                    ArrayList<TextDetectResult.Possible> possibles = new ArrayList<>();

                    // The raw list is cast to the remote Possible type and walked in order, so a
                    // result with two possibles reaches the caller as two items in the same order,
                    // with the same language and score.
                    for (com.hihonor.voicekit.voice.remote.translation.TextDetectResult.Possible possible : (ArrayList<com.hihonor.voicekit.voice.remote.translation.TextDetectResult.Possible>) result.result) {
                        TextDetectResult.Possible item = new TextDetectResult.Possible();
                        item.setLanguage(possible.language);
                        item.setScore(possible.score);
                        possibles.add(item);
                    }
                    textDetectResult.setResult(possibles);
                    listener.onDetectResult(textDetectResult);
                }
            };
            logging.VoiceSdkLog.info(TAG, "detect called ");
            // The check runs after the wrapper is built but before any remote call, so null params
            // throw to the caller rather than being reported through the listener.
            if (params == null) {
                throw new NullPointerException("invalid parameters or listener");
            }
            // Errors in this block are reported synchronously on the calling thread through the
            // wrapper: 1007 when the engine is missing, and 1003 when no remote service is
            // attached or the remote call fails.
            if (voiceEngineTextTranslationImpl.engine == null) {
                textDetectListener.onDetectError(1007, "detect object dead");
            } else {
                if (voiceEngineTextTranslationImpl.remoteService != null) {
                    try {
                        // The wrapper is handed over inside DetectListenerImpl, so results from
                        // the remote side come back through the conversion above.
                        voiceEngineTextTranslationImpl.remoteService.detectText(params, new DetectListenerImpl(textDetectListener));
                    } catch (RemoteException e) {
                        textDetectListener.onDetectError(1003, "detect remote exception");
                    } catch (IllegalStateException | NullPointerException e) {
                        textDetectListener.onDetectError(1003, "detect error " + e.getMessage());
                    }
                } else {
                    textDetectListener.onDetectError(1003, "detect not service");
                }
            }
        } else {
            if (aipluginTextTranslationImpl ==  null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            // Same adaptation for the plugin backend, whose remote Possible names its fields text
            // and confidence; these are copied into language and score.
            DetectListener detectListener  = new DetectListener() {
                @Override
                public void onDetectError(int errorCode, String errorMessage) {
                    listener.onDetectError(errorCode, errorMessage);
                }

                @Override
                public void onDetectResult(com.hihonor.aipluginengine.voice.remote.translation.TextDetectResult result) {
                    TextDetectResult textDetectResult = new TextDetectResult();
                    ArrayList<TextDetectResult.Possible> possibles = new ArrayList<>();
                    for (com.hihonor.aipluginengine.voice.remote.translation.TextDetectResult.Possible possible : (ArrayList<com.hihonor.aipluginengine.voice.remote.translation.TextDetectResult.Possible>) result.possibles) {
                        TextDetectResult.Possible item = new TextDetectResult.Possible();
                        item.setLanguage(possible.text);
                        item.setScore(possible.confidence);
                        possibles.add(item);
                    }
                    textDetectResult.setResult(possibles);
                    listener.onDetectResult(textDetectResult);
                }
            };
            logging.VoiceSdkLog.info(TAG, "detect called ");
            if (params == null) {
                throw new NullPointerException("invalid parameters or listener");
            }
            // In this branch the bind target, connection, takes the place of the engine, so a null
            // connection is the 1007 case.
            if (aipluginTextTranslationImpl.connection == null) {
                detectListener.onDetectError(1007, "detect object dead");
            } else {
                if (aipluginTextTranslationImpl.remoteService != null) {
                    try {
                        aipluginTextTranslationImpl.remoteService.detect(params, new DetectListenerStub(detectListener));
                    } catch (RemoteException e) {
                        detectListener.onDetectError(1003, "detect remote exception");
                    } catch (IllegalStateException | NullPointerException e) {
                        detectListener.onDetectError(1003, "detect error " + e.getMessage());
                    }
                } else {
                    detectListener.onDetectError(1003, "detect not service");
                }
            }
        }
    }

    @Override
    public void init(Map<String, String> params, AiTranslationListener listener) {
        LogUtil.info(TAG, "init");
        if (isVoiceEngineAvailable) {
            if (voiceEngineTextTranslationImpl ==  null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            // Both init branches forward onInited and onError unchanged to the caller's listener.
            InitListener2 initListener = new InitListener2() {
                @Override
                public void onError(int error, String errorMsg) {
                    listener.onError(error, errorMsg);
                }

                @Override
                public void onInited() {
                    listener.onInited();
                }
            };
            logging.VoiceSdkLog.info(TAG, "init called");
            TranslationEngine engine = voiceEngineTextTranslationImpl.engine;
            if (engine == null) {
                initListener.onError(1007, "init call dead object");
            } else {
                // When a remote service is already attached, success is reported at once on the
                // calling thread and params are neither stored nor sent.
                if (voiceEngineTextTranslationImpl.remoteService != null) {
                    initListener.onInited();
                } else {
                    // 连接建立后再回调
                    voiceEngineTextTranslationImpl.callback = initListener;
                    voiceEngineTextTranslationImpl.options = params;
                    // Binds with the connection object built in the constructor, which holds a
                    // reference to this client and so to the callback and options stored just
                    // above; a second init before the service attaches overwrites both.
                    engine.bind("translation_binder", voiceEngineTextTranslationImpl.connection);
                }
            }
        } else {
            if (aipluginTextTranslationImpl == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            InitCallback initListener = new InitCallback() {
                @Override
                public void onInited() {
                    listener.onInited();
                }

                @Override
                public void onError(int error, String errorMsg) {
                    listener.onError(error, errorMsg);
                }
            };
            logging.VoiceSdkLog.info(TAG, "init called");
            AsrEngineService engine = aipluginTextTranslationImpl.connection;
            if (engine == null) {
                initListener.onError(1007, "init call dead object");
            } else {
                if (aipluginTextTranslationImpl.remoteService != null) {
                    initListener.onInited();
                } else {
                    // 连接建立后再回调
                    aipluginTextTranslationImpl.listener = initListener;
                    aipluginTextTranslationImpl.params = params;
                    // Plugin path: binds through the AsrEngineService built in the constructor,
                    // passing the connection callback that holds a reference to the translator
                    // carrying the listener and params stored above.
                    engine.bind(264192, aipluginTextTranslationImpl.connectionCallback);
                }
            }
        }
    }
}
