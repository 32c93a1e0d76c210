package com.hihonor.voiceaccess;

import android.text.TextUtils;

import com.hihonor.intellianalytics.dataanalysis.dataplatform.businessevent.MultiTargetRunnable;
import com.hihonor.intellianalytics.dataanalysis.training.TrainingReportAction;
import com.hihonor.voiceaccess.access.AccessCodeDesc;
import com.hihonor.voiceaccess.access.VoiceAccessByteRequest;
import com.hihonor.voiceaccess.access.VoiceAccessCallback;
import com.hihonor.voiceaccess.access.VoiceAccessContext;
import com.hihonor.voiceaccess.access.VoiceAccessFileRequest;
import com.hihonor.voiceaccess.access.VoiceAccessResponse;
import com.hihonor.voiceaccess.access.aksk.AccessByAkSkService;
import com.hihonor.voiceaccess.access.pki.AccessByPkiService;
import com.hihonor.voiceaccess.auth.AuthCodeDesc;
import com.hihonor.voiceaccess.auth.VoiceAccessAuthCallback;
import com.hihonor.voiceaccess.auth.VoiceAccessAuthResp;
import com.hihonor.voiceaccess.auth.aksk.AuthByAkSk;
import com.hihonor.voiceaccess.auth.pki.AuthByPki;
import com.hihonor.voiceaccess.http.HttpUtils;
import com.hihonor.voiceaccess.http.RealEventAdapter;
import com.hihonor.voiceaccess.http.WebSocketAdapter;
import com.hihonor.voiceaccess.url.AccessUrlManager;
import com.hihonor.voiceaccess.utils.EnvironmentUtil;
import com.hihonor.voiceaccess.utils.ThreadPoolExecutorUtil;
import com.hihonor.voiceaccess.utils.log.RunLog;
import com.hihonor.voiceaccess.utils.report.AuthReportHelper;
import com.hihonor.voiceaccess.utils.terminal.NetworkUtil;

import okhttp3.RequestBody;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.WebSocketListener;
import okhttp3.Headers;
import okhttp3.OkHttpClient;

import config.LoadConfigCallback;

import okhttp3.internal.sse.RealEventSource;

/**
 * Process-wide singleton reached through getInstance. Until init has completed once, auth,
 * request, upload and clearToken only return or log a not-initialized result. The HTTP, SSE and
 * WebSocket passthroughs never check this.
 */
public class VoiceAccessService {
    private static final String TAG = "VoiceAccessService";

    private AccessByAkSkService accessByAkSkService;

    private AccessByPkiService accessByPkiService;

    private AuthByAkSk authByAkSk;

    private AuthByPki authByPki;

    private final Object initLock = new Object();

    /**
     * Volatile so that the unlocked reads see the write made under initLock. Those reads are the
     * fast path in init and the checks in auth, isErrorParam and clearToken. The same write also
     * makes visible every field initMain assigned before it.
     */
    private volatile boolean isInit;

    /**
     * Empty until init runs. After that it holds the gateway name used when a caller gives none.
     */
    private String initRequestGateWay = "";

    // Entry points used by the runnables submitted to the thread pool
    public static void dispatchAuth(VoiceAccessService voiceAccessService, VoiceAccessAuthCallback voiceAccessAuthCallback,
                                    VoiceAccessAuthType voiceAccessAuthType) {
        voiceAccessService.lambdaAuthDefault(voiceAccessAuthCallback, voiceAccessAuthType);
    }

    public static void dispatchAuthWithGateWay(VoiceAccessService voiceAccessService,
                                               VoiceAccessAuthCallback voiceAccessAuthCallback, VoiceAccessAuthType voiceAccessAuthType, String requestGateWay) {
        voiceAccessService.lambdaAuthWithGateWay(voiceAccessAuthCallback, voiceAccessAuthType, requestGateWay);
    }

    public static void dispatchRequest(VoiceAccessService voiceAccessService, VoiceAccessCallback voiceAccessCallback,
                                       VoiceAccessContext voiceAccessContext, String requestGateWay) {
        voiceAccessService.lambdaRequest(voiceAccessCallback, voiceAccessContext, requestGateWay);
    }

    /**
     * Holder-class idiom: the instance is created when VoiceAccessServiceHolder is first loaded.
     */
    public static VoiceAccessService getInstance() {
        return VoiceAccessServiceHolder.instance;
    }

