/*
 * Adapts a local SpeechRecognizer interface onto one of two speech.SpeechRecognizerImpl instances,
 * and the choice is fixed at construction by isVoiceEngineAvailable. Only the chosen instance is
 * built, so one field stays null for the object's whole life. init binds the instance's
 * AsrEngineService with a callback that turns remote result objects into local
 * SpeechRecognizerResult objects and passes them to the caller's listener. The other methods
 * forward to the instance's wrapper when it is non-null and only log an error when it is null. The
 * WithIdentification variants pass the restriction string on only when
 * isAsrSupportInterfaceWithParam is true; otherwise they call the plain variant and drop it.
 */
package com.hihonor.intelligent.voicesdk.adapter.voice.asr;

import android.content.Context;

import logging.VoiceSdkLog;

import com.hihonor.intelligent.voicesdk.adapter.LogUtil;
import com.hihonor.intelligent.voicesdk.adapter.PluginUtils;

import java.util.Map;

import asr.AsrEngineService;
import app.voice.listener.RecognizerCallback;
import speech.AsrServiceConnection;
import speech.SpeechRecognizerListenerStub;
import speech.SpeechRecognizerWrapper;

/**
 * Every public method branches on isVoiceEngineAvailable and touches only the matching recognizer
 * field. The two branches run the same steps on different fields, except in init, where only the
 * voice-engine branch derives a binder name from the parameters. The LogUtil calls use TAG, while
 * the VoiceSdkLog calls pass their own literal tag.
 */
public class SpeechRecognizerImpl implements SpeechRecognizer {
    private static final String TAG = "SpeechRecognizerAdapter";

    /**
     * Final and set once in the constructor, so every call on an instance takes the same branch.
     */
    private final boolean isVoiceEngineAvailable;

    /**
     * Assigned only when the voice engine is unavailable; otherwise it stays null.
     */
    private speech.SpeechRecognizerImpl aipluginSpeechRecognizer;

    /**
     * Assigned only when the voice engine is available; otherwise it stays null.
     */
    private speech.SpeechRecognizerImpl voiceEngineSpeechRecognizer;

    /**
     * Computed once from the context and the availability flag. It decides whether the
     * WithIdentification methods, and the manual teardown in destroyWithIdentification, are used.
     */
    private final boolean isAsrSupportInterfaceWithParam;

    public SpeechRecognizerImpl(Context context) {
        // Lets PluginUtils decide availability for the "voice" plugin and then runs the
        // two-argument constructor.
        this(context, PluginUtils.checkPluginInVoiceEngine(context, "voice"));
    }

    public SpeechRecognizerImpl(Context context, boolean isAvailable) {
        isVoiceEngineAvailable = isAvailable;
        // Must run after isVoiceEngineAvailable is assigned, because the flag is one of its
        // inputs.
        isAsrSupportInterfaceWithParam = PluginUtils.isAsrSupportInterfaceWithParam(context, isVoiceEngineAvailable);

        LogUtil.info(TAG, "use voice engine: " + isVoiceEngineAvailable);
        LogUtil.info(TAG, "isAsrSupportInterfaceWithParam: " + isAsrSupportInterfaceWithParam);
        if (isVoiceEngineAvailable) {
            // The voice-engine recognizer starts with an empty binderName. init replaces it with a
            // real name before it calls bind.
            speech.SpeechRecognizerImpl recognizer = new speech.SpeechRecognizerImpl();
            recognizer.wrapper = null;
            recognizer.binderName = "";
            recognizer.engine = new AsrEngineService(context);
            // The connection is given the recognizer it belongs to, so the two reference each
            // other.
            recognizer.connection = new AsrServiceConnection(recognizer);
            this.voiceEngineSpeechRecognizer = recognizer;
        } else {
            // Unlike the voice-engine branch, binderName is left unset here, because init on this
            // path binds with a numeric value instead of a name.
            speech.SpeechRecognizerImpl recognizer = new speech.SpeechRecognizerImpl();
            recognizer.wrapper = null;
            recognizer.engine = new AsrEngineService(context);
            recognizer.connection = new AsrServiceConnection(recognizer);
            this.aipluginSpeechRecognizer = recognizer;
        }

    }

