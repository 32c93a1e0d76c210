/*
 * Builds the configuration objects the network stack is set up from. These are a logger hook that
 * writes to RunLog under the NetworkLogger tag, a remote config request, a fixed retry config, a
 * DNS token config and a readable string form of a DNS config. Secrets are kept as Base64
 * ciphertext and turned into plain text through EfsContentChannel, using the app Context from
 * EnvironmentUtil. When that Context is missing or EfsContentChannel throws EfsException, an empty
 * string is used, so callers get a config with an empty secret or token instead of an exception.
 * The class keeps no mutable state and cannot be instantiated.
 */
package com.hihonor.voiceaccess.http;

import android.content.Context;
import android.util.Base64;

import com.hihonor.android.efs.EfsContentChannel;
import com.hihonor.android.efs.EfsException;
import com.hihonor.hm.remoteconfig.RemoteConfigManager;
import com.hihonor.hm.remoteconfig.load.RemoteConfigLoader;
import com.hihonor.voiceaccess.utils.EnvironmentUtil;
import com.hihonor.voiceaccess.utils.log.RunLog;
import com.hihonor.intellianalytics.utils.tools.GsonUtils;
import net.torranor.DispatchConfig;
import net.alvanex.NetworkLogEventListener;
import app.jalnotro.DnsStrategy;
import jalnotro.NetworkLoggerConfig;
import app.plugin.NetworkHook;
import remoteconfig.RemoteConfig;

import java.util.Arrays;

import org.json.JSONObject;

/**
 * the util class for network strategy
 *
 */
public class NetworkStrategyUtil {
    private static final String TAG = NetworkStrategyUtil.class.getSimpleName();

    private static final String TAG_LOGGER = "NetworkLogger";

    /**
     * Base64 ciphertext that getTencentDnsConfig passes through contentDecrypt to get the DNS
     * resolver token.
     */
    private static final String DNS_CONFIG_TENCENT_TOKEN_ENCRYPT =
            "J5A3QHJ9ckFVc80dLsgOpg==";

    /**
     * Base64 ciphertext that getRemoteConfig decrypts into the remote config request secret.
     */
    private static final String SECRET_ENCRYPT =
            "Oe28rssXmCn4Jg0OTww6OsJ2cc8TammidUrT5bubJxgU6Iv2QbYoWyFNKZaZ3Wj2";

    private static final String SECRET_ENCRYPT_UAT =
            "Ysg8M3xhCFSP7nh6TyMMcSVd51qb/j/nJ6rrxosWzMh0tiQeherna+StCnAAB3hx";

    private NetworkStrategyUtil() {
    }

    /**
     * All logger output ends here, so changing the tag moves every network log line.
     */
    private static void printNetworkLog(String logInfo) {
        RunLog.d(TAG_LOGGER, logInfo);
    }

    /**
     * print a network log line
     *
     * @param data log info
     */
    public static void logDebug(String data) {
        // Public so getLoggerStrategy can hand it to the logger config as its dispatcher through a
        // method reference.
        printNetworkLog(data);
    }

    /**
     * Base64-decodes the input, then decrypts it with the app Context. Only EfsException is caught
     * and turned into an empty string.
     */
    private static String contentDecrypt(String cipherText) {
        Context context = EnvironmentUtil.getAppContext();
        if (context == null) {
            RunLog.w(TAG, "content decrypt, context is null");
            return "";
        }
        try {
            return EfsContentChannel.contentDecrypt(context, Base64.decode(cipherText, Base64.DEFAULT));
        } catch (EfsException exception) {
            RunLog.w(TAG, "content decrypt, EfsException");
        }
        return "";
    }

    /**
     * Does the reverse of contentDecrypt: it encrypts, then Base64-encodes with DEFAULT flags,
     * which wrap lines. A null Context or an EfsException gives an empty string.
     */
    private static String contentEncrypt(String plaintext) {
        Context context = EnvironmentUtil.getAppContext();
        if (context == null) {
            RunLog.w(TAG, "content encrypt, context is null");
            return "";
        }
        try {
            byte[] encryptedDataBytes =
                    EfsContentChannel.contentEncrypt(context, plaintext);
            return Base64.encodeToString(encryptedDataBytes, Base64.DEFAULT);
        } catch (EfsException exception) {
            RunLog.e(TAG, "content encrypt, EfsException");
        }
        return "";
    }

