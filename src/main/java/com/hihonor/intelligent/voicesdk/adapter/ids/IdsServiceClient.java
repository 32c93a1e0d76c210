/*
 * Routes IDS data calls (query, update, delete, hot words, dialog history, destroy) to one of two
 * remote clients: the voice engine client or the AI plugin engine client. The client is chosen
 * once, in the constructor. The constructor wires the chosen client with a connector that holds
 * the application context, a state counter starting at 0, and a ServiceConnection object.
 * bindIdsService binds the chosen package's PluginService and sets the state to 1 on success, so a
 * second call skips binding. The data methods read the client's service field, which the
 * constructor leaves null; while it is null they log a warning and return null, or "-1" from
 * destroy.
 */
package com.hihonor.intelligent.voicesdk.adapter.ids;

import app.dormenex.AiEngineProxy;
import app.dormenex.IdsConnectionRelay;
import app.dormenex.IdsServiceBinder;
import app.dormenex.IdsServiceCallback;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import logging.VoiceSdkLog;

import com.hihonor.intelligent.voicesdk.adapter.LogUtil;
import com.hihonor.intelligent.voicesdk.adapter.PluginUtils;

import ids.AiEngineClient;
import ids.AiEngineConnection;
import ids.IdsServiceConnection;
import ids.IdsServiceConnector;
import ids.IdsServiceForwarder;

import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * VoiceEngine用的idsServiceClient管理类
 */
public class IdsServiceClient implements IdsInnerServiceInterface {
    /**
     * Log tag for most messages in this class. The bind-success and permission-denied messages use
     * the literal tag "IdsEngineService" instead.
     */
    private static final String TAG = "IdsServiceClient";

    /**
     * voice engine是否支持ids
     */
    private final boolean isVoiceEngineAvailable;

    /**
     * 如果VoiceEngine存在的话，走这个Client能力
     */
    private AiEngineClient idsServiceClientInVoiceEngine;

    /**
     * 如果VoiceEngine不存在的话，走这个Client能力
     */
    private app.dormenex.IdsServiceClient idsServiceClientInAiPluginEngine;

    /**
     * 构造方法，通过PluginUtils.isSupportIdsInVoiceEngine判断是否使用VoiceEngine
     *
     * @param context the context
     */
    public IdsServiceClient(Context context) {
        // Passes the flag from PluginUtils.isSupportIdsInVoiceEngine to the two-argument
        // constructor. The backend is therefore fixed per instance and never checked again.
        this(context, PluginUtils.isSupportIdsInVoiceEngine(context));
    }

    /**
     * 传入参数构造方法
     *
     * @param context                the context
     * @param isVoiceEngineAvailable 是否使用VoiceEngine
     */
    public IdsServiceClient(Context context, boolean isVoiceEngineAvailable) {
        // The flag is final and every public method branches on it. Only the client field for the
        // chosen branch is assigned; the other stays null, so reading the wrong field would throw
        // a NullPointerException.
        this.isVoiceEngineAvailable = isVoiceEngineAvailable;
        LogUtil.info(TAG, "use voice engine: " + this.isVoiceEngineAvailable);
        if (isVoiceEngineAvailable) {
            AiEngineClient engineClient = new AiEngineClient();
            // The service field starts null. Every data method except delete checks it before
            // making a remote call, so calls made while it is still null do no remote work.
            engineClient.service = null;
            IdsServiceConnector connector = new IdsServiceConnector();
            // Stores the application context rather than the passed one, so the connector does not
            // keep a reference to a short-lived context such as an Activity.
            connector.context = context.getApplicationContext();
            // State 0 means not bound. bindIdsService sets it to 1 only after bindService returns
            // true, and refuses to bind while it reads 1.
            connector.state = new AtomicInteger(0);
            // The connection is built with a back-reference to the connector. It is the
            // ServiceConnection later passed to bindService.
            connector.connection = new IdsServiceConnection(connector);
            engineClient.connector = connector;
            // The AiEngineConnection wraps the client itself. bindIdsService copies it into
            // connector.callback, and if this field is null, binding logs a warning and stops.
            engineClient.connection = new AiEngineConnection(engineClient);
            this.idsServiceClientInVoiceEngine = engineClient;
        } else {
            // Mirrors the voice engine setup with different types. IdsServiceBinder is the
            // connector, IdsConnectionRelay is the ServiceConnection and IdsServiceCallback is the
            // callback.
            app.dormenex.IdsServiceClient pluginClient = new app.dormenex.IdsServiceClient();
            pluginClient.service = null;
            IdsServiceBinder connector = new IdsServiceBinder();
            connector.context = context.getApplicationContext();
            connector.state = new AtomicInteger(0);
            connector.connection = new IdsConnectionRelay(connector);
            pluginClient.binder = connector;
            pluginClient.callback = new IdsServiceCallback(pluginClient);
            this.idsServiceClientInAiPluginEngine = pluginClient;
        }
    }