    /**
     * Runs at most once per successful init, always under initLock.
     */
    private void initMain(VoiceAccessConf voiceAccessConf) {
        AuthByAkSk authByAkSk;
        RunLog.i(TAG, "init main context is " + voiceAccessConf.getContext());
        EnvironmentUtil.setAppContext(voiceAccessConf.getContext());
        EnvironmentUtil.setBusinessIdentifier(voiceAccessConf.getBusinessIdentifier());
        AccessUrlManager.getInstance().setRequestGateWay(voiceAccessConf.getRequestGateWay());
        this.initRequestGateWay = convertRequestGateWay(voiceAccessConf.getRequestGateWay());
        RunLog.i(TAG, "initRequestGateWay : " + initRequestGateWay);
        authByAkSk = new AuthByAkSk(voiceAccessConf);
        this.authByAkSk = authByAkSk;
        this.accessByAkSkService = new AccessByAkSkService();
        this.authByPki = new AuthByPki();
        this.accessByPkiService = new AccessByPkiService();
        AuthReportHelper.getInstance().cacheCallerPackageInfo(voiceAccessConf.getContext());
        final LoadConfigCallback enableLoadConfig = voiceAccessConf.getEnableLoadConfig();
        // This step runs only when a callback was supplied. The HTTP setup runs on the thread
        // pool, so init can return before it finishes.
        if (enableLoadConfig != null) {
            ThreadPoolExecutorUtil.getInstance().getThreadPool().execute(new Runnable() {
                @Override
                public final void run() {
                    HttpUtils.getInstance().init(enableLoadConfig);
                }
            });
        }
    }

    /**
     * The checks run in a fixed order: not initialized, then no network, then null type. Each
     * failure is reported and returned as a response, never thrown.
     */
    private VoiceAccessAuthResp auth(VoiceAccessAuthType voiceAccessAuthType, String requestGateWay) {
        AuthReportHelper.getInstance().setAllowedAuthResultReport();
        // Checked before the network because the app context used there is set only by initMain.
        if (!this.isInit) {
            RunLog.e(TAG, "auth: init failed");
            AuthReportHelper.getInstance().reportAuthResult(690000001, "not initialized");
            return new VoiceAccessAuthResp(AuthCodeDesc.HAS_NOT_INIT);
        } else if (!NetworkUtil.isNetworkConnected(EnvironmentUtil.getAppContext())) {
            RunLog.e(TAG, "auth: network is not connected");
            AuthReportHelper.getInstance().reportAuthResult(690000005, "network is not connected");
            return new VoiceAccessAuthResp(AuthCodeDesc.NET_DISCONNECT);
        } else if (voiceAccessAuthType == null) {
            RunLog.e(TAG, "auth: auth type is null");
            AuthReportHelper.getInstance().reportAuthResult(690000006, "auth type is null");
            return new VoiceAccessAuthResp(AuthCodeDesc.UN_MATCHING_AUTH_TYPE);
        } else {
            switch (voiceAccessAuthType) {
                case AK_SK:
                    return this.authByAkSk.auth(requestGateWay);
                case PKI:
                    return this.authByPki.auth(requestGateWay);
                default:
                    AuthReportHelper.getInstance().reportAuthResult(690000006, "auth type not match");
                    return new VoiceAccessAuthResp(AuthCodeDesc.UN_MATCHING_AUTH_TYPE);
            }
        }
    }

    /**
     * 1 gives "openAiGateway", 2 gives "dataPlatformGateway" and 3 gives "voiceGateway". Anything
     * else, including 0, gives "businessGateway".
     */
    private String convertRequestGateWay(int i) {
        if (i == 1) {
            return "openAiGateway";
        }
        if (i == 2) {
            return "dataPlatformGateway";
        }
        return i == 3 ? "voiceGateway" : "businessGateway";
    }

    /**
     * Returns null when the call may proceed, otherwise the error response to hand back. It uses
     * the same order as auth but does not report results.
     */
    private VoiceAccessResponse isErrorParam(VoiceAccessAuthType voiceAccessAuthType) {
        if (!this.isInit) {
            RunLog.e(TAG, "isErrorParam: init failed");
            return new VoiceAccessResponse(AccessCodeDesc.HAS_NOT_INIT);
        } else if (!NetworkUtil.isNetworkConnected(EnvironmentUtil.getAppContext())) {
            RunLog.e(TAG, "isErrorParam: network is not connected");
            return new VoiceAccessResponse(AccessCodeDesc.NET_DISCONNECT);
        } else if (voiceAccessAuthType != null) {
            return null;
        } else {
            RunLog.e(TAG, "isErrorParam: auth type is null");
            return new VoiceAccessResponse(AccessCodeDesc.UN_MATCHING_AUTH_TYPE);
        }
    }

    private void lambdaAuthDefault(VoiceAccessAuthCallback voiceAccessAuthCallback, VoiceAccessAuthType voiceAccessAuthType) {
        voiceAccessAuthCallback.onResult(auth(voiceAccessAuthType, initRequestGateWay));
    }

