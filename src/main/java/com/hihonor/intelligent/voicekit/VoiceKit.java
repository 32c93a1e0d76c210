/*
 * Serves as the SDK entry point through a lazily created singleton. init sets up the SSL context,
 * audio focus, configuration, the shared VoiceKitContext and the access URLs. It then either skips
 * authentication or requests a token by PKI auth, and in both cases reports to the caller's
 * callback. Each create method builds a new wrapper from the SDK config held by VoiceKitContext,
 * which init initializes, so those methods belong after init. Every factory except
 * createSpeechSynthesizerStreamWrapper ignores its options bundle.
 */
package com.hihonor.intelligent.voicekit;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.intelligent.callback.SdkInitCallBack;
import com.hihonor.intelligent.context.SecureContext;
import com.hihonor.intelligent.interfaces.DeleteTranslation;
import com.hihonor.intelligent.interfaces.IntelligentAgentAbility;
import com.hihonor.intelligent.interfaces.MmqaAbility;
import com.hihonor.intelligent.interfaces.PictureTranslation;
import com.hihonor.intelligent.interfaces.RagAbility;
import com.hihonor.intelligent.interfaces.SpeechOfflineRecognizer;
import com.hihonor.intelligent.interfaces.SpeechRecognizer;
import com.hihonor.intelligent.interfaces.SpeechSynthesizer;
import com.hihonor.intelligent.interfaces.SpeechTranslation;
import com.hihonor.intelligent.interfaces.SpeechWithDetectRecognizer;
import com.hihonor.intelligent.interfaces.TextTranslation;
import com.hihonor.intelligent.logger.LoggerFactoryImpl;
import com.hihonor.intelligent.logger.LoggerFactoryIntern;
import com.hihonor.intelligent.player.AudioFocusManager;
import com.hihonor.intelligent.util.AccessUrlManager;
import com.hihonor.intelligent.util.AccessUrlUtil;
import com.hihonor.intelligent.util.AuthUtil;
import com.hihonor.intelligent.util.LogUtil;
import com.hihonor.voiceaccess.auth.VoiceAccessAuthCallback;
import com.hihonor.voiceaccess.auth.VoiceAccessAuthResp;
import com.hihonor.voiceaccess.utils.EnvironmentUtil;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.Locale;

import app.holder2.ContextTrustManager;
import app.holder2.SecureSslFactory;

/**
 * VoiceKit
 * SDK 入口，单例
 *
 */
public class VoiceKit {

    private static final String TAG = "VoiceKit";

    /**
     * Filled with the auth code and description when pre-auth fails. For example, code 5 with desc
     * "x" gives "request token error: 5 , x".
     */
    private static final String AUTH_ERROR_MSG_FORMAT = "request token error: %s , %s";

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile VoiceKit instance;

    private VoiceKit() {

    }

