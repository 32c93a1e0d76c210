/*
 * Adapts the SDK's dialog calls to one of two remote back ends, chosen once by the
 * isVoiceEngineAvailable flag: a voice-engine wrapper or an AI-engine session. The constructor
 * builds only the chosen side's object graph, with an unbound connection in state 0. Every later
 * method branches on the same final flag, so the other field stays null and is never read. init
 * records the listener, installs a callback that forwards onInited and onError to it, and starts
 * binding the remote plugin service. doDialog, doDialogStream, doEvent and destroy call the remote
 * service object only when it is non-null (the constructor leaves it unset) and otherwise just log
 * an error.
 */
package com.hihonor.intelligent.voicesdk.adapter.dm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import aidl.dialog.DialogStreamInterface;

import com.hihonor.intelligent.voicesdk.adapter.LogUtil;
import com.hihonor.intelligent.voicesdk.adapter.PluginUtils;

import engine.client.DialogCallback;
import engine.client.DialogStreamAdapter;
import engine.client.EngineConnector;
import engine.client.EngineServiceConnection;
import engine.client.EngineServiceConnectionHandler;
import engine.client.EngineServiceWrapper;
import engine.client.EngineSession;

import logging.AiEngineLog;

import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import voiceclient.VoiceDialogStreamListenerStub;
import voiceclient.VoiceDmService;
import voiceclient.VoiceDmServiceWrapper;
import voiceclient.VoiceEngineBindCallback;
import voiceclient.VoiceEngineInitCallback;
import voiceclient.VoiceEngineProxy;
import voiceclient.VoiceEngineServiceConnection;

import voicedialog.VoiceDialogStreamCallback;


public class DmServiceImpl implements DmService {
    private static final String TAG = "DmServiceImpl";

    /**
     * Final, so the back end chosen at construction cannot change; each method tests it to pick
     * the non-null one of the two engine fields.
     */
    private final boolean isVoiceEngineAvailable;

    private EngineSession dmServiceInAiEngine; // aiengine提供的dm实例

    /**
     * Read when a callback fires, not when it is built, so a later init with a new listener also
     * redirects the callback objects installed by earlier calls.
     */
    private DialogListener dialogListener;

    private VoiceDmServiceWrapper dmServiceInVoiceEngine; // voiceengine提供的dm实例

    /**
     * 构造函数
     *
     * @param context Context
     */
    public DmServiceImpl(Context context) {
        // Lets PluginUtils decide from the context whether the voice engine is used; the second
        // constructor takes that decision as a parameter.
        this(context, PluginUtils.isSupportDmInVoiceEngine(context));
    }

    /**
     * 构造函数
     *
     * @param context Context
     * @param isVoiceEngineAvailable boolean
     */
    public DmServiceImpl(Context context, boolean isVoiceEngineAvailable) {
        this.isVoiceEngineAvailable = isVoiceEngineAvailable;

        LogUtil.info(TAG, "use voice engine: " + isVoiceEngineAvailable);

        // 组装dm服务封装及其绑定代理，绑定状态初始为0（未绑定）
        if (isVoiceEngineAvailable) {
            VoiceDmServiceWrapper voiceWrapper = new VoiceDmServiceWrapper();
            // The remote service reference starts null, and the dialog methods treat null as not
            // connected, returning null or only logging.
            voiceWrapper.dmServiceWrapper = null;
            VoiceEngineProxy engineProxy = new VoiceEngineProxy();
            engineProxy.context = context;
            // Each wrapper owns its own proxy and bind state; the ServiceConnection and bind
            // callback are built with a reference back to the object that owns them.
            engineProxy.bindState = new AtomicInteger(0);
            engineProxy.serviceConnection = new VoiceEngineServiceConnection(engineProxy);
            voiceWrapper.engineProxy = engineProxy;
            voiceWrapper.bindCallback = new VoiceEngineBindCallback(voiceWrapper);
            dmServiceInVoiceEngine = voiceWrapper;
        } else {
            // Same assembly with the AI-engine classes: a session with no service yet, a connector
            // holding the context and a state of 0, and a handler tied back to the session.
            EngineSession engineSession = new EngineSession();
            engineSession.engineService = null;
            EngineConnector connector = new EngineConnector();
            connector.context = context;
            connector.state = new AtomicInteger(0);
            connector.connection = new EngineServiceConnection(connector);
            engineSession.connector = connector;
            engineSession.connectionHandler = new EngineServiceConnectionHandler(engineSession);
            dmServiceInAiEngine = engineSession;
        }
    }