    private void lambdaAuthWithGateWay(VoiceAccessAuthCallback voiceAccessAuthCallback, VoiceAccessAuthType voiceAccessAuthType,
                                       String requestGateWay) {
        voiceAccessAuthCallback.onResult(auth(voiceAccessAuthType, requestGateWay));
    }

    private void lambdaRequest(VoiceAccessCallback voiceAccessCallback, VoiceAccessContext voiceAccessContext, String requestGateWay) {
        voiceAccessCallback.onResult(request(voiceAccessContext, requestGateWay));
    }

    private VoiceAccessResponse request(VoiceAccessContext voiceAccessContext, String requestGateWay) {
        // voiceAccessContext must not be null, because it is dereferenced before any check.
        VoiceAccessResponse isErrorParam = isErrorParam(voiceAccessContext.getAuthType());
        if (isErrorParam != null) {
            return isErrorParam;
        }
        switch (voiceAccessContext.getAuthType()) {
            case AK_SK:
                return accessByAkSkService.execute(voiceAccessContext, requestGateWay);
            case PKI:
                return accessByPkiService.execute(voiceAccessContext, requestGateWay);
            default:
                RunLog.e(TAG, "request: unsupported auth type: " + voiceAccessContext.getAuthType());
                return new VoiceAccessResponse(AccessCodeDesc.UN_MATCHING_AUTH_TYPE);
        }
    }

    private VoiceAccessResponse uploadBytes(VoiceAccessContext voiceAccessContext, VoiceAccessByteRequest voiceAccessByteRequest) {
        // The null request is checked before init and network, so it gives UPLOAD_FILES_EMPTY even
        // when the service is not initialized.
        if (voiceAccessByteRequest == null) {
            RunLog.e(TAG, "uploadBytes: request is null");
            return new VoiceAccessResponse(AccessCodeDesc.UPLOAD_FILES_EMPTY);
        }
        VoiceAccessResponse isErrorParam = isErrorParam(voiceAccessContext.getAuthType());
        if (isErrorParam != null) {
            return isErrorParam;
        }
        switch (voiceAccessContext.getAuthType()) {
            case AK_SK:
                return accessByAkSkService.executeUploadBytes(voiceAccessContext, voiceAccessByteRequest);
            case PKI:
                return accessByPkiService.executeUploadBytes(voiceAccessContext, voiceAccessByteRequest);
            default:
                RunLog.e(TAG, "uploadBytes: unsupported auth type: " + voiceAccessContext.getAuthType());
                return new VoiceAccessResponse(AccessCodeDesc.UN_MATCHING_AUTH_TYPE);
        }
    }

    private VoiceAccessResponse uploadFiles(VoiceAccessContext voiceAccessContext, VoiceAccessFileRequest voiceAccessFileRequest) {
        // As in uploadBytes, a null request wins over the init and network checks.
        if (voiceAccessFileRequest == null) {
            RunLog.e(TAG, "uploadFiles: request is null");
            return new VoiceAccessResponse(AccessCodeDesc.UPLOAD_FILES_EMPTY);
        }
        VoiceAccessResponse isErrorParam = isErrorParam(voiceAccessContext.getAuthType());
        if (isErrorParam != null) {
            return isErrorParam;
        }
        switch (voiceAccessContext.getAuthType()) {
            case AK_SK:
                return accessByAkSkService.executeUploadFiles(voiceAccessContext, voiceAccessFileRequest);
            case PKI:
                return accessByPkiService.executeUploadFiles(voiceAccessContext, voiceAccessFileRequest);
            default:
                RunLog.e(TAG, "uploadFiles: unsupported auth type: " + voiceAccessContext.getAuthType());
                return new VoiceAccessResponse(AccessCodeDesc.UN_MATCHING_AUTH_TYPE);
        }
    }

    /**
     * Without a callback there is nowhere to deliver the result, so nothing is queued and the call
     * is only logged.
     */
    public void authAsync(VoiceAccessAuthType id, VoiceAccessAuthCallback cb) {
        if (cb == null) {
            RunLog.e(TAG, "auth callback is null");
        } else {
            ThreadPoolExecutorUtil.getInstance().getThreadPool().execute(new TrainingReportAction(this,
                    cb, id, 3));
        }
    }

    public void authAsync(VoiceAccessAuthType id, VoiceAccessAuthCallback cb, String gate) {
        if (cb == null) {
            RunLog.e(TAG, "auth callback is null");
        } else {
            ThreadPoolExecutorUtil.getInstance().getThreadPool().execute(new MultiTargetRunnable(this, cb, id, gate,
                    5));
        }
    }

    public VoiceAccessAuthResp authSync(VoiceAccessAuthType voiceAccessAuthType) {
        return auth(voiceAccessAuthType, initRequestGateWay);
    }