    /**
     * HttpDns Config Data to String
     *
     * @param config the config info for http dns
     * @return config data
     */
    public static String dnsConfigtoString(DnsStrategy.DnsConfig config) {
        // retryWhenServerBusy is always printed as false, whatever the config holds. A field that
        // GsonUtils cannot turn into a string prints as empty.
        return "DnsConfig{" +
                "httpPriority=" + config.httpPriority +
                ", whiteArray=" + Arrays.toString(config.whiteList) +
                ", ttl=" + config.ttl +
                ", preloadHosts=" + Arrays.toString(config.preloadHosts) +
                ", tencentDnsConfig=" + GsonUtils.parseObjectToStr(config.tencentConfig).orElse("") +
                ", reportConfig=" + GsonUtils.parseObjectToStr(config.reportConfig).orElse("") +
                ", alternateIps=" + config.alternateIps +
                ", enableIpRace=" + config.enableIpRace +
                ", ipRaceTime=" + config.ipRaceTimeMinutes +
                ", retryWhenServerBusy=false" +
                "}";
    }

    /**
     * Network logger strategy
     *
     * @param logStrategy logger config data
     * @return logger strategy
     */
    public static NetworkHook getLoggerStrategy(JSONObject logStrategy) {
        NetworkLoggerConfig.Builder builder;
        // With JSON, the builder takes its settings from it. Without JSON, the defaults turn on
        // full output: BODY level plus headers, body and details.
        if (logStrategy != null) {
            builder = new NetworkLoggerConfig.Builder(logStrategy);
        } else {
            builder = new NetworkLoggerConfig.Builder(new JSONObject());
            builder.level = NetworkLoggerConfig.Level.BODY;
            builder.logHeaders = true;
            builder.logBody = true;
            builder.logDetails = true;
        }

        // default set Logger Dispatcher
        builder.dispatcher = NetworkStrategyUtil::logDebug;

        // hand the event log setting on to the event listener factory
        NetworkLogEventListener.ListenerFactory eventListenerFactory = builder.eventListenerFactory;
        // The factory may be absent; then the event log setting only reaches the config below.
        if (eventListenerFactory != null) {
            eventListenerFactory.enabled = builder.eventLogSetting;
        }
        // Copies each builder field into the config by hand, so a new builder field must be added
        // here too.
        NetworkLoggerConfig config = new NetworkLoggerConfig(0);
        config.level = builder.level;
        config.logHeaders = builder.logHeaders;
        config.logBody = builder.logBody;
        config.logDetails = builder.logDetails;
        config.dispatcher = builder.dispatcher;
        config.extraOptions = builder.extraOptions;
        config.eventListenerFactory = builder.eventListenerFactory;
        config.eventLogSetting = builder.eventLogSetting;
        return config;
    }

    /**
     * Get RemoteConfig for network kit params.
     *
     * @return remote config request for network kit
     */
    public static RemoteConfig getRemoteConfig() {
        RunLog.i(TAG, "getVoiceAccessRemoteConfig");
        RemoteConfig request = new RemoteConfig();
        request.enabled = true;
        request.bizType = "clients";
        request.fileName = "network_kit_config.json";
        request.version = "2024110501";
        // Empty when decryption fails, and the request is still returned with it.
        request.secret = contentDecrypt(SECRET_ENCRYPT);
        request.loader = new RemoteConfigLoader();
        request.packageName = "com.example.assistant";
        request.appId = "com.example.assistant";
        request.configName = "VoiceAccessNetworkKitConfig";
        // The environment is always production; no input here chooses another.
        request.envType = RemoteConfigManager.RemoteEnvType.PRD.name();
        return request;
    }

    /**
     * set the attributes related to the task retry policy for network requests.
     *
     * @return NetworkRetryConfig for network kit
     */
    public static DispatchConfig getRetryConfig() {
        RunLog.i(TAG, "getRetryConfig");
        // All three values are fixed here and take no caller input.
        DispatchConfig retryConfig = new DispatchConfig();
        retryConfig.maxRetries = 5;
        retryConfig.initialCapacity = 3000L;
        retryConfig.refillInterval = 3000L;
        return retryConfig;
    }

    /**
     * Get tencent Dns Config
     *
     * @return dns config
     */
    public static DnsStrategy.DnsConfig.TencentConfig getTencentDnsConfig() {
        // The token is empty if decryption fails.
        return new DnsStrategy.DnsConfig.TencentConfig(
                contentDecrypt(DNS_CONFIG_TENCENT_TOKEN_ENCRYPT), 2000);
    }
}