    /**
     * 初始化
     *
     * @param listener 初始化回调
     */
    public void init(final DialogListener listener) {
        LogUtil.info(TAG, "dialog init called");

        // Thrown before anything is stored, so a rejected call leaves the previous listener and
        // bind state untouched.
        if (listener == null) {
            throw new NullPointerException("listener is null");
        }

        this.dialogListener = listener;

        if (isVoiceEngineAvailable) {
            VoiceEngineInitCallback initCallback = new VoiceEngineInitCallback() {
                @Override
                public void onInited() {
                    dialogListener.onInited();
                }

                @Override
                public void onError(int errCode, String errInfo) {
                    dialogListener.onError(errCode, errInfo);
                }
            };
            AiEngineLog.info(TAG, "dialog init called");
            // Installed before the bind attempt so every error path below can report through it;
            // all of them use code 1007.
            dmServiceInVoiceEngine.initCallback = initCallback;
            VoiceEngineProxy engineProxy = dmServiceInVoiceEngine.engineProxy;
            if (engineProxy == null) {
                AiEngineLog.error(TAG, "init call dead aiengine");
                dmServiceInVoiceEngine.initCallback.onError(1007, "init call dead aiengine");
            } else {
                VoiceEngineBindCallback bindCallback = dmServiceInVoiceEngine.bindCallback;
                // Here and when already bound, init returns with only a log entry, and the
                // listener receives neither onInited nor onError from this call.
                if (bindCallback == null) {
                    AiEngineLog.warn("bind callback is null");
                } else if (engineProxy.bindState.get() == 1) { // 1表示已绑定
                    AiEngineLog.warn("bind service not repeat call");
                } else {
                    engineProxy.bindCallback = bindCallback;
                    engineProxy.binderName = "intention_agent_binder";
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName("com.hihonor.voiceengine",
                            "com.hihonor.voiceengine.plugin.PluginService"));
                    // Created once per proxy and reused on retries; this Context.bindService
                    // overload delivers ServiceConnection callbacks on the executor's threads
                    // instead of the main thread.
                    if (engineProxy.executor == null) {
                        engineProxy.executor = Executors.newCachedThreadPool();
                    }
                    // bindState becomes 1 only when bindService returns true. On false or
                    // SecurityException it stays 0 and the listener gets onError, so a later
                    // init() tries to bind again.
                    try {
                        if (!engineProxy.context.bindService(intent, Context.BIND_AUTO_CREATE,
                                engineProxy.executor, engineProxy.serviceConnection)) {
                            AiEngineLog.warn("bind service fail");
                            dmServiceInVoiceEngine.initCallback.onError(1007, "bind service fail");
                        } else {
                            AiEngineLog.info("DmEngineProxy", "bind service succ");
                            engineProxy.bindState.set(1);
                        }
                    } catch (SecurityException e) {
                        AiEngineLog.error("DmEngineProxy", "no permission to bind service");
                        dmServiceInVoiceEngine.initCallback.onError(1007, "no permission to bind service");
                    }
                }
            }
        } else {
            DialogCallback initCallback = new DialogCallback() {
                @Override
                public void onInited() {
                    dialogListener.onInited();
                }

                @Override
                public void onError(int errCode, String errInfo) {
                    dialogListener.onError(errCode, errInfo);
                }
            };
            AiEngineLog.info(TAG, "dialog init called");
            // Same sequence as the voice-engine branch, with the connector's state in place of
            // bindState and the AI-engine plugin service as the target.
            dmServiceInAiEngine.dialogCallback = initCallback;
            EngineConnector connector = dmServiceInAiEngine.connector;
            if (connector == null) {
                AiEngineLog.error(TAG, "init call dead aiengine");
                dmServiceInAiEngine.dialogCallback.onError(1007, "init call dead aiengine");
            } else {
                EngineServiceConnectionHandler connectionHandler = dmServiceInAiEngine.connectionHandler;
                if (connectionHandler == null) {
                    AiEngineLog.warn("bind callback is null");
                } else if (connector.state.get() == 1) { // 1表示已绑定
                    AiEngineLog.warn("bind service not repeat call");
                } else {
                    connector.callback = connectionHandler;
                    connector.pluginId = 328704;
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName("com.hihonor.aipluginengine",
                            "com.hihonor.aipluginengine.plugin.PluginService"));
                    if (connector.executor == null) {
                        connector.executor = Executors.newCachedThreadPool();
                    }
                    try {
                        if (!connector.context.bindService(intent, Context.BIND_AUTO_CREATE,
                                connector.executor, connector.connection)) {
                            AiEngineLog.warn("bind service fail");
                            dmServiceInAiEngine.dialogCallback.onError(1007, "bind service fail");
                        } else {
                            AiEngineLog.info("DmEngineProxy", "bind service succ");
                            // As with bindState above, state stays 0 on a false return or a
                            // SecurityException, so another init retries the bind.
                            connector.state.set(1);
                        }
                    } catch (SecurityException e) {
                        AiEngineLog.error("DmEngineProxy", "no permission to bind service");
                        dmServiceInAiEngine.dialogCallback.onError(1007, "no permission to bind service");
                    }
                }
            }
        }
    }

    /**
     * 销毁DmService接口
     *
     */
    @Override
    public void destroy() {
        // Only delegates to the remote service; nothing in this method changes the bind state, the
        // executor or the stored listener.
        if (isVoiceEngineAvailable) {
            AiEngineLog.info(TAG, "destroy called");
            VoiceDmService dmService = dmServiceInVoiceEngine.dmServiceWrapper;
            if (dmService != null) {
                dmService.destroy();
            } else {
                AiEngineLog.error(TAG, "destroy error, dmServiceWrapper has not be init");
            }
        } else {
            AiEngineLog.info(TAG, "destroy called");
            EngineServiceWrapper dmService = dmServiceInAiEngine.engineService;
            if (dmService != null) {
                dmService.destroy();
            } else {
                AiEngineLog.error(TAG, "destroy error, dmServiceWrapper has not be init");
            }
        }
    }

    /**
     * 同步非流式接口
     *
     * @param text 请求文本
     * @return 应答文本，服务未初始化时为null
     */
    @Override
    public String doDialog(String text) {
        // Stays null and is returned as such when the remote service has not been set.
        String answer = null;
        if (isVoiceEngineAvailable) {
            AiEngineLog.info(TAG, "doDialog called");
            VoiceDmService dmService = dmServiceInVoiceEngine.dmServiceWrapper;
            if (dmService != null) {
                answer = dmService.doDialog(text);
            } else {
                AiEngineLog.error(TAG, "doDialog error");
            }
            // Returning here keeps the AI-engine code below for the case where the flag is false.
            return answer;
        }
        AiEngineLog.info(TAG, "doDialog called");
        EngineServiceWrapper dmService = dmServiceInAiEngine.engineService;
        if (dmService != null) {
            answer = dmService.doDialog(text);
        } else {
            AiEngineLog.error(TAG, "doDialog error");
        }
        return answer;
    }

    /**
     * 异步流式接口
     *
     * @param text 请求文本
     * @param listener 结果回调
     * @return 服务返回结果，服务未初始化时为null
     */
    @Override
    public String doDialogStream(String text, final IDialogStreamListener listener) {
        String streamResponse = null;
        if (isVoiceEngineAvailable) {
            // Adapts the caller's listener to the voice-engine callback type: each remote result's
            // data and type are copied into this SDK's IDialogStreamResult, while errors and
            // cancellation checks pass straight through.
            VoiceDialogStreamCallback callback = new VoiceDialogStreamCallback() {
                @Override
                public IBinder asBinder() {
                    // Reports the caller listener's binder rather than one belonging to this
                    // adapter.
                    return listener.asBinder();
                }

                @Override
                public void onDmStreamResult(com.hihonor.voicekit.dm.service.IDialogStreamResult result) {
                    IDialogStreamResult streamResult = new IDialogStreamResult();
                    streamResult.setData(result.data);
                    streamResult.setType(result.type);
                    listener.onDmStreamResult(streamResult);
                }

                @Override
                public void onError(int errCode, String errInfo) {
                    listener.onError(errCode, errInfo);
                }

                @Override
                public boolean isCanceled() {
                    return listener.isCanceled();
                }
            };

            AiEngineLog.info(TAG, "doDialog stream called");
            if (dmServiceInVoiceEngine.dmServiceWrapper != null) {
                VoiceDialogStreamListenerStub listenerStub = new VoiceDialogStreamListenerStub();
                // attachInterface registers the stub under the listener descriptor, so a
                // queryLocalInterface for that descriptor in this process returns the stub itself
                // rather than a proxy.
                listenerStub.attachInterface(listenerStub,
                        "com.hihonor.voicekit.dm.service.IDialogStreamListener");
                listenerStub.callback = callback;
                // The value returned to the caller is whatever the remote doDialogStream returns.
                streamResponse = dmServiceInVoiceEngine.dmServiceWrapper.doDialogStream(text, listenerStub);
            } else {
                AiEngineLog.error(TAG, "doDialog stream error, dmServiceWrapper has not be init");
            }
            // When the service is not set, the listener is not called at all; the caller gets only
            // null.
            return streamResponse;
        } else {
            // Same adaptation for the AI-engine types, whose result class comes from a different
            // package with the same data and type fields.
            DialogStreamInterface callback = new DialogStreamInterface() {
                @Override
                public IBinder asBinder() {
                    return listener.asBinder();
                }

                @Override
                public void onDmStreamResult(com.hihonor.aipluginengine.dm.service.IDialogStreamResult result) {
                    IDialogStreamResult streamResult = new IDialogStreamResult();
                    streamResult.setData(result.data);
                    streamResult.setType(result.type);
                    listener.onDmStreamResult(streamResult);
                }

                @Override
                public void onError(int errCode, String errInfo) {
                    listener.onError(errCode, errInfo);
                }

                @Override
                public boolean isCanceled() {
                    return listener.isCanceled();
                }
            };

            AiEngineLog.info(TAG, "doDialog stream called");
            if (dmServiceInAiEngine.engineService != null) {
                DialogStreamAdapter listenerStub = new DialogStreamAdapter();
                listenerStub.attachInterface(listenerStub,
                        "com.hihonor.aipluginengine.dm.service.IDialogStreamListener");
                listenerStub.localListener = callback;
                // On the AI-engine side the equivalent remote call is startDialogStream.
                streamResponse = dmServiceInAiEngine.engineService.startDialogStream(text, listenerStub);
            } else {
                AiEngineLog.error(TAG, "doDialog stream error, dmServiceWrapper has not be init");
            }
            return streamResponse;
        }
    }

    /**
     * 事件直达接口
     *
     * @param content 请求文本
     */
    @Override
    public void doEvent(String content) {
        // Returns nothing in either branch; when the remote service is not set, the event is
        // logged as an error and dropped.
        if (isVoiceEngineAvailable) {
            AiEngineLog.info(TAG, "doEvent called");
            VoiceDmService dmService = dmServiceInVoiceEngine.dmServiceWrapper;
            if (dmService != null) {
                dmService.doEvent(content);
            } else {
                AiEngineLog.error(TAG, "doEvent error");
            }
        } else {
            AiEngineLog.info(TAG, "doEvent called");
            EngineServiceWrapper dmService = dmServiceInAiEngine.engineService;
            if (dmService != null) {
                dmService.doEvent(content);
            } else {
                AiEngineLog.error(TAG, "doEvent error");
            }
        }
    }
}
