/*
 * Wraps each multimodal QA and document operation in an asynchronous token request to
 * AuthUtil.authAsyncByPki for "voiceGateway". When the callback reports code 0, a new
 * MmqaAbilityImpl is built from the configured endpoint and the auth response's headers, and the
 * call is forwarded with the original request, the extra bundle and the listener. Any other code
 * is logged and passed to the listener as an ErrorInfo. Most entry points read the "x-trace-id"
 * entry from the extra bundle and return it at once, so the caller can later pass it to
 * cancelRequest.
 */
package com.hihonor.intelligent.voicekit;

import android.os.Bundle;

import com.hihonor.intelligent.bean.Endpoint;
import com.hihonor.intelligent.bean.ErrorInfo;
import com.hihonor.intelligent.bean.ExecuteResult;
import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.interfaces.MmqaAbility;
import com.hihonor.intelligent.llm.request.CheckDocumentStatusRequest;
import com.hihonor.intelligent.llm.request.ClearContextRequest;
import com.hihonor.intelligent.llm.request.StartConversationRequest;
import com.hihonor.intelligent.llm.request.StartDocumentQAAgainRequest;
import com.hihonor.intelligent.llm.request.StartDocumentQARequest;
import com.hihonor.intelligent.llm.request.UploadDocumentRequest;
import com.hihonor.intelligent.llm.result.CheckDocumentStatusResult;
import com.hihonor.intelligent.llm.result.ClearContextResult;
import com.hihonor.intelligent.llm.result.StartConversationResult;
import com.hihonor.intelligent.llm.result.StartDocumentQAAgainResult;
import com.hihonor.intelligent.llm.result.StartDocumentQAResult;
import com.hihonor.intelligent.llm.result.UploadDocumentResult;
import com.hihonor.intelligent.mmqa.impl.MmqaAbilityImpl;
import com.hihonor.intelligent.mmqa.request.CommonQaRequest;
import com.hihonor.intelligent.mmqa.request.CommonQaV2Request;
import com.hihonor.intelligent.mmqa.request.InferRequest;
import com.hihonor.intelligent.mmqa.request.UploadRequest;
import com.hihonor.intelligent.mmqa.result.CommonQaResult;
import com.hihonor.intelligent.mmqa.result.CommonQaV2Result;
import com.hihonor.intelligent.mmqa.result.InferResult;
import com.hihonor.intelligent.mmqa.result.UploadResult;
import com.hihonor.intelligent.util.AuthUtil;
import com.hihonor.intelligent.util.LogUtil;
import com.hihonor.voiceaccess.auth.VoiceAccessAuthResp;

import java.util.Locale;
import java.util.Map;

/**
 * support llm related request
 *
 */
public class MmqaAbilityWrapper extends RequestWrapper implements MmqaAbility {

    /**
     * Log tag shared by every LogUtil call in this class, taken from the simple class name.
     */
    private static final String TAG = MmqaAbilityWrapper.class.getSimpleName();

    /**
     * Set once by the constructor and may be null; getMmqaAbility checks it on each authorized
     * call instead of failing here.
     */
    private VoiceKitConfig sdkConfig;

    /**
     * MmqaAbilityWrapper Constructor
     *
     * @param sdkConfig sdkConfig
     */
    public MmqaAbilityWrapper(VoiceKitConfig sdkConfig) {
        this.sdkConfig = sdkConfig;
    }

    @Override
    public void onAuthSuccessed(Map<String, String> authResult) {

    }

    @Override
    public void onAuthFailed(Exception e) {

    }

    /**
     * Builds a new MmqaAbilityImpl for every authorized call, so the headers from one auth
     * response are never reused by a later request.
     */
    private MmqaAbilityImpl getMmqaAbility(VoiceAccessAuthResp authResp) {
        RequestParams requestParams = new RequestParams();
        if (sdkConfig != null) {
            requestParams.setEndpoint(sdkConfig.getEndpoint());
        } else {
            // A missing config only logs a warning; the request still goes ahead with a default
            // Endpoint instead of throwing.
            LogUtil.warning(TAG, "sdkConfig is null");
            Endpoint endpoint = new Endpoint();
            requestParams.setEndpoint(endpoint);
        }
        // Only the headers come from the auth result; the endpoint comes from sdkConfig or the
        // default Endpoint chosen above.
        requestParams.setHeaders(authResp.getRequestHeaders());
        return new MmqaAbilityImpl(requestParams);
    }