    public VoiceAccessAuthResp authSync(VoiceAccessAuthType voiceAccessAuthType, String requestGateWay) {
        // A null or empty gateway falls back to the default chosen at init. Before init that
        // default is "", but auth then returns HAS_NOT_INIT anyway.
        if (requestGateWay == null || TextUtils.isEmpty(requestGateWay)) {
            return auth(voiceAccessAuthType, initRequestGateWay);
        }
        return auth(voiceAccessAuthType, requestGateWay);
    }

    /**
     * Does nothing before init. Only AK_SK and PKI clear a token, and other types are ignored. The
     * type must not be null, since switching on a null enum throws.
     */
    public void clearToken(VoiceAccessAuthType voiceAccessAuthType, String accessKey) {
        RunLog.i(TAG, "clearToken");
        if (!this.isInit) {
            RunLog.e(TAG, "clearToken: init failed");
            return;
        }
        switch (voiceAccessAuthType) {
            case AK_SK:
                this.accessByAkSkService.clearToken(accessKey);
                break;
            case PKI:
                this.accessByPkiService.clearToken(accessKey);
                break;
            default:
                break;
        }
    }

    public String getDefaultGateWay() {
        return this.initRequestGateWay;
    }

    /**
     * Ignored when the config or its context is null. Only the first successful call takes effect.
     * Later configs are dropped with just a log line.
     */
    public void init(VoiceAccessConf voiceAccessConf) {
        if (voiceAccessConf == null || voiceAccessConf.getContext() == null) {
            RunLog.e(TAG, "init conf or conf.context is null");
            return;
        }
        RunLog.i(TAG, "init method call : " + this.isInit);
        if (!this.isInit) {
            synchronized (this.initLock) {
                // The second check stops two threads that both passed the first from running
                // initMain twice. isInit is set only after initMain returns, so if initMain
                // throws, a later init call runs it again.
                if (!isInit) {
                    initMain(voiceAccessConf);
                    isInit = true;
                }
            }
        }
    }

    /**
     * Runs the HTTP setup on the caller's thread and does not check isInit.
     */
    public static void initHttp(LoadConfigCallback loadConfigCallback) {
        HttpUtils.getInstance().init(loadConfigCallback);
    }

    /**
     * Forwards the call with no content type and no builder. postAsyncCustom passes both.
     */
    public Call postAsync(String url, String requestGateWay, Headers headers, RequestBody body, Callback callback) {
        return HttpUtils.getInstance().post(url, requestGateWay, headers, body, null, null, callback);
    }

    public Call postAsyncCustom(String url, String requestGateWay, Headers headers, RequestBody body, String contentType, OkHttpClient.Builder builder, Callback callback) {
        return HttpUtils.getInstance().post(url, requestGateWay, headers, body, contentType, builder, callback);
    }

    /**
     * A null callback means nothing is queued. Unlike authSync, a null or empty gateway is passed
     * on unchanged rather than replaced by the default.
     */
    public void requestAsync(VoiceAccessContext voiceAccessContext, String requestGateWay, VoiceAccessCallback voiceAccessCallback) {
        if (voiceAccessCallback == null) {
            RunLog.e(TAG, "requestAsync callback is null");
        } else {
            ThreadPoolExecutorUtil.getInstance().getThreadPool().execute(new MultiTargetRunnable(this, voiceAccessCallback, voiceAccessContext,
                    requestGateWay, 4));
        }
    }

    public RealEventSource requestSse(String url, String requestGateWay, Headers headers, RequestBody body, RealEventAdapter.RealEventListener realEventListener) {
        return HttpUtils.getInstance().connect(url, requestGateWay, headers, body, realEventListener);
    }

    /**
     * The gateway is used as given, with no fallback to the init default.
     */
    public VoiceAccessResponse requestSync(VoiceAccessContext voiceAccessContext, String requestGateWay) {
        return request(voiceAccessContext, requestGateWay);
    }

    public WebSocketAdapter requestWebSocket(String url, Headers headers, WebSocketListener listener) {
        return HttpUtils.getInstance().newWebSocket(url, headers, listener);
    }

    public VoiceAccessResponse uploadBytesSync(VoiceAccessContext context, VoiceAccessByteRequest byteRequest) {
        return uploadBytes(context, byteRequest);
    }

    public VoiceAccessResponse uploadFilesSync(VoiceAccessContext context, VoiceAccessFileRequest fileRequest) {
        return uploadFiles(context, fileRequest);
    }

    public static class VoiceAccessServiceHolder {
        private static VoiceAccessService instance = new VoiceAccessService();

        private VoiceAccessServiceHolder() {
        }
    }

    private VoiceAccessService() {
    }
}
