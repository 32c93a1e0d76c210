/*
 * Routes personal text-to-speech requests to one of two remote plugin services. The choice is made
 * once at construction, by whether the voice engine package hosts the "elviro" plugin. Each
 * constructor builds a single ElviRoEngine holder with an AiEngineConnection and a bind callback,
 * and stores it in the field for that choice, leaving the other field null. init must come first:
 * it stores the parameters and listener on the holder and binds the chosen PluginService. The
 * synthesis, cache-load and stop methods forward through the holder's engineProxy, logging and
 * returning while it is null, and destroyEngine releases the proxy, connection and listeners.
 */
package com.hihonor.intelligent.voicesdk.adapter.elviro;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import logging.VoiceSdkLog;

import com.hihonor.intelligent.voicesdk.adapter.LogUtil;
import com.hihonor.intelligent.voicesdk.adapter.PluginUtils;

import elviro.AiEngineConnection;
import elviro.ElviRoEngine;
import elviro.EngineConnectionCallback;
import elviro.EngineLoadConnectionCallback;
import elviro.EngineProxy;
import elviro.SynthesisCallbackAdapter;

import speech.callback.RecognitionCallback;
import speech.callback.SynthesisCallback2;

import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Personal speech synthesis service that uses the voice engine when it hosts the plugin,
 * and the AI plugin engine otherwise.
 */
public class PersonServiceImpl implements PersonTtsService {

    /**
     * Tag for the LogUtil entries only; the VoiceSdkLog calls use "h" in the voice-engine branches
     * and "e" in the plugin-engine branches.
     */
    private static final String TAG = "PersonServiceImpl";

    /**
     * Fixed at construction, and every public method branches on it first, so each method only
     * ever reads the holder field the constructor filled.
     */
    private final boolean isVoiceEngineAvailable;

    /**
     * Non-null only when isVoiceEngineAvailable is true. It carries the connection, bind callback,
     * listeners, init parameters and engine proxy for the voice engine backend.
     */
    private ElviRoEngine voiceEnginePersonService;

    /**
     * Non-null only when isVoiceEngineAvailable is false, in which case it is the holder every
     * method uses for the AI plugin engine backend.
     */
    private ElviRoEngine aipluginEnginePersonService;

    /**
     * Picks the backend once by checking whether the voice engine hosts the "elviro" plugin.
     * It then wires a connection and its bind callback for that backend only.
     */
    public PersonServiceImpl(Context context) {
        // The plugin check runs once, so this instance keeps the backend picked here even if the
        // plugin is later installed or removed.
        isVoiceEngineAvailable = PluginUtils.checkPluginInVoiceEngine(context, "elviro");
        LogUtil.info(TAG, "use voice engine: " + isVoiceEngineAvailable);
        if (isVoiceEngineAvailable) {
            // Both branches build the same kind of holder and differ only in which field receives
            // it; the callback is given the same holder it is attached to.
            ElviRoEngine service = new ElviRoEngine();
            service.connection = new AiEngineConnection(context);
            service.connectionCallback = new EngineConnectionCallback(service);
            this.voiceEnginePersonService = service;
        } else {
            ElviRoEngine service = new ElviRoEngine();
            service.connection = new AiEngineConnection(context);
            service.connectionCallback = new EngineConnectionCallback(service);
            this.aipluginEnginePersonService = service;
        }
    }

    /**
     * Selects the backend the same way as the single-argument constructor. The only difference is
     * the bind callback, an EngineLoadConnectionCallback that also receives isPrimaryLoader, so
     * whatever that flag changes happens inside the callback, not in this class.
     */
    public PersonServiceImpl(Context context, boolean isPrimaryLoader) {
        isVoiceEngineAvailable = PluginUtils.checkPluginInVoiceEngine(context, "elviro");
        LogUtil.info(TAG, "use voice engine: " + isVoiceEngineAvailable);
        if (isVoiceEngineAvailable) {
            ElviRoEngine service = new ElviRoEngine();
            service.connection = new AiEngineConnection(context);
            service.connectionCallback = new EngineLoadConnectionCallback(service, isPrimaryLoader);
            this.voiceEnginePersonService = service;
        } else {
            ElviRoEngine service = new ElviRoEngine();
            service.connection = new AiEngineConnection(context);
            service.connectionCallback = new EngineLoadConnectionCallback(service, isPrimaryLoader);
            this.aipluginEnginePersonService = service;
        }
    }