    /**
     * Shared failure path for every operation: logs the code and description, then notifies the
     * listener if one was given.
     */
    private <T extends ExecuteResult> void onAuthError(String traceId, VoiceAccessAuthResp authResp, EventListener<T> eventListener) {
        LogUtil.error(TAG, "errorCode:" + authResp.getCode() + ", " + authResp.getDesc());
        LogUtil.error(TAG, String.format(Locale.ROOT, "request token error: %s", authResp.getDesc()));
        if (eventListener != null) {
            // For example, an auth response with code -1 and description d gives
            // ErrorInfo(traceId, 3, "", "-1", d); the numeric code is turned into a string with
            // String.valueOf.
            eventListener.onError(new ErrorInfo(traceId, 3, "", String.valueOf(authResp.getCode()), authResp.getDesc()));
        }
    }

    @Override
    public void clearContext(ClearContextRequest request, Bundle bundle, EventListener<ClearContextResult> listener) {
        LogUtil.info(TAG, "clearContext");
        // The extra bundle is built before the async auth starts, and the lambda captures this
        // copy rather than the caller's bundle.
        Bundle extraBundle = getExtraBundle(bundle);
        // The work goes on in the callback once auth finishes, so this method returns before the
        // request is sent.
        AuthUtil.authAsyncByPki(VoiceKitContext.getInstance().getContext(),
                "voiceGateway", authResp -> clearContextWithAuth(request, extraBundle, listener, authResp));
    }

    /**
     * Package-private so the auth-result branch can be called directly with a prepared response.
     * The trace id is read from the bundle only on failure.
     */
    void clearContextWithAuth(ClearContextRequest request, Bundle bundle, EventListener<ClearContextResult> listener, VoiceAccessAuthResp authResp) {
        if (authResp.getCode() == 0) {
            MmqaAbilityImpl mmqaAbility = getMmqaAbility(authResp);
            mmqaAbility.clearContext(request, bundle, listener);
        } else {
            // Bundle.getString returns null when "x-trace-id" is absent, so the ErrorInfo then
            // carries a null trace id.
            onAuthError(bundle.getString("x-trace-id"), authResp, listener);
        }
    }

    @Override
    public void checkDocumentStatus(CheckDocumentStatusRequest request, Bundle bundle, EventListener<CheckDocumentStatusResult> listener) {
        LogUtil.info(TAG, "checkDocumentStatus");
        Bundle extraBundle = getExtraBundle(bundle);
        // Same auth-then-delegate steps as clearContext, but written inline in the lambda instead
        // of in a separate helper method.
        AuthUtil.authAsyncByPki(VoiceKitContext.getInstance().getContext(),
                "voiceGateway", authResp -> {
            if (authResp.getCode() == 0) {
                MmqaAbilityImpl mmqaAbility = getMmqaAbility(authResp);
                mmqaAbility.checkDocumentStatus(request, extraBundle, listener);
            } else {
                // The trace id comes from the captured extra bundle, not from the caller's
                // original bundle.
                onAuthError(extraBundle.getString("x-trace-id"), authResp, listener);
            }
        });
    }

    @Override
    public String commonQa(CommonQaRequest request, Bundle bundle, EventListener<CommonQaResult> listener) {
        LogUtil.info(TAG, "commonQa");
        Bundle extraBundle = getExtraBundle(bundle);
        // The trace id is read synchronously so it can be returned now and also captured for the
        // error path, before the auth result exists.
        String traceId = extraBundle.getString("x-trace-id");
        AuthUtil.authAsyncByPki(VoiceKitContext.getInstance().getContext(),
                "voiceGateway", authResp -> commonQaWithAuth(request, extraBundle, listener, traceId, authResp));

        // The id is returned even though the request is still waiting for auth; the caller can
        // pass it to cancelRequest.
        return traceId;
    }

    /**
     * Takes the trace id captured by commonQa, so a failure is reported under the same id that was
     * returned to the caller.
     */
    private void commonQaWithAuth(CommonQaRequest request, Bundle bundle, EventListener<CommonQaResult> listener, String traceId, VoiceAccessAuthResp authResp) {
        if (authResp.getCode() == 0) {
            MmqaAbilityImpl mmqaAbility = getMmqaAbility(authResp);
            mmqaAbility.commonQa(request, bundle, listener);
        } else {
            onAuthError(traceId, authResp, listener);
        }
    }