    public static VoiceKit getInstance() {
        // The first check avoids locking once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (VoiceKit.class) {
                if (instance == null) {
                    instance = new VoiceKit();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化安全 SSL 上下文（socket 工厂、证书校验、主机名校验）
     */
    private boolean setSecureContext(Context context) {
        // Installs the socket factory, trust manager and hostname verifier into the SecureContext
        // singleton. Any of the listed checked exceptions is logged and yields false, which init
        // does not check, so initialization carries on either way.
        try {
            SecureSslFactory sslFactory = SecureSslFactory.getInstance(context);
            ContextTrustManager ctm = new ContextTrustManager(context);
            SecureContext.getInstance().setSslSocketFactory(sslFactory);
            SecureContext.getInstance().setTrustManager(ctm);
            SecureContext.getInstance().setHostnameVerifier(SecureSslFactory.hostnameVerifier);
            LogUtil.info(TAG, "SecureSSL init success");
            return true;
        } catch (IOException | NoSuchAlgorithmException | CertificateException
            | KeyStoreException | IllegalAccessException
            | KeyManagementException e) {
            LogUtil.error(TAG, "SecureSSL init: " + e.getClass().getSimpleName(), e);
        }
        return false;
    }

    /**
     * createDeleteTranslation
     * 构造实例
     *
     * @return DeleteTranslation
     */
    public DeleteTranslation createDeleteTranslation(Bundle options) {
        // Returns a fresh wrapper on every call rather than a shared one, so the caller must keep
        // the instance it gets.
        return new DeleteTranslationWrapper(VoiceKitContext.getInstance().getSdkConfig());
    }

    /**
     * 创建实例
     *
     * @param options 初始化参数
     * @return IntelligentAgentAbility
     */
    public IntelligentAgentAbility createIntelligentAgentAbility(Bundle options) {
        return new IntelligentAgentAbilityWrapper(VoiceKitContext.getInstance().getSdkConfig());
    }

    /**
     * createMmqaAbility
     * 构造实例
     * @param options 初始化参数
     * @return MmqaAbility
     */
    public MmqaAbility createMmqaAbility(Bundle options) {
        return new MmqaAbilityWrapper(VoiceKitContext.getInstance().getSdkConfig());
    }

    /**
     * createPictureTranslation
     * 构造实例
     *
     * @param options 初始化参数
     * @return PictureTranslation
     */
    public PictureTranslation createPictureTranslation(Bundle options) {
        return new PictureTranslationWrapper(VoiceKitContext.getInstance().getSdkConfig());
    }

    /**
     * createRagAbility
     * 构造实例
     *
     * @param options 初始化参数
     * @return RagAbility
     */
    public RagAbility createRagAbility(Bundle options) {
        return new RagAbilityWrapper(VoiceKitContext.getInstance().getSdkConfig());
    }

    /**
     * createSpeechOfflineRecognizer
     *
     * @param options 初始化参数
     * @return SpeechOfflineRecognizer
     */
    public SpeechOfflineRecognizer createSpeechOfflineRecognizer(Bundle options) {
        return new SpeechOfflineRecognizerWrapper(VoiceKitContext.getInstance().getSdkConfig());
    }

    /**
     * createSpeechRecognizer
     * 构造实例
     *
     * @param options 初始化参数
     * @return SpeechRecognizer
     */
    public SpeechRecognizer createSpeechRecognizer(Bundle options) {
        return new SpeechRecognizerWrapper(VoiceKitContext.getInstance().getSdkConfig());
    }

    /**
     * createSpeechSynthesizer
     * 构造实例
     *
     * @param options 初始化参数
     * @return SpeechSynthesizer
     */
    public SpeechSynthesizer createSpeechSynthesizer(Bundle options) {
        return new SpeechSynthesizerWrapper(VoiceKitContext.getInstance().getSdkConfig());
    }

    /**
     * createSpeechSynthesizerStreamWrapper
     * 构造实例
     * @param options 初始化参数
     * @return SpeechSynthesizerStreamWrapper
     */
    public SpeechSynthesizerStreamWrapper createSpeechSynthesizerStreamWrapper(Bundle options) {
        // The only factory that forwards options to its wrapper.
        return new SpeechSynthesizerStreamWrapper(VoiceKitContext.getInstance().getSdkConfig(), options);
    }

    /**
     * createSpeechTranslation
     * 构造实例
     *
     * @param options 参数
     * @return SpeechTranslation
     */
    public SpeechTranslation createSpeechTranslation(Bundle options) {
        return new SpeechTranslationWrapper(VoiceKitContext.getInstance().getSdkConfig());
    }

    /**
     * 创建实例
     *
     * @param options 初始化参数
     * @return SpeechWithDetectRecognizer
     */
    public SpeechWithDetectRecognizer createSpeechWithDetectRecognizer(Bundle options) {
        return new SpeechWithDetectRecognizerWrapper(VoiceKitContext.getInstance().getSdkConfig());
    }

    /**
     * createTextTranslation
     * 构造实例
     *
     * @param options 初始化参数
     * @return TextTranslation
     */
    public TextTranslation createTextTranslation(Bundle options) {
        return new TextTranslationWrapper(VoiceKitContext.getInstance().getSdkConfig());
    }

    /**
     * init
     * 初始化，集成方调用
     *
     * @param context   上下文
     * @param params    初始化参数
     * @param executeResult 初始化回调
     */
    public void init(Context context, Bundle params, SdkInitCallBack executeResult) {
        // The logger factory is set before the argument checks, so even a rejected call leaves
        // logging configured.
        LogUtil.info(TAG, "init...");
        LoggerFactoryImpl.setLoggerFactory(new LoggerFactoryIntern());
        // A null context or a null callback returns without ever invoking the callback, so the
        // caller receives no result in those cases.
        if (context == null) {
            LogUtil.error(TAG, "init context == null");
            return;
        }

        if (executeResult == null) {
            LogUtil.error(TAG, "ExecuteResult is null");
            return;
        }
        // The boolean result is ignored; a failed SSL setup is only logged.
        setSecureContext(context);
        AudioFocusManager.getInstance().initialize(context);
        // Builds the endpoint description from the context and params, then hands it to
        // VoiceKitContext together with the context.
        VoiceKitConfig voiceKitConfig = VoiceKitConfig.creator(context, params);
        VoiceKitContext.getInstance().initialize(context, voiceKitConfig);
        EnvironmentUtil.setAppContext(context);
        // Each URL is pushed to AccessUrlUtil only when it is non-empty. An empty or null value
        // leaves AccessUrlUtil as it was and is only logged.
        String accessUrl = AccessUrlManager.getInstance().getAccessUrl();
        if (!TextUtils.isEmpty(accessUrl)) {
            AccessUrlUtil.setAccessUrl(accessUrl);
        } else {
            LogUtil.info(TAG, "accessUrl is empty");
        }
        String voiceAccessUrl = AccessUrlManager.getInstance().getVoiceAccessUrl();
        if (!TextUtils.isEmpty(voiceAccessUrl)) {
            AccessUrlUtil.setVoiceAccessUrl(voiceAccessUrl);
        } else {
            LogUtil.info(TAG, "voiceAccessUrl is empty");
        }
        //该参数不填，或者填true，预初始化
        if (params != null && !params.getBoolean(VoiceKitMode.SHOULD_PRE_AUTH, true)) {
            // Reports code 0 right away, on the calling thread, without requesting a token.
            executeResult.result(0, "skip auth");
            return;
        } else {
            // The callback runs asynchronously and captures executeResult, so the caller's
            // callback must stay usable until authentication answers.
            AuthUtil.authAsyncByPki(context, new VoiceAccessAuthCallback() {
                @Override
                public void onResult(VoiceAccessAuthResp authResp) {
                    String msg;
                    // Both outcomes pass 0 as the result code. Only the message tells them apart:
                    // the description on success, or the formatted error on failure.
                    if (authResp.getCode() == 0) {
                        LogUtil.info(TAG, "request token success");
                        msg = authResp.getDesc();
                    } else {
                        LogUtil.error(TAG, "request token error:" + authResp.getCode());
                        msg = String.format(Locale.ROOT, AUTH_ERROR_MSG_FORMAT, authResp.getCode(), authResp.getDesc());
                    }
                    executeResult.result(0, msg);
                }
            });
        }
    }
}