    /**
     * Starts an asynchronous bind to the chosen backend's PluginService and returns without
     * waiting. initListener is wrapped in a SynthesisCallback2 and stored as the holder's
     * listener. The only outcomes reported from inside this method are error 1007 when the
     * connection is gone, and bind failures passed to the bind callback's onConnectError.
     */
    @Override
    public void init(Map<String, String> paramMap, InitListener initListener) {
        LogUtil.info(TAG, "startSynthesis");
        if (isVoiceEngineAvailable) {
            ElviRoEngine voiceEnginePersonService = this.voiceEnginePersonService;
            // The anonymous callback forwards both outcomes unchanged to initListener. It is built
            // before the parameter check, so a null paramMap throws before anything is stored on
            // the holder.
            SynthesisCallback2 initCallback = new SynthesisCallback2() {
                @Override
                public void onError(int code, String message) {
                    initListener.onError(code, message);
                }

                @Override
                public void onSuccess() {
                    initListener.onSuccess();
                }
            };
            VoiceSdkLog.info("h", "PERSONAL_TTS_SDK start init personal tts engine");
            // A null map fails fast with NullPointerException instead of being stored as
            // initParams and handed on to the remote engine later.
            if (paramMap == null) {
                throw new NullPointerException("init parameters or listener is null");
            }
            AiEngineConnection connection = voiceEnginePersonService.connection;
            // destroyEngine sets the connection to null, so calling init after destroy lands here
            // and reports error 1007 to the listener at once instead of binding.
            if (connection == null) {
                initCallback.onError(1007, "init call dead aiengine");
            } else {
                // Stored before the bind-state check, so a repeated init that skips binding still
                // replaces the listener and parameters with the latest ones.
                voiceEnginePersonService.listener = initCallback;
                voiceEnginePersonService.initParams = paramMap;
                AiEngineConnection.ServiceCallback bindCallback = voiceEnginePersonService.connectionCallback;
                // Without a bind callback nothing is bound and only a warning is logged, so
                // initListener hears nothing back from this call.
                if (bindCallback == null) {
                    VoiceSdkLog.warn("AiEngineService", "PERSONAL_TTS_SDK bind callback is null");
                } else if (connection.bindState.get() == 1) {
                    // a bind request has already been made
                    VoiceSdkLog.warn("AiEngineService", "PERSONAL_TTS_SDK bind service not repeat call");
                } else {
                    connection.callback = bindCallback;
                    // The voice engine backend names the plugin by this binder name, while the
                    // plugin engine branch sets a numeric pluginId instead. Both are set on the
                    // connection before bindService is called.
                    connection.binderName = "elviro_binder";
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName("com.hihonor.voiceengine",
                            "com.hihonor.voiceengine.plugin.PluginService"));
                    // Created lazily and reused on later binds. With the Executor overload of
                    // bindService, the ServiceConnection callbacks run on this pool rather than
                    // the main thread.
                    if (connection.executor == null) {
                        connection.executor = Executors.newCachedThreadPool();
                    }
                    try {
                        // Flag 1 is Context.BIND_AUTO_CREATE, which starts the service if it is
                        // not running. A false return means the system could not find or bind the
                        // service, and it is reported through onConnectError.
                        if (!connection.context.bindService(intent, 1, connection.executor,
                                connection.connection)) {
                            VoiceSdkLog.warn("AiEngineService", "PERSONAL_TTS_SDK bind service fail");
                            bindCallback.onConnectError("bind service fail");
                        } else {
                            VoiceSdkLog.info("AiEngineService", "PERSONAL_TTS_SDK bind service succ");
                            // bindState becomes 1 only after bindService returns true. A failed or
                            // denied bind therefore leaves it unchanged, and a later init may try
                            // again.
                            connection.bindState.set(1);
                        }
                    } catch (SecurityException e) {
                        // Binding to a service the caller has no permission for throws
                        // SecurityException. It is turned into onConnectError("no permission") so
                        // it takes the same path as a false return.
                        VoiceSdkLog.warn("AiEngineService", "PERSONAL_TTS_SDK no permission to bind service");
                        bindCallback.onConnectError("no permission");
                    }
                }
            }
        } else {
            // Mirrors the voice-engine branch step by step; only the target package and the plugin
            // identification differ.
            ElviRoEngine aipluginEnginePersonService = this.aipluginEnginePersonService;
            SynthesisCallback2 initCallback = new SynthesisCallback2() {
                @Override
                public void onError(int code, String message) {
                    initListener.onError(code, message);
                }

                @Override
                public void onSuccess() {
                    initListener.onSuccess();
                }
            };
            VoiceSdkLog.info("e", "PERSONAL_TTS_SDK start init personal tts engine");
            if (paramMap == null) {
                throw new NullPointerException("init parameters or listener is null");
            }
            AiEngineConnection connection = aipluginEnginePersonService.connection;
            if (connection == null) {
                initCallback.onError(1007, "init call dead aiengine");
            } else {
                aipluginEnginePersonService.listener = initCallback;
                aipluginEnginePersonService.initParams = paramMap;
                AiEngineConnection.ServiceCallback bindCallback = aipluginEnginePersonService.connectionCallback;
                if (bindCallback == null) {
                    VoiceSdkLog.warn("AiEngineService", "PERSONAL_TTS_SDK bind callback is null");
                } else if (connection.bindState.get() == 1) {
                    // a bind request has already been made
                    VoiceSdkLog.warn("AiEngineService", "PERSONAL_TTS_SDK bind service not repeat call");
                } else {
                    connection.callback = bindCallback;
                    // This backend identifies the plugin by a numeric pluginId rather than a
                    // binder name. The component below points at the plugin engine package instead
                    // of the voice engine.
                    connection.pluginId = 656384;
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName("com.hihonor.aipluginengine",
                            "com.hihonor.aipluginengine.plugin.PluginService"));
                    if (connection.executor == null) {
                        connection.executor = Executors.newCachedThreadPool();
                    }
                    try {
                        if (!connection.context.bindService(intent, 1, connection.executor,
                                connection.connection)) {
                            VoiceSdkLog.warn("AiEngineService", "PERSONAL_TTS_SDK bind service fail");
                            bindCallback.onConnectError("bind service fail");
                        } else {
                            VoiceSdkLog.info("AiEngineService", "PERSONAL_TTS_SDK bind service succ");
                            connection.bindState.set(1);
                        }
                    } catch (SecurityException e) {
                        VoiceSdkLog.warn("AiEngineService", "PERSONAL_TTS_SDK no permission to bind service");
                        bindCallback.onConnectError("no permission");
                    }
                }
            }
        }
    }

    /**
     * Starts one-shot synthesis of content through engineProxy. Events travel from the engine
     * through a SynthesisCallbackAdapter into a RecognitionCallback listener, which forwards each
     * one unchanged to the caller's SynthesisCallback. If the proxy is still null, the method logs
     * and returns without calling the callback, so the caller gets no onError.
     */
    @Override
    public void startSynthesis(String engineId, String contentType, String content, SynthesisCallback callback) throws RemoteException {
        LogUtil.info(TAG, "startSynthesis");
        if (isVoiceEngineAvailable) {
            ElviRoEngine voiceEnginePersonService = this.voiceEnginePersonService;
            // Built on every call, even when the proxy check below then drops it unused.
            RecognitionCallback listener = new RecognitionCallback() {
                @Override
                public void onStart() {
                    callback.onStart();
                }

                @Override
                public void onAudioAvailable(String audioBase64) {
                    callback.onAudioAvailable(audioBase64);
                }

                @Override
                public void onDone() {
                    callback.onDone();
                }

                @Override
                public void onError(int code, String errMsg) {
                    callback.onError(code, errMsg);
                }
            };
            VoiceSdkLog.info("h", "PERSONAL_TTS_SDK start synthesis");
            // All three strings are required. A null throws before the holder's listener is
            // replaced, so a synthesis already running keeps its listener.
            if (engineId == null || contentType == null || content == null) {
                throw new NullPointerException("synthesis param is null");
            }
            if (voiceEnginePersonService.engineProxy == null) {
                VoiceSdkLog.warn("h", "PERSONAL_TTS_SDK personTtsWrapper is null, return");
            } else {
                // Overwrites any earlier synthesisListener, so the holder keeps only the callback
                // of the most recent request. The adapter is built from the field just set.
                voiceEnginePersonService.synthesisListener = listener;
                SynthesisCallbackAdapter wrappedCallback =
                        new SynthesisCallbackAdapter(voiceEnginePersonService.synthesisListener);
                voiceEnginePersonService.engineProxy.startSynthesis(engineId, contentType, content,
                        wrappedCallback);
            }
        } else {
            // Same flow as the voice-engine branch, against the plugin engine holder and with log
            // tag "e".
            ElviRoEngine aipluginEnginePersonService = this.aipluginEnginePersonService;
            RecognitionCallback listener = new RecognitionCallback() {
                @Override
                public void onStart() {
                    callback.onStart();
                }

                @Override
                public void onAudioAvailable(String audioBase64) {
                    callback.onAudioAvailable(audioBase64);
                }

                @Override
                public void onDone() {
                    callback.onDone();
                }

                @Override
                public void onError(int code, String errMsg) {
                    callback.onError(code, errMsg);
                }
            };
            VoiceSdkLog.info("e", "PERSONAL_TTS_SDK start synthesis");
            if (engineId == null || contentType == null || content == null) {
                throw new NullPointerException("synthesis param is null");
            }
            if (aipluginEnginePersonService.engineProxy == null) {
                VoiceSdkLog.warn("e", "PERSONAL_TTS_SDK personTtsWrapper is null, return");
            } else {
                aipluginEnginePersonService.synthesisListener = listener;
                SynthesisCallbackAdapter wrappedCallback =
                        new SynthesisCallbackAdapter(aipluginEnginePersonService.synthesisListener);
                aipluginEnginePersonService.engineProxy.startSynthesis(engineId, contentType, content,
                        wrappedCallback);
            }
        }
    }

    /**
     * Like startSynthesis, but every option travels in a Bundle and is passed to
     * startSynthesisWithBundle. The proxy check comes before the bundle check, so with no proxy a
     * null bundle is only logged, never thrown.
     */
    @Override
    public void startStreamSynthesis(Bundle bundle, SynthesisCallback synthesisCallback) throws RemoteException {
        LogUtil.info(TAG, "startStreamSynthesis");
        if (isVoiceEngineAvailable) {
            ElviRoEngine voiceEnginePersonService = this.voiceEnginePersonService;
            RecognitionCallback listener = new RecognitionCallback() {
                @Override
                public void onStart() {
                    synthesisCallback.onStart();
                }

                @Override
                public void onAudioAvailable(String audioBase64) {
                    synthesisCallback.onAudioAvailable(audioBase64);
                }

                @Override
                public void onDone() {
                    synthesisCallback.onDone();
                }

                @Override
                public void onError(int code, String errMsg) {
                    synthesisCallback.onError(code, errMsg);
                }
            };
            VoiceSdkLog.info("h", "PERSONAL_TTS_SDK start synthesis");
            if (voiceEnginePersonService.engineProxy == null) {
                VoiceSdkLog.warn("h", "PERSONAL_TTS_SDK personTtsWrapper is null, return");
            } else {
                // Checked only once a proxy exists, and before the listener is replaced.
                // synthesisCallback itself is not checked despite the message.
                if (bundle == null) {
                    throw new NullPointerException("synthesis bundle or synthesisCallback is null");
                }
                voiceEnginePersonService.synthesisListener = listener;
                SynthesisCallbackAdapter wrappedCallback =
                        new SynthesisCallbackAdapter(voiceEnginePersonService.synthesisListener);
                voiceEnginePersonService.engineProxy.startSynthesisWithBundle(bundle, wrappedCallback);
            }
        } else {
            // Same flow against the plugin engine holder.
            ElviRoEngine aipluginEnginePersonService = this.aipluginEnginePersonService;
            RecognitionCallback listener = new RecognitionCallback() {
                @Override
                public void onStart() {
                    synthesisCallback.onStart();
                }

                @Override
                public void onAudioAvailable(String audioBase64) {
                    synthesisCallback.onAudioAvailable(audioBase64);
                }

                @Override
                public void onDone() {
                    synthesisCallback.onDone();
                }

                @Override
                public void onError(int code, String errMsg) {
                    synthesisCallback.onError(code, errMsg);
                }
            };
            VoiceSdkLog.info("e", "PERSONAL_TTS_SDK start synthesis");
            if (aipluginEnginePersonService.engineProxy == null) {
                VoiceSdkLog.warn("e", "PERSONAL_TTS_SDK personTtsWrapper is null, return");
            } else {
                if (bundle == null) {
                    throw new NullPointerException("synthesis bundle or synthesisCallback is null");
                }
                aipluginEnginePersonService.synthesisListener = listener;
                SynthesisCallbackAdapter wrappedCallback =
                        new SynthesisCallbackAdapter(aipluginEnginePersonService.synthesisListener);
                aipluginEnginePersonService.engineProxy.startSynthesisWithBundle(bundle, wrappedCallback);
            }
        }
    }

    /**
     * Replays or loads cached audio through startSynthesisWithOptions, using the same listener and
     * adapter chain as the synthesis calls. Unlike startStreamSynthesis, a null bundle is not
     * rejected and is passed to the proxy as given.
     */
    @Override
    public void loadCacheAudio(Bundle bundle, SynthesisCallback synthesisCallback) {
        LogUtil.info(TAG, "loadCacheAudio");
        if (isVoiceEngineAvailable) {
            ElviRoEngine voiceEnginePersonService = this.voiceEnginePersonService;
            RecognitionCallback listener = new RecognitionCallback() {
                @Override
                public void onStart() {
                    synthesisCallback.onStart();
                }

                @Override
                public void onAudioAvailable(String audioBase64) {
                    synthesisCallback.onAudioAvailable(audioBase64);
                }

                @Override
                public void onDone() {
                    synthesisCallback.onDone();
                }

                @Override
                public void onError(int code, String errMsg) {
                    synthesisCallback.onError(code, errMsg);
                }
            };
            VoiceSdkLog.info("h", "PERSONAL_TTS_SDK start loadCacheAudio");
            if (voiceEnginePersonService.engineProxy == null) {
                VoiceSdkLog.warn("h", "PERSONAL_TTS_SDK personTtsWrapper is null, return");
            } else {
                // Replaces the listener of any synthesis in progress, so its later events reach
                // this call's synthesisCallback.
                voiceEnginePersonService.synthesisListener = listener;
                SynthesisCallbackAdapter wrappedCallback =
                        new SynthesisCallbackAdapter(voiceEnginePersonService.synthesisListener);
                voiceEnginePersonService.engineProxy.startSynthesisWithOptions(bundle, wrappedCallback);
            }
        } else {
            // Same flow against the plugin engine holder.
            ElviRoEngine aipluginEnginePersonService = this.aipluginEnginePersonService;
            RecognitionCallback listener = new RecognitionCallback() {
                @Override
                public void onStart() {
                    synthesisCallback.onStart();
                }

                @Override
                public void onAudioAvailable(String audioBase64) {
                    synthesisCallback.onAudioAvailable(audioBase64);
                }

                @Override
                public void onDone() {
                    synthesisCallback.onDone();
                }

                @Override
                public void onError(int code, String errMsg) {
                    synthesisCallback.onError(code, errMsg);
                }
            };
            VoiceSdkLog.info("e", "PERSONAL_TTS_SDK start loadCacheAudio");
            if (aipluginEnginePersonService.engineProxy == null) {
                VoiceSdkLog.warn("e", "PERSONAL_TTS_SDK personTtsWrapper is null, return");
            } else {
                aipluginEnginePersonService.synthesisListener = listener;
                SynthesisCallbackAdapter wrappedCallback =
                        new SynthesisCallbackAdapter(aipluginEnginePersonService.synthesisListener);
                aipluginEnginePersonService.engineProxy.startSynthesisWithOptions(bundle, wrappedCallback);
            }
        }
    }

    /**
     * Asks the engine to stop synthesis for engineId. The stored synthesisListener is left in
     * place, so any events the engine still sends after stopping reach the last caller's callback.
     */
    @Override
    public void stopSynthesis(String engineId) throws RemoteException {
        LogUtil.info(TAG, "stopSynthesis");
        if (isVoiceEngineAvailable) {
            ElviRoEngine voiceEnginePersonService = this.voiceEnginePersonService;
            VoiceSdkLog.info("h", "PERSONAL_TTS_SDK stop synthesis");
            // engineId is required even when there is no proxy, so a null id always throws and
            // never reaches the log-and-return path.
            if (engineId == null) {
                throw new NullPointerException("stop synthesis appId is null");
            }
            EngineProxy personTtsWrapper = voiceEnginePersonService.engineProxy;
            if (personTtsWrapper == null) {
                VoiceSdkLog.warn("h", "PERSONAL_TTS_SDK personTtsWrapper is null, return");
            } else {
                personTtsWrapper.stopSynthesis(engineId);
            }
        } else {
            // Same flow against the plugin engine holder.
            ElviRoEngine aipluginEnginePersonService = this.aipluginEnginePersonService;
            VoiceSdkLog.info("e", "PERSONAL_TTS_SDK stop synthesis");
            if (engineId == null) {
                throw new NullPointerException("stop synthesis appId is null");
            }
            EngineProxy personTtsWrapper = aipluginEnginePersonService.engineProxy;
            if (personTtsWrapper == null) {
                VoiceSdkLog.warn("e", "PERSONAL_TTS_SDK personTtsWrapper is null, return");
            } else {
                personTtsWrapper.stopSynthesis(engineId);
            }
        }
    }

    /**
     * Releases the chosen backend in a fixed order. First the remote engine is destroyed while the
     * connection is still bound, then the service is unbound, then callbacks and listeners are
     * cleared. A second call finds the proxy and connection already null and only clears the
     * fields again. Because the connection is never rebuilt, init afterwards reports error 1007.
     */
    @Override
    public void destroyEngine() throws RemoteException {
        LogUtil.info(TAG, "destroyEngine");
        if (isVoiceEngineAvailable) {
            ElviRoEngine voiceEnginePersonService = this.voiceEnginePersonService;
            VoiceSdkLog.info("h", "PERSONAL_TTS_SDK destroy engine");
            EngineProxy personTtsWrapper = voiceEnginePersonService.engineProxy;
            if (personTtsWrapper != null) {
                // Called before unbind, so the destroy request is sent while the binding is still
                // in place; the proxy field is cleared right after, so synthesis calls then log
                // and return.
                personTtsWrapper.destroyEngine();
                voiceEnginePersonService.engineProxy = null;
            }
            AiEngineConnection connection = voiceEnginePersonService.connection;
            if (connection != null) {
                // The field is nulled after unbinding, so a repeated destroyEngine does not unbind
                // the same connection twice.
                connection.unbind();
                voiceEnginePersonService.connection = null;
            }
            // Clearing the bind callback and listeners drops the references to caller-supplied
            // callbacks, so no later engine event can reach them through this holder.
            voiceEnginePersonService.connectionCallback = null;
            voiceEnginePersonService.listener = null;
            voiceEnginePersonService.initCallback = null;
            voiceEnginePersonService.synthesisListener = null;
        } else {
            // Same teardown order against the plugin engine holder.
            ElviRoEngine aipluginEnginePersonService = this.aipluginEnginePersonService;
            VoiceSdkLog.info("e", "PERSONAL_TTS_SDK destroy engine");
            EngineProxy personTtsWrapper = aipluginEnginePersonService.engineProxy;
            if (personTtsWrapper != null) {
                personTtsWrapper.destroyEngine();
                aipluginEnginePersonService.engineProxy = null;
            }
            AiEngineConnection connection = aipluginEnginePersonService.connection;
            if (connection != null) {
                connection.unbind();
                aipluginEnginePersonService.connection = null;
            }
            aipluginEnginePersonService.connectionCallback = null;
            aipluginEnginePersonService.listener = null;
            aipluginEnginePersonService.initCallback = null;
            aipluginEnginePersonService.synthesisListener = null;
        }
    }
}