    @Override
    public String commonQaV2(CommonQaV2Request request, Bundle bundle, EventListener<CommonQaV2Result> listener) {
        LogUtil.info(TAG, "commonQaV2");
        Bundle extraBundle = getExtraBundle(bundle);
        // The same trace id is both returned and used for error reporting, as in commonQa.
        String traceId = extraBundle.getString("x-trace-id");
        AuthUtil.authAsyncByPki(VoiceKitContext.getInstance().getContext(),
                "voiceGateway", authResp -> commonQaV2WithAuth(request, extraBundle, listener, traceId, authResp));
        return traceId;
    }

    /**
     * Package-private auth-result branch for commonQaV2; it forwards the bundle unchanged to the
     * implementation.
     */
    void commonQaV2WithAuth(CommonQaV2Request request, Bundle bundle, EventListener<CommonQaV2Result> listener, String traceId, VoiceAccessAuthResp authResp) {
        if (authResp.getCode() == 0) {
            MmqaAbilityImpl mmqaAbility = getMmqaAbility(authResp);
            mmqaAbility.commonQaV2(request, bundle, listener);
        } else {
            onAuthError(traceId, authResp, listener);
        }
    }

    @Override
    public String infer(InferRequest request, Bundle bundle, EventListener<InferResult> listener) {
        LogUtil.info(TAG, "infer");
        Bundle extraBundle = getExtraBundle(bundle);
        // Captured before the async auth so the returned id and any later ErrorInfo use the same
        // value.
        String traceId = extraBundle.getString("x-trace-id");
        AuthUtil.authAsyncByPki(VoiceKitContext.getInstance().getContext(),
                "voiceGateway", authResp -> inferWithAuth(request, extraBundle, listener, traceId, authResp));
        return traceId;
    }

    /**
     * Package-private auth-result branch for infer; on success it gets a fresh implementation with
     * the current auth headers.
     */
    void inferWithAuth(InferRequest request, Bundle bundle, EventListener<InferResult> listener, String traceId, VoiceAccessAuthResp authResp) {
        if (authResp.getCode() == 0) {
            MmqaAbilityImpl mmqaAbility = getMmqaAbility(authResp);
            mmqaAbility.infer(request, bundle, listener);
        } else {
            onAuthError(traceId, authResp, listener);
        }
    }

    @Override
    public void startConversation(StartConversationRequest request, Bundle bundle, EventListener<StartConversationResult> listener) {
        LogUtil.info(TAG, "startConversation");
        // No trace id is returned here; startConversationWithAuth reads it from the bundle only
        // when auth fails.
        Bundle extraBundle = getExtraBundle(bundle);
        AuthUtil.authAsyncByPki(VoiceKitContext.getInstance().getContext(),
                "voiceGateway", authResp -> startConversationWithAuth(request, extraBundle, listener, authResp));
    }

    /**
     * Package-private auth-result branch for startConversation. The failure path pulls
     * "x-trace-id" from the bundle it was given.
     */
    void startConversationWithAuth(StartConversationRequest request, Bundle bundle, EventListener<StartConversationResult> listener, VoiceAccessAuthResp authResp) {
        if (authResp.getCode() == 0) {
            MmqaAbilityImpl mmqaAbility = getMmqaAbility(authResp);
            mmqaAbility.startConversation(request, bundle, listener);
        } else {
            onAuthError(bundle.getString("x-trace-id"), authResp, listener);
        }
    }

    @Override
    public String startDocumentQA(StartDocumentQARequest request, Bundle bundle,
        EventListener<StartDocumentQAResult> listener) {
        LogUtil.info(TAG, "startDocumentQA");
        Bundle extraBundle = getExtraBundle(bundle);
        // Read before auth so it can be returned and also passed into the callback for error
        // reporting.
        String traceId = extraBundle.getString("x-trace-id");
        AuthUtil.authAsyncByPki(VoiceKitContext.getInstance().getContext(),
                "voiceGateway",
                authResp -> startDocumentQAWithAuth(request, extraBundle, listener, traceId, authResp));
        return traceId;
    }