    @Override
    public void cancelRecognize() {
        // The selected recognizer field is null-checked first, and then the call goes to its
        // wrapper. While wrapper is null, for example after destroyWithIdentification clears it,
        // the cancel is only logged as an error.
        LogUtil.info(TAG, "cancelRecognize: " + isVoiceEngineAvailable + ", with param: " + isAsrSupportInterfaceWithParam);
        if (isVoiceEngineAvailable) {
            if (this.voiceEngineSpeechRecognizer == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            VoiceSdkLog.info("SpeechRecognizerImpl", "cancelRecognize called");
            SpeechRecognizerWrapper remoteRecognizer = this.voiceEngineSpeechRecognizer.wrapper;
            if (remoteRecognizer != null) {
                remoteRecognizer.cancelRecognize();
            } else {
                VoiceSdkLog.error("SpeechRecognizerImpl", "cancelRecognize error");
            }
        } else {
            if (this.aipluginSpeechRecognizer == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            VoiceSdkLog.info("SpeechRecognizerImpl", "cancelRecognize called");
            SpeechRecognizerWrapper remoteRecognizer = this.aipluginSpeechRecognizer.wrapper;
            if (remoteRecognizer != null) {
                remoteRecognizer.cancelRecognize();
            } else {
                VoiceSdkLog.error("SpeechRecognizerImpl", "cancelRecognize error");
            }
        }
    }

    @Override
    public void cancelRecognizeWithIdentification(String restriction) {
        if (isVoiceEngineAvailable) {
            if (this.voiceEngineSpeechRecognizer == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            // The flag is checked only after the null check on the recognizer, so an uninitialised
            // client logs "client not inited" whatever the flag holds.
            if (isAsrSupportInterfaceWithParam) {
                VoiceSdkLog.info("SpeechRecognizerImpl", "cancelRecognize with parameters called");
                SpeechRecognizerWrapper remoteRecognizer = this.voiceEngineSpeechRecognizer.wrapper;
                if (remoteRecognizer != null) {
                    remoteRecognizer.cancelRecognizeWithIdentification(restriction);
                } else {
                    VoiceSdkLog.error("SpeechRecognizerImpl", "cancelRecognize with parameters error");
                }
            } else {
                VoiceSdkLog.info("SpeechRecognizerImpl", "cancelRecognize called");
                SpeechRecognizerWrapper remoteRecognizer = this.voiceEngineSpeechRecognizer.wrapper;
                if (remoteRecognizer != null) {
                    remoteRecognizer.cancelRecognize();
                } else {
                    VoiceSdkLog.error("SpeechRecognizerImpl", "cancelRecognize error");
                }
            }

        } else {
            if (this.aipluginSpeechRecognizer == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            if (isAsrSupportInterfaceWithParam) {
                VoiceSdkLog.info("SpeechRecognizerImpl", "cancelRecognize with parameters called");
                SpeechRecognizerWrapper remoteRecognizer = this.aipluginSpeechRecognizer.wrapper;
                if (remoteRecognizer != null) {
                    remoteRecognizer.cancelRecognizeWithIdentification(restriction);
                } else {
                    VoiceSdkLog.error("SpeechRecognizerImpl", "cancelRecognize with parameters error");
                }
            } else {
                VoiceSdkLog.info("SpeechRecognizerImpl", "cancelRecognize called");
                SpeechRecognizerWrapper remoteRecognizer = this.aipluginSpeechRecognizer.wrapper;
                if (remoteRecognizer != null) {
                    remoteRecognizer.cancelRecognize();
                } else {
                    VoiceSdkLog.error("SpeechRecognizerImpl", "cancelRecognize error");
                }
            }

        }
    }

    @Override
    public void destroy() {
        LogUtil.info(TAG, "destroy: " + isVoiceEngineAvailable);
        if (isVoiceEngineAvailable) {
            if (this.voiceEngineSpeechRecognizer == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            this.voiceEngineSpeechRecognizer.destroy();
        } else {
            if (this.aipluginSpeechRecognizer == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            this.aipluginSpeechRecognizer.destroy();
        }
    }

    @Override
    public void destroyWithIdentification(String restriction) {
        if (isVoiceEngineAvailable) {
            speech.SpeechRecognizerImpl recognizer = this.voiceEngineSpeechRecognizer;
            if (recognizer == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            if (isAsrSupportInterfaceWithParam) {
                VoiceSdkLog.info("SpeechRecognizerImpl", "destroy with parameters called");
                SpeechRecognizerWrapper remoteRecognizer = recognizer.wrapper;
                if (remoteRecognizer != null) {
                    // The remote call is made before wrapper is nulled, because afterwards the
                    // reference would be gone. Once it is cleared, every forwarding method here
                    // only logs an error.
                    remoteRecognizer.destroyWithIdentification(restriction);
                    recognizer.wrapper = null;
                }
                AsrEngineService engineService = recognizer.engine;
                if (engineService != null) {
                    // Unbinds before dropping the reference. With engine null, a later init
                    // reports error 1007 through the callback instead of binding again.
                    engineService.unbind();
                    recognizer.engine = null;
                }
                // Clearing connection is harmless for init, which stops at the null engine check
                // before it would pass the connection to bind.
                recognizer.connection = null;
                SpeechRecognizerListenerStub listenerStub = recognizer.listener;
                if (listenerStub != null) {
                    // The stub's callback is detached before the stub itself is dropped, so any
                    // reference to the stub held elsewhere no longer reaches the caller's
                    // listener.
                    if (listenerStub.callback != null) {
                        listenerStub.callback = null;
                    }
                    // With listener null, the started check in startRecognize and the ready check
                    // in init both see no stub.
                    recognizer.listener = null;
                }
                recognizer.callback = null;
            } else {
                // The restriction is discarded on this path.
                recognizer.destroy();
            }

        } else {
            // Same manual teardown as the voice-engine branch, applied to the aiplugin recognizer.
            speech.SpeechRecognizerImpl recognizer = this.aipluginSpeechRecognizer;
            if (recognizer == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            if (isAsrSupportInterfaceWithParam) {
                VoiceSdkLog.info("SpeechRecognizerImpl", "destroy with parameters called");
                SpeechRecognizerWrapper remoteRecognizer = recognizer.wrapper;
                if (remoteRecognizer != null) {
                    remoteRecognizer.destroyWithIdentification(restriction);
                    recognizer.wrapper = null;
                }
                AsrEngineService engineService = recognizer.engine;
                if (engineService != null) {
                    engineService.unbind();
                    recognizer.engine = null;
                }
                recognizer.connection = null;
                SpeechRecognizerListenerStub listenerStub = recognizer.listener;
                if (listenerStub != null) {
                    if (listenerStub.callback != null) {
                        listenerStub.callback = null;
                    }
                    recognizer.listener = null;
                }
                recognizer.callback = null;
            } else {
                recognizer.destroy();
            }

        }
    }

    @Override
    public void init(Map<String, String> map, SpeechRecognizerListener listener) {
        LogUtil.info(TAG, "init: " + isVoiceEngineAvailable + ", with param: " + isAsrSupportInterfaceWithParam);
        if (isVoiceEngineAvailable) {
            speech.SpeechRecognizerImpl recognizer = this.voiceEngineSpeechRecognizer;
            if (recognizer == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            // A new callback is built on each call. It logs and translates events and captures
            // listener, so events reach whichever listener was given to the call that stored this
            // callback.
            RecognizerCallback recognizerCallback = new RecognizerCallback() {
                @Override
                public void onError(int code, String msg) {
                    LogUtil.error(TAG, "onError: " + code);
                    listener.onError(code, msg);
                }

                @Override
                public void onInited() {
                    LogUtil.info(TAG, "onInited");
                    listener.onInited();
                }

                @Override
                public void onPartialResult(com.hihonor.aipluginengine.voice.remote.asr.SpeechRecognizerResult partialResult) {
                    SpeechRecognizerResult result = new SpeechRecognizerResult();
                    // The remote message fills both the partial-result text and msg, and errorCode
                    // is copied unchanged.
                    result.setPartialResult(partialResult.message);
                    result.setErrorCode(partialResult.errorCode);
                    result.setMsg(partialResult.message);
                    listener.onPartialResult(result);
                }

                @Override
                public void onResult(com.hihonor.aipluginengine.voice.remote.asr.SpeechRecognizerResult finalResult) {
                    LogUtil.info(TAG, "onResult");
                    SpeechRecognizerResult result = new SpeechRecognizerResult();
                    // Same mapping as for partial results, but the message goes into the
                    // final-result slot.
                    result.setFinalResult(finalResult.message);
                    result.setErrorCode(finalResult.errorCode);
                    result.setMsg(finalResult.message);
                    listener.onResult(result);
                }

                @Override
                public void onRmsChanged(com.hihonor.aipluginengine.voice.remote.asr.SpeechRecognizerResult finalResult) {
                    // Only errorCode and message are copied. No partial or final text is set on
                    // the result.
                    SpeechRecognizerResult result = new SpeechRecognizerResult();
                    result.setErrorCode(finalResult.errorCode);
                    result.setMsg(finalResult.message);
                    listener.onRmsChanged(result);
                }

                @Override
                public void onSpeechEnd() {
                    LogUtil.info(TAG, "onSpeechEnd");
                    listener.onSpeechEnd();
                }

                @Override
                public void onSpeechStart() {
                    LogUtil.info(TAG, "onSpeechStart");
                    listener.onSpeechStart();
                }

                @Override
                public void onStart() {
                    LogUtil.info(TAG, "onStart");
                    listener.onStart();
                }
            };

            VoiceSdkLog.info("SpeechRecognizerImpl", "init called");
            // A recognizer whose engine was cleared by destroyWithIdentification reports 1007
            // right away, synchronously, through listener.onError, and binds nothing.
            if (recognizer.engine == null) {
                recognizerCallback.onError(1007, "init call dead aiengine");
            } else {
                SpeechRecognizerListenerStub listenerStub = recognizer.listener;
                // If a ready stub already exists, binding is skipped and onInited fires at once.
                // The new callback is not stored, so later events still go to the callback kept by
                // the earlier binding call.
                if (listenerStub != null && listenerStub.ready) {
                    VoiceSdkLog.info("SpeechRecognizerImpl", "already init");
                    recognizerCallback.onInited();
                } else {
                    // Copy whichever of the two mode keys is present onto the other one
                    if (map.containsKey("asr_mode") || map.containsKey("engineType")) {
                        // If both keys are present, asr_mode wins. For example, {asr_mode=normal,
                        // engineType=command} becomes engineType=normal. With only
                        // {engineType=keyword}, asr_mode=keyword is added.
                        String mode = map.get(map.containsKey("asr_mode") ? "asr_mode" : "engineType");
                        map.put(map.containsKey("asr_mode") ? "engineType" : "asr_mode", mode);
                    }
                    // normal maps to asr_binder, keyword to keyword_binder and command to
                    // command_binder. If engineType is absent, asr_binder is used. Any other value
                    // logs an error and returns, so the caller gets no callback at all and the map
                    // stays mutated.
                    if (map.containsKey("engineType")) {
                        String engineType = map.get("engineType");
                        if ("normal".equals(engineType)) {
                            recognizer.binderName = "asr_binder";
                        } else if ("keyword".equals(engineType)) {
                            recognizer.binderName = "keyword_binder";
                        } else {
                            if (!"command".equals(engineType)) {
                                VoiceSdkLog.error("SpeechRecognizerImpl", "engine type is unknown, please check and retry.");
                                return;
                            }
                            recognizer.binderName = "command_binder";
                        }
                    } else {
                        recognizer.binderName = "asr_binder";
                    }
                    VoiceSdkLog.info("SpeechRecognizerImpl", "binder name = " + recognizer.binderName);
                    // The callback and params are stored on the shared recognizer before bind is
                    // called, so they are already set whatever bind goes on to trigger through the
                    // connection.
                    recognizer.callback = recognizerCallback;
                    recognizer.params = map;
                    recognizer.engine.bind(recognizer.binderName, recognizer.connection);
                }
            }

        } else {
            speech.SpeechRecognizerImpl recognizer = this.aipluginSpeechRecognizer;
            if (recognizer == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            // Translation is the same as in the voice-engine branch, so listeners see identical
            // result mapping on both paths.
            RecognizerCallback recognizerCallback = new RecognizerCallback() {
                @Override
                public void onError(int code, String msg) {
                    LogUtil.error(TAG, "onError: " + code);
                    listener.onError(code, msg);
                }

                @Override
                public void onInited() {
                    LogUtil.info(TAG, "onInited");
                    listener.onInited();
                }

                @Override
                public void onPartialResult(com.hihonor.aipluginengine.voice.remote.asr.SpeechRecognizerResult partialResult) {
                    SpeechRecognizerResult result = new SpeechRecognizerResult();
                    result.setPartialResult(partialResult.message);
                    result.setErrorCode(partialResult.errorCode);
                    result.setMsg(partialResult.message);
                    listener.onPartialResult(result);
                }

                @Override
                public void onResult(com.hihonor.aipluginengine.voice.remote.asr.SpeechRecognizerResult finalResult) {
                    LogUtil.info(TAG, "onResult");
                    SpeechRecognizerResult result = new SpeechRecognizerResult();
                    result.setFinalResult(finalResult.message);
                    result.setErrorCode(finalResult.errorCode);
                    result.setMsg(finalResult.message);
                    listener.onResult(result);
                }

                @Override
                public void onRmsChanged(com.hihonor.aipluginengine.voice.remote.asr.SpeechRecognizerResult finalResult) {
                    SpeechRecognizerResult result = new SpeechRecognizerResult();
                    result.setErrorCode(finalResult.errorCode);
                    result.setMsg(finalResult.message);
                    listener.onRmsChanged(result);
                }

                @Override
                public void onSpeechEnd() {
                    LogUtil.info(TAG, "onSpeechEnd");
                    listener.onSpeechEnd();
                }

                @Override
                public void onSpeechStart() {
                    LogUtil.info(TAG, "onSpeechStart");
                    listener.onSpeechStart();
                }

                @Override
                public void onStart() {
                    LogUtil.info(TAG, "onStart");
                    listener.onStart();
                }
            };

            VoiceSdkLog.info("SpeechRecognizerImpl", "init called");
            // A local copy of engine is used both for the null check and for bind, so both steps
            // use the same reference.
            AsrEngineService engineService = recognizer.engine;
            if (engineService == null) {
                recognizerCallback.onError(1007, "init call dead aiengine");
            } else {
                SpeechRecognizerListenerStub listenerStub = recognizer.listener;
                if (listenerStub != null && listenerStub.ready) {
                    VoiceSdkLog.info("SpeechRecognizerImpl", "already init");
                    recognizerCallback.onInited();
                } else {
                    // This path skips the mode-key copying and binder-name lookup. The map is
                    // stored unmodified and binding uses a fixed numeric value rather than a name.
                    recognizer.callback = recognizerCallback;
                    recognizer.params = map;
                    engineService.bind(265216, recognizer.connection);
                }
            }

        }
    }

    @Override
    public void startRecognize(Map<String, String> multiSlotsParams) {
        // A recognition already marked started on the listener stub is not restarted. The
        // duplicate call is only logged, as a warning on the voice-engine path and as info on the
        // aiplugin path.
        LogUtil.info(TAG, "startRecognize: " + isVoiceEngineAvailable + ", with param: " + isAsrSupportInterfaceWithParam);
        if (isVoiceEngineAvailable) {
            if (this.voiceEngineSpeechRecognizer == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            VoiceSdkLog.info("SpeechRecognizerImpl", "startRecognize called");
            SpeechRecognizerListenerStub listenerStub = this.voiceEngineSpeechRecognizer.listener;
            if (listenerStub != null && listenerStub.started) {
                VoiceSdkLog.warn("SpeechRecognizerImpl", "already start recognize");
            } else {
                SpeechRecognizerWrapper remoteRecognizer = this.voiceEngineSpeechRecognizer.wrapper;
                if (remoteRecognizer != null) {
                    // multiSlotsParams is passed to the wrapper unchanged. Unlike init, this
                    // method does not read or rewrite its keys.
                    remoteRecognizer.startRecognize(multiSlotsParams);
                } else {
                    VoiceSdkLog.error("SpeechRecognizerImpl", "startRecognize error");
                }
            }
        } else {
            if (this.aipluginSpeechRecognizer == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            VoiceSdkLog.info("SpeechRecognizerImpl", "startRecognize called");
            SpeechRecognizerListenerStub listenerStub = this.aipluginSpeechRecognizer.listener;
            if (listenerStub != null && listenerStub.started) {
                VoiceSdkLog.info("SpeechRecognizerImpl", "already start recognize");
            } else {
                SpeechRecognizerWrapper remoteRecognizer = this.aipluginSpeechRecognizer.wrapper;
                if (remoteRecognizer != null) {
                    remoteRecognizer.startRecognize(multiSlotsParams);
                } else {
                    VoiceSdkLog.error("SpeechRecognizerImpl", "startRecognize error");
                }
            }
        }
    }

    @Override
    public void stopRecognize() {
        // Plain forward to the wrapper's stopRecognize. There is no started check, so stopping
        // when nothing is running is left to the wrapper.
        LogUtil.info(TAG, "stopRecognize: " + isVoiceEngineAvailable);
        if (isVoiceEngineAvailable) {
            if (this.voiceEngineSpeechRecognizer == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            VoiceSdkLog.info("SpeechRecognizerImpl", "stopRecognize called");
            SpeechRecognizerWrapper remoteRecognizer = this.voiceEngineSpeechRecognizer.wrapper;
            if (remoteRecognizer != null) {
                remoteRecognizer.stopRecognize();
            } else {
                VoiceSdkLog.error("SpeechRecognizerImpl", "stopRecognize error");
            }
        } else {
            if (this.aipluginSpeechRecognizer == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            VoiceSdkLog.info("SpeechRecognizerImpl", "stopRecognize called");
            SpeechRecognizerWrapper remoteRecognizer = this.aipluginSpeechRecognizer.wrapper;
            if (remoteRecognizer != null) {
                remoteRecognizer.stopRecognize();
            } else {
                VoiceSdkLog.error("SpeechRecognizerImpl", "stopRecognize error");
            }
        }
    }

    @Override
    public void stopRecognizeWithIdentification(String restriction) {
        if (isVoiceEngineAvailable) {
            if (this.voiceEngineSpeechRecognizer == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            // The log message names the variant taken, which tells the two paths apart in logs
            // when the wrapper is missing.
            if (isAsrSupportInterfaceWithParam) {
                VoiceSdkLog.info("SpeechRecognizerImpl", "stopRecognize with parameters called");
                SpeechRecognizerWrapper remoteRecognizer = this.voiceEngineSpeechRecognizer.wrapper;
                if (remoteRecognizer != null) {
                    remoteRecognizer.stopRecognizeWithIdentification(restriction);
                } else {
                    VoiceSdkLog.error("SpeechRecognizerImpl", "stopRecognize with parameters error");
                }
            } else {
                VoiceSdkLog.info("SpeechRecognizerImpl", "stopRecognize called");
                SpeechRecognizerWrapper remoteRecognizer = this.voiceEngineSpeechRecognizer.wrapper;
                if (remoteRecognizer != null) {
                    remoteRecognizer.stopRecognize();
                } else {
                    VoiceSdkLog.error("SpeechRecognizerImpl", "stopRecognize error");
                }
            }
        } else {
            if (this.aipluginSpeechRecognizer == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            if (isAsrSupportInterfaceWithParam) {
                VoiceSdkLog.info("SpeechRecognizerImpl", "stopRecognize with parameters called");
                SpeechRecognizerWrapper remoteRecognizer = this.aipluginSpeechRecognizer.wrapper;
                if (remoteRecognizer != null) {
                    remoteRecognizer.stopRecognizeWithIdentification(restriction);
                } else {
                    VoiceSdkLog.error("SpeechRecognizerImpl", "stopRecognize with parameters error");
                }
            } else {
                VoiceSdkLog.info("SpeechRecognizerImpl", "stopRecognize called");
                SpeechRecognizerWrapper remoteRecognizer = this.aipluginSpeechRecognizer.wrapper;
                if (remoteRecognizer != null) {
                    remoteRecognizer.stopRecognize();
                } else {
                    VoiceSdkLog.error("SpeechRecognizerImpl", "stopRecognize error");
                }
            }
        }
    }

    @Override
    public void updateLexicon(Map<String, String> map) {
        LogUtil.info(TAG, "updateLexicon: " + isVoiceEngineAvailable + ", with param: " + isAsrSupportInterfaceWithParam);
        if (isVoiceEngineAvailable) {
            if (this.voiceEngineSpeechRecognizer == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            VoiceSdkLog.info("SpeechRecognizerImpl", "update lexicon called");
            SpeechRecognizerWrapper remoteRecognizer = this.voiceEngineSpeechRecognizer.wrapper;
            if (remoteRecognizer != null) {
                remoteRecognizer.updateLexicon(map);
            } else {
                VoiceSdkLog.error("SpeechRecognizerImpl", "update lexicon error");
            }
        } else {
            if (this.aipluginSpeechRecognizer == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            VoiceSdkLog.info("SpeechRecognizerImpl", "update lexicon called");
            SpeechRecognizerWrapper remoteRecognizer = this.aipluginSpeechRecognizer.wrapper;
            if (remoteRecognizer != null) {
                remoteRecognizer.updateLexicon(map);
            } else {
                VoiceSdkLog.error("SpeechRecognizerImpl", "update lexicon error");
            }
        }
    }

    @Override
    public void writeAudio(byte[] userAudio, int size, int format) {
        if (isVoiceEngineAvailable) {
            if (this.voiceEngineSpeechRecognizer == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            SpeechRecognizerWrapper remoteRecognizer = this.voiceEngineSpeechRecognizer.wrapper;
            if (remoteRecognizer != null) {
                remoteRecognizer.writeAudio(userAudio, size, format);
            } else {
                VoiceSdkLog.error("SpeechRecognizerImpl", "writeAudio error");
            }
        } else {
            if (this.aipluginSpeechRecognizer == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            SpeechRecognizerWrapper remoteRecognizer = this.aipluginSpeechRecognizer.wrapper;
            if (remoteRecognizer != null) {
                remoteRecognizer.writeAudio(userAudio, size, format);
            } else {
                VoiceSdkLog.error("SpeechRecognizerImpl", "writeAudio error");
            }
        }
    }

    @Override
    public void writeAudioOnFailed(byte[] dataStream, boolean isSpeaker) {
        LogUtil.info(TAG, "writeAudioOnFailed: " + dataStream.length);
        if (isVoiceEngineAvailable) {
            if (this.voiceEngineSpeechRecognizer == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            if (this.voiceEngineSpeechRecognizer.wrapper == null) {
                VoiceSdkLog.error("SpeechRecognizerImpl", "writeAudioOnFailed error");
            }
        } else {
            if (this.aipluginSpeechRecognizer == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            if (this.aipluginSpeechRecognizer.wrapper == null) {
                VoiceSdkLog.error("SpeechRecognizerImpl", "writeAudioOnFailed error");
            }
        }
    }

    @Override
    public void writeAudioWithIdentification(byte[] userAudio, int size, int format, String restriction) {
        if (isVoiceEngineAvailable) {
            if (this.voiceEngineSpeechRecognizer == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            if (isAsrSupportInterfaceWithParam) {
                SpeechRecognizerWrapper remoteRecognizer = this.voiceEngineSpeechRecognizer.wrapper;
                if (remoteRecognizer != null) {
                    remoteRecognizer.writeAudioWithIdentification(userAudio, size, format, restriction);
                } else {
                    VoiceSdkLog.error("SpeechRecognizerImpl", "writeAudio with parameters error");
                }
            } else {
                SpeechRecognizerWrapper remoteRecognizer = this.voiceEngineSpeechRecognizer.wrapper;
                if (remoteRecognizer != null) {
                    remoteRecognizer.writeAudio(userAudio, size, format);
                } else {
                    VoiceSdkLog.error("SpeechRecognizerImpl", "writeAudio error");
                }
            }
        } else {
            if (this.aipluginSpeechRecognizer == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            if (isAsrSupportInterfaceWithParam) {
                SpeechRecognizerWrapper remoteRecognizer = this.aipluginSpeechRecognizer.wrapper;
                if (remoteRecognizer != null) {
                    remoteRecognizer.writeAudioWithIdentification(userAudio, size, format, restriction);
                } else {
                    VoiceSdkLog.error("SpeechRecognizerImpl", "writeAudio with parameters error");
                }
            } else {
                SpeechRecognizerWrapper remoteRecognizer = this.aipluginSpeechRecognizer.wrapper;
                if (remoteRecognizer != null) {
                    remoteRecognizer.writeAudio(userAudio, size, format);
                } else {
                    VoiceSdkLog.error("SpeechRecognizerImpl", "writeAudio error");
                }
            }
        }
    }
}