    /**
     * 绑定服务方法
     */
    public void bindIdsService() {
        VoiceSdkLog.info(TAG, "init called");
        // Both branches run the same steps. Each checks the connector, then the callback, then
        // skips if state is 1. Otherwise it stores the callback, sets a branch-specific
        // identifier, builds an explicit Intent, binds, and marks state 1 on success.
        if (this.isVoiceEngineAvailable) {
            AiEngineClient engineClient = this.idsServiceClientInVoiceEngine;
            VoiceSdkLog.info(TAG, "init called");
            IdsServiceConnector connector = engineClient.connector;
            // The constructor always assigns the connector, so this branch is taken only if the
            // field has been cleared since construction.
            if (connector == null) {
                VoiceSdkLog.warn(TAG, "init call dead aiengine");
            } else {
                AiEngineConnection callback = engineClient.connection;
                // The callback check comes before the state check. A missing callback therefore
                // stops binding even when the state was never set.
                if (callback == null) {
                    VoiceSdkLog.idsWarn("bind callback is null");
                } else if (connector.state.get() == 1) {
                    // 已经绑定过，不重复绑定
                    VoiceSdkLog.idsWarn("bind service not repeat call");
                } else {
                    // The callback is stored before bindService is called, so it is already in
                    // place when connection callbacks start running on the executor.
                    connector.callback = callback;
                    // Identifier set for the voice engine path. The plugin path sets a numeric
                    // engineId instead.
                    connector.packageName = "ids_binder";
                    // Explicit component, so only the named PluginService of that package is
                    // bound. Together with BIND_AUTO_CREATE, the system creates that service if it
                    // is not running.
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName("com.hihonor.voiceengine",
                            "com.hihonor.voiceengine.plugin.PluginService"));
                    // The executor is created once and kept on the connector. Retries after a
                    // failed bind reuse it instead of creating another pool. bindService delivers
                    // the connection's callbacks on this executor.
                    if (connector.executor == null) {
                        connector.executor = Executors.newCachedThreadPool();
                    }
                    try {
                        // bindService returns false when the system will not bind the service.
                        // State then stays 0, so a later bindIdsService call tries again.
                        if (!connector.context.bindService(intent, Context.BIND_AUTO_CREATE, connector.executor,
                                connector.connection)) {
                            VoiceSdkLog.idsWarn("bind service fail");
                        } else {
                            VoiceSdkLog.info("IdsEngineService", "bind service succ");
                            // State 1 records that the bind request was accepted. It does not mean
                            // the service is already connected, and service may still be null
                            // right after this line.
                            connector.state.set(1);
                        }
                    } catch (SecurityException e) {
                        // A SecurityException is caught and only logged. State stays 0 and the
                        // caller sees no exception, so a failed bind can only be noticed through
                        // the logs or a null service.
                        VoiceSdkLog.warn("IdsEngineService", "no permission to bind service");
                    }
                }
            }
        } else {
            app.dormenex.IdsServiceClient pluginClient = this.idsServiceClientInAiPluginEngine;
            VoiceSdkLog.info(TAG, "init called");
            IdsServiceBinder connector = pluginClient.binder;
            if (connector == null) {
                VoiceSdkLog.warn(TAG, "init call dead aiengine");
            } else {
                IdsServiceCallback callback = pluginClient.callback;
                if (callback == null) {
                    VoiceSdkLog.idsWarn("bind callback is null");
                } else if (connector.state.get() == 1) {
                    // 已经绑定过，不重复绑定
                    VoiceSdkLog.idsWarn("bind service not repeat call");
                } else {
                    connector.callback = callback;
                    // Plugin-path counterpart of the packageName set on the voice engine path. It
                    // is stored on the connector before binding, like the callback.
                    connector.engineId = 329728;
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName("com.hihonor.aipluginengine",
                            "com.hihonor.aipluginengine.plugin.PluginService"));
                    if (connector.executor == null) {
                        connector.executor = Executors.newCachedThreadPool();
                    }
                    try {
                        if (!connector.context.bindService(intent, Context.BIND_AUTO_CREATE, connector.executor,
                                connector.connection)) {
                            VoiceSdkLog.idsWarn("bind service fail");
                        } else {
                            VoiceSdkLog.info("IdsEngineService", "bind service succ");
                            connector.state.set(1);
                        }
                    } catch (SecurityException e) {
                        VoiceSdkLog.warn("IdsEngineService", "no permission to bind service");
                    }
                }
            }
        }
    }

    /**
     * Forwards straight to the client's deleteKv. This method makes no check of the service field
     * itself, unlike the other data methods below.
     */
    @Override
    public String delete(String param) throws RemoteException {
        VoiceSdkLog.info(TAG, "ids delete kv called");
        if (this.isVoiceEngineAvailable) {
            return this.idsServiceClientInVoiceEngine.deleteKv(param);
        } else {
            return this.idsServiceClientInAiPluginEngine.deleteKv(param);
        }
    }

    @Override
    public String deleteHotWords(String param) throws RemoteException {
        VoiceSdkLog.info(TAG, "ids delete HotWords called");
        // Starts as null. The caller gets null either when service is not available yet or when
        // the remote call returns null, and cannot tell the two apart.
        String result = null;
        if (this.isVoiceEngineAvailable) {
            AiEngineClient engineClient = this.idsServiceClientInVoiceEngine;
            VoiceSdkLog.info(TAG, "ids delete HotWords called");
            // The remote call goes through service.delegate. A RemoteException from it is not
            // caught here and propagates to the caller, as the signature declares.
            if (engineClient.service != null) {
                VoiceSdkLog.info(TAG, "init, params: " + param);
                result = engineClient.service.delegate.deleteHotWords(param);
            } else {
                VoiceSdkLog.warn(TAG, "ids delete error");
            }
            return result;
        } else {
            app.dormenex.IdsServiceClient pluginClient = this.idsServiceClientInAiPluginEngine;
            VoiceSdkLog.info(TAG, "ids delete HotWords called");
            if (pluginClient.service != null) {
                VoiceSdkLog.info(TAG, "init, params: " + param);
                result = pluginClient.service.delegate.deleteHotWords(param);
            } else {
                VoiceSdkLog.warn(TAG, "ids delete error");
            }
            return result;
        }
    }

    @Override
    public String destroy() throws RemoteException {
        VoiceSdkLog.info(TAG, "ids  destroy called");
        // Returns "-1" when no service is present and "0" once destroy() returns. The method
        // neither clears the service field nor resets the connector state, so a later
        // bindIdsService call still reads 1 and skips binding.
        String result = "-1";
        if (this.isVoiceEngineAvailable) {
            AiEngineClient engineClient = this.idsServiceClientInVoiceEngine;
            VoiceSdkLog.info(TAG, "ids  destroy called");
            IdsServiceForwarder serviceProxy = engineClient.service;
            if (serviceProxy != null) {
                // destroy is called on the service object itself, not on its delegate as in the
                // other calls. Any RemoteException it throws propagates before result is set to
                // "0".
                serviceProxy.destroy();
                result = "0";
            } else {
                VoiceSdkLog.warn(TAG, "ids delete error");
            }
            return result;
        } else {
            app.dormenex.IdsServiceClient pluginClient = this.idsServiceClientInAiPluginEngine;
            VoiceSdkLog.info(TAG, "ids  destroy called");
            AiEngineProxy serviceProxy = pluginClient.service;
            if (serviceProxy != null) {
                serviceProxy.destroy();
                result = "0";
            } else {
                VoiceSdkLog.warn(TAG, "ids delete error");
            }
            return result;
        }
    }

    /**
     * Follows the same pattern as deleteHotWords. It returns null while service is null, and
     * otherwise returns the delegate's query result unchanged.
     */
    @Override
    public String query(String param) throws RemoteException {
        VoiceSdkLog.info(TAG, "ids query called");
        String result = null;
        if (this.isVoiceEngineAvailable) {
            AiEngineClient engineClient = this.idsServiceClientInVoiceEngine;
            VoiceSdkLog.info(TAG, "ids query called");
            if (engineClient.service != null) {
                VoiceSdkLog.info(TAG, "init, params: " + param);
                result = engineClient.service.delegate.query(param);
            } else {
                VoiceSdkLog.warn(TAG, "ids query error");
            }
            return result;
        } else {
            app.dormenex.IdsServiceClient pluginClient = this.idsServiceClientInAiPluginEngine;
            VoiceSdkLog.info(TAG, "ids query called");
            if (pluginClient.service != null) {
                VoiceSdkLog.info(TAG, "init, params: " + param);
                result = pluginClient.service.delegate.query(param);
            } else {
                VoiceSdkLog.warn(TAG, "ids query error");
            }
            return result;
        }
    }

    /**
     * Same null-service and delegate pattern, forwarding the parameter string unchanged to
     * queryDialogHistory on whichever backend was chosen at construction.
     */
    @Override
    public String queryDialogHistory(String param) throws RemoteException {
        VoiceSdkLog.info(TAG, "ids  queryDialogHistory called");
        String result = null;
        if (this.isVoiceEngineAvailable) {
            AiEngineClient engineClient = this.idsServiceClientInVoiceEngine;
            VoiceSdkLog.info(TAG, "ids  queryDialogHistory called");
            if (engineClient.service != null) {
                VoiceSdkLog.info(TAG, "init, params: " + param);
                result = engineClient.service.delegate.queryDialogHistory(param);
            } else {
                VoiceSdkLog.warn(TAG, "ids queryDialogHistory error");
            }
            return result;
        } else {
            app.dormenex.IdsServiceClient pluginClient = this.idsServiceClientInAiPluginEngine;
            VoiceSdkLog.info(TAG, "ids  queryDialogHistory called");
            if (pluginClient.service != null) {
                VoiceSdkLog.info(TAG, "init, params: " + param);
                result = pluginClient.service.delegate.queryDialogHistory(param);
            } else {
                VoiceSdkLog.warn(TAG, "ids queryDialogHistory error");
            }
            return result;
        }
    }

    /**
     * Same pattern. The warning logged when service is null reads "ids query error", the same text
     * query uses, so the two failures share one log message.
     */
    @Override
    public String queryHotWords(String param) throws RemoteException {
        VoiceSdkLog.info(TAG, "ids query HotWords called");
        String result = null;
        if (this.isVoiceEngineAvailable) {
            AiEngineClient engineClient = this.idsServiceClientInVoiceEngine;
            VoiceSdkLog.info(TAG, "ids query HotWords called");
            if (engineClient.service != null) {
                VoiceSdkLog.info(TAG, "init, params: " + param);
                result = engineClient.service.delegate.queryHotWords(param);
            } else {
                VoiceSdkLog.warn(TAG, "ids query error");
            }
            return result;
        } else {
            app.dormenex.IdsServiceClient pluginClient = this.idsServiceClientInAiPluginEngine;
            VoiceSdkLog.info(TAG, "ids query HotWords called");
            if (pluginClient.service != null) {
                VoiceSdkLog.info(TAG, "init, params: " + param);
                result = pluginClient.service.delegate.queryHotWords(param);
            } else {
                VoiceSdkLog.warn(TAG, "ids query error");
            }
            return result;
        }
    }

    @Override
    public String syncGeneralDataFromCloud(String param) throws RemoteException {
        VoiceSdkLog.info(TAG, "ids  syncGeneralDataFromCloud called");
        if (this.isVoiceEngineAvailable) {
            return this.idsServiceClientInVoiceEngine.deleteKv(param);
        } else {
            return this.idsServiceClientInAiPluginEngine.deleteKv(param);
        }
    }

    /**
     * Same pattern. It returns null without a remote call while service is null, and otherwise
     * returns whatever the delegate's update returns.
     */
    @Override
    public String update(String param) throws RemoteException {
        VoiceSdkLog.info(TAG, "ids update called");
        String result = null;
        if (this.isVoiceEngineAvailable) {
            AiEngineClient engineClient = this.idsServiceClientInVoiceEngine;
            VoiceSdkLog.info(TAG, "ids update called");
            if (engineClient.service != null) {
                VoiceSdkLog.info(TAG, "init, params: " + param);
                result = engineClient.service.delegate.update(param);
            } else {
                VoiceSdkLog.warn(TAG, "ids update error");
            }
            return result;
        } else {
            app.dormenex.IdsServiceClient pluginClient = this.idsServiceClientInAiPluginEngine;
            VoiceSdkLog.info(TAG, "ids update called");
            if (pluginClient.service != null) {
                VoiceSdkLog.info(TAG, "init, params: " + param);
                result = pluginClient.service.delegate.update(param);
            } else {
                VoiceSdkLog.warn(TAG, "ids update error");
            }
            return result;
        }
    }

    /**
     * Same pattern for dialog history writes. The parameter string is logged and then forwarded
     * unchanged to the delegate.
     */
    @Override
    public String updateDialogHistory(String param) throws RemoteException {
        VoiceSdkLog.info(TAG, "ids  updateDialogHistory called");
        String result = null;
        if (this.isVoiceEngineAvailable) {
            AiEngineClient engineClient = this.idsServiceClientInVoiceEngine;
            VoiceSdkLog.info(TAG, "ids  updateDialogHistory called");
            if (engineClient.service != null) {
                VoiceSdkLog.info(TAG, "init, params: " + param);
                result = engineClient.service.delegate.updateDialogHistory(param);
            } else {
                VoiceSdkLog.warn(TAG, "ids updateDialogHistory error");
            }
            return result;
        } else {
            app.dormenex.IdsServiceClient pluginClient = this.idsServiceClientInAiPluginEngine;
            VoiceSdkLog.info(TAG, "ids  updateDialogHistory called");
            if (pluginClient.service != null) {
                VoiceSdkLog.info(TAG, "init, params: " + param);
                result = pluginClient.service.delegate.updateDialogHistory(param);
            } else {
                VoiceSdkLog.warn(TAG, "ids updateDialogHistory error");
            }
            return result;
        }
    }

    /**
     * Same pattern. The null-service warning "ids update error" is shared with update, so the log
     * alone does not show which of the two calls failed.
     */
    @Override
    public String updateHotWords(String param) throws RemoteException {
        VoiceSdkLog.info(TAG, "ids update HotWords called");
        String result = null;
        if (this.isVoiceEngineAvailable) {
            AiEngineClient engineClient = this.idsServiceClientInVoiceEngine;
            VoiceSdkLog.info(TAG, "ids update HotWords called");
            if (engineClient.service != null) {
                VoiceSdkLog.info(TAG, "init, params: " + param);
                result = engineClient.service.delegate.updateHotWords(param);
            } else {
                VoiceSdkLog.warn(TAG, "ids update error");
            }
            return result;
        } else {
            app.dormenex.IdsServiceClient pluginClient = this.idsServiceClientInAiPluginEngine;
            VoiceSdkLog.info(TAG, "ids update HotWords called");
            if (pluginClient.service != null) {
                VoiceSdkLog.info(TAG, "init, params: " + param);
                result = pluginClient.service.delegate.updateHotWords(param);
            } else {
                VoiceSdkLog.warn(TAG, "ids update error");
            }
            return result;
        }
    }
}