    /**
     * Package-private auth-result branch for startDocumentQA; it takes its trace id from the
     * caller instead of the bundle.
     */
    void startDocumentQAWithAuth(StartDocumentQARequest request, Bundle bundle,
        EventListener<StartDocumentQAResult> listener, String traceId, VoiceAccessAuthResp authResp) {
        if (authResp.getCode() == 0) {
            MmqaAbilityImpl mmqaAbility = getMmqaAbility(authResp);
            mmqaAbility.startDocumentQA(request, bundle, listener);
        } else {
            onAuthError(traceId, authResp, listener);
        }
    }

    @Override
    public String startDocumentQAAgain(StartDocumentQAAgainRequest request, Bundle bundle,
        EventListener<StartDocumentQAAgainResult> listener) {
        LogUtil.info(TAG, "startDocumentQAAgain");
        Bundle extraBundle = getExtraBundle(bundle);
        // Returned right away and captured for the callback, the same as the other methods that
        // return a trace id.
        String traceId = extraBundle.getString("x-trace-id");
        AuthUtil.authAsyncByPki(VoiceKitContext.getInstance().getContext(),
                "voiceGateway",
                authResp -> startDocumentQAAgainWithAuth(request, extraBundle, listener, traceId, authResp));
        return traceId;
    }

    /**
     * Package-private auth-result branch for startDocumentQAAgain, with the same success and
     * failure split as the other branches.
     */
    void startDocumentQAAgainWithAuth(StartDocumentQAAgainRequest request, Bundle bundle,
        EventListener<StartDocumentQAAgainResult> listener, String traceId, VoiceAccessAuthResp authResp) {
        if (authResp.getCode() == 0) {
            MmqaAbilityImpl mmqaAbility = getMmqaAbility(authResp);
            mmqaAbility.startDocumentQAAgain(request, bundle, listener);
        } else {
            onAuthError(traceId, authResp, listener);
        }
    }

    @Override
    public String upload(UploadRequest request, Bundle bundle, EventListener<UploadResult> listener) {
        LogUtil.info(TAG, "upload");
        Bundle extraBundle = getExtraBundle(bundle);
        // The trace id is captured here so an upload that fails auth still reports under the id
        // the caller already holds.
        String traceId = extraBundle.getString("x-trace-id");
        AuthUtil.authAsyncByPki(VoiceKitContext.getInstance().getContext(),
                "voiceGateway", authResp -> uploadWithAuth(request, extraBundle, listener, traceId, authResp));
        return traceId;
    }

    /**
     * On code 0 it forwards the upload to a newly built implementation; any other code goes to
     * onAuthError.
     */
    private void uploadWithAuth(UploadRequest request, Bundle bundle, EventListener<UploadResult> listener, String traceId, VoiceAccessAuthResp authResp) {
        if (authResp.getCode() == 0) {
            MmqaAbilityImpl mmqaAbility = getMmqaAbility(authResp);
            mmqaAbility.upload(request, bundle, listener);
        } else {
            onAuthError(traceId, authResp, listener);
        }
    }

    @Override
    public String uploadDocument(UploadDocumentRequest request, Bundle bundle, EventListener<UploadDocumentResult> listener) {
        LogUtil.info(TAG, "uploadDocument");
        Bundle extraBundle = getExtraBundle(bundle);
        // Captured before the async auth; uploadDocumentWithAuth receives it as a parameter.
        String traceId = extraBundle.getString("x-trace-id");
        AuthUtil.authAsyncByPki(VoiceKitContext.getInstance().getContext(),
                "voiceGateway", authResp -> uploadDocumentWithAuth(request, extraBundle, listener, traceId, authResp));
        return traceId;
    }

    /**
     * Auth-result branch for uploadDocument; it is private, unlike most of the other branches.
     */
    private void uploadDocumentWithAuth(UploadDocumentRequest request, Bundle bundle, EventListener<UploadDocumentResult> listener, String traceId, VoiceAccessAuthResp authResp) {
        if (authResp.getCode() == 0) {
            MmqaAbilityImpl mmqaAbility = getMmqaAbility(authResp);
            mmqaAbility.uploadDocument(request, bundle, listener);
        } else {
            onAuthError(traceId, authResp, listener);
        }
    }

    @Override
    public int cancelRequest(String traceId) {
        RequestParams requestParams = new RequestParams();
        return new MmqaAbilityImpl(requestParams).cancelRequest(traceId);
    }
}
