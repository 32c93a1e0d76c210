/*
 * Picks the HTTP DNS path whitelist that HttpUtils uses when it chooses an OkHttp client. On first
 * access the singleton loads a network config from a cached preferences JSON. If there is no
 * usable cache, it reads a bundled asset file instead. It then publishes the whitelist and queues
 * a remote fetch on a thread pool. A valid remote result replaces the config, rebuilds the
 * whitelist and is written back to preferences with a timestamp, so later starts use it and no new
 * fetch happens for one day.
 */
package com.hihonor.voiceaccess.config

import android.content.Context
import android.text.TextUtils
import android.util.Base64

import com.google.gson.JsonSyntaxException
import com.hihonor.android.efs.EfsContentChannel
import com.hihonor.android.efs.EfsException
import com.hihonor.hm.remoteconfig.RemoteConfigManager
import com.hihonor.voiceaccess.utils.EnvironmentUtil
import com.hihonor.voiceaccess.utils.ThreadPoolExecutorUtil
import com.hihonor.voiceaccess.utils.log.RunLog
import com.hihonor.intellianalytics.utils.tools.GsonUtils
import com.hihonor.voiceaccess.utils.tools.SpUtils

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets

/**
 * 远程配置拉取工具类
 *
 */
class RemoteConfigUtil private constructor() {
    /**
     * Holds the config chosen by whichever load step last succeeded. updateHttpDnsWhitePath reads
     * from it, and the remote step serializes the whole object into preferences, which is the same
     * shape getConfigFormSp parses back.
     */
    private val remoteConfig: RemoteConfig = RemoteConfig()

    /**
     * 获取 httpDns 白名单的path list
     */
    @Volatile
    var httpDnsWhitePath: ArrayList<String> = ArrayList()
        /**
         * Only updateHttpDnsWhitePath assigns this, and always with a freshly built list. With the
         * volatile field, a reader on another thread sees either the old list or the new one,
         * never a half-filled one.
         */
        private set

    /**
     * Loading runs inside the constructor. Without an app context nothing loads, the list stays
     * empty and HttpUtils.isAllowedHttpDns returns false for every URL.
     */
    init {
        val appContext = EnvironmentUtil.getAppContext()
        if (appContext != null) {
            loadVoiceKitConfig(appContext)
        }
    }

    /**
     * Base64-decodes the input, then decrypts it with EfsContentChannel. Returns an empty string
     * when there is no context or when the channel throws EfsException, so callers get a value
     * instead of an exception.
     */
    private fun contentDecrypt(encrypted: String): String {
        val context = EnvironmentUtil.getAppContext()
        if (context == null) {
            RunLog.w(TAG, "content decrypt, context is null")
            return ""
        }
        val encryptedData = Base64.decode(encrypted, Base64.DEFAULT)
        return try {
            EfsContentChannel.contentDecrypt(context, encryptedData)
        } catch (exception: EfsException) {
            RunLog.w(TAG, "content decrypt, EfsException")
            ""
        }
    }

    /**
     * Leaves remoteConfig untouched when the stored string is empty, does not parse, or fails
     * isNetworkConfigValid. In those cases voiceKitNetworkConfig stays null, which is what makes
     * loadVoiceKitConfig fall back to the asset file.
     */
    private fun getConfigFormSp(context: Context) {
        val confString = SpUtils.getPrefString(context, SP_NAME, SP_KEY_REMOTE_CONFIG, "")
        if (TextUtils.isEmpty(confString)) {
            return
        }
        val config: RemoteConfig? = GsonUtils.parseStrToObject(confString, RemoteConfig::class.java)
            .orElse(null) as RemoteConfig?
        if (config == null) {
            return
        }
        val networkConfig = config.voiceKitNetworkConfig
        if (isNetworkConfigValid(networkConfig)) {
            remoteConfig.voiceKitNetworkConfig = networkConfig
            RunLog.i(TAG, "get whitePath from sp size:" + networkConfig!!.httpDns.whitePath.size)
        } else {
            RunLog.w(TAG, "get whitePath from sp invalid")
        }
    }

    /**
     * Lines are joined without newlines, which does not change the meaning of JSON. If opening or
     * reading fails, the error is only logged and whatever was read so far is parsed.
     * isNetworkConfigValid then decides whether the result is used.
     */
    private fun getConfigFromJsonFile(context: Context) {
        val networkBuilder = StringBuilder()
        try {
            val networkFileReader = BufferedReader(
                InputStreamReader(
                    context.getAssets().open(FILE_NAME_NETWORK_CONFIG),
                    StandardCharsets.UTF_8
                )
            )
            // use closes the reader even when readLine throws.
            networkFileReader.use { bufferedReader ->
                var line: String?
                while (bufferedReader.readLine().also { line = it } != null) {
                    networkBuilder.append(line)
                }
            }
        } catch (e : IOException) {
            RunLog.e(TAG, "getConfigFromJsonFile IOException | NullPointerException ", e)
        } catch (e: NullPointerException) {
            RunLog.e(TAG, "getConfigFromJsonFile IOException | NullPointerException ", e)
        }
        var networkConfig: VoiceKitNetworkConfig? = null
        try {
            networkConfig =
                GsonUtils.parseStrToObject(networkBuilder.toString(), VoiceKitNetworkConfig::class.java)
                    .orElse(null) as VoiceKitNetworkConfig?
        } catch (e: JsonSyntaxException) {
            RunLog.e(TAG, "init VoiceKitNetworkConfig bean JsonSyntaxException", e)
        }
        if (isNetworkConfigValid(networkConfig)) {
            remoteConfig.voiceKitNetworkConfig = (networkConfig)
            RunLog.i(
                TAG,
                "get whitePath from file size:" + networkConfig!!.httpDns.whitePath.size
            )
        } else {
            RunLog.e(TAG, "get whitePath from file invalid")
        }
    }

    /**
     * A config counts as usable only when it has an httpDns section whose whitePath list is
     * non-null and has at least one entry.
     */
    private fun isNetworkConfigValid(networkConfig: VoiceKitNetworkConfig?): Boolean {
        if (networkConfig == null) {
            return false
        }
        if (networkConfig.httpDns == null) {
            return false
        }
        return !(networkConfig.httpDns.whitePath == null
                || networkConfig.httpDns.whitePath.isEmpty())
    }

    /**
     * This runs on the pool thread queued by loadVoiceKitConfig. The timestamp is only written
     * after a valid response, so an empty or invalid reply does not hold off the next attempt.
     */
    private fun loadConfigFromRemote(context: Context) {
        val lastLoadTime = SpUtils.getPrefLong(context, SP_NAME, SP_KEY_LOAD_REMOTE_TIME, 0L)
        // For example, if the last load was at T and now is T + 3,600,000 ms, the difference is
        // less than 86,400,000, so the fetch is skipped.
        if (System.currentTimeMillis() - lastLoadTime < RELOAD_REMOTE_INTERVAL) {
            RunLog.devDebug(TAG, "last load time:$lastLoadTime")
            return
        }
        // The environment is set on the shared RemoteConfigManager before fetching, so the fetch
        // below goes to PRD.
        val cachedEnv = RemoteConfigManager.RemoteEnvType.PRD
        RemoteConfigManager.envType = cachedEnv
        val networkConfig: String? = RemoteConfigManager.fetchConfig(
            context,
            REMOTE_CONFIG_APP_ID,
            "com.hihonor.intelligent.voicekit",
            contentDecrypt(SECRET_ENCRYPT),
            "com.hihonor.intelligent.voicekit"
        ).getValue(NETWORK_CONFIG_REMOTE_KEY)
        RunLog.devDebug(TAG, "remote VoiceKitNetworkConfig:%s", networkConfig)
        val remoteNetworkConfig = GsonUtils.parseStrToObject(
            networkConfig,
            VoiceKitNetworkConfig::class.java
        ).orElse(null) as VoiceKitNetworkConfig?
        if (isNetworkConfigValid(remoteNetworkConfig)) {
            // The in-memory config and whitelist are replaced first. The serialized config and the
            // load time are persisted after that, so the next process start reads this result from
            // preferences.
            remoteConfig.voiceKitNetworkConfig = remoteNetworkConfig
            updateHttpDnsWhitePath()
            SpUtils.storePrefString(
                context,
                SP_NAME,
                SP_KEY_REMOTE_CONFIG,
                GsonUtils.parseObjectToStr(remoteConfig).orElse("")
            )
            SpUtils.storePrefLong(
                context, SP_NAME, SP_KEY_LOAD_REMOTE_TIME, System.currentTimeMillis()
            )
            RunLog.i(
                TAG,
                "get whitePath from remote size:" + remoteNetworkConfig!!.httpDns.whitePath.size
            )
        } else {
            RunLog.w(TAG, "get whitePath from remote is empty")
        }
    }

    /**
     * Order matters: the cache comes first, the asset file is read only if the cache gave nothing
     * valid, and the whitelist is published before any network work starts.
     */
    private fun loadVoiceKitConfig(context: Context) {
        getConfigFormSp(context)
        if (remoteConfig.voiceKitNetworkConfig == null) {
            getConfigFromJsonFile(context)
        }
        updateHttpDnsWhitePath()
        val threadPoolExecutorUtil = ThreadPoolExecutorUtil.getInstance()
        val threadPool = threadPoolExecutorUtil.getThreadPool()
        // The constructor returns once the local steps are done; this pool task may later replace
        // httpDnsWhitePath.
        threadPool.execute { loadConfigFromRemote(context) }
    }

    private fun updateHttpDnsWhitePath() {
        val networkConfig = remoteConfig.voiceKitNetworkConfig
        if (!isNetworkConfigValid(networkConfig)) {
            RunLog.w(TAG, "update whitePath, NetworkConfig is invalid")
            return
        }
        // the auth paths are always part of the white list
        val whitePath = ArrayList(networkConfig!!.httpDns.whitePath)
        // Existing entries are copied first and then these two are appended, with no check for
        // duplicates. For example, a whitePath of ["/a"] becomes ["/a", challenge path, token
        // path].
        whitePath.add("/aicloud/auth/v1/challenge/get")
        whitePath.add("/aicloud/auth/v2/token/get")
        httpDnsWhitePath = whitePath
    }

    companion object {
        private const val TAG = "RemoteConfigUtil"

        private const val SP_KEY_REMOTE_CONFIG = "voice_kit_remote_config"

        private const val SP_NAME = "remote_config"

        private const val SP_KEY_LOAD_REMOTE_TIME = "load_remote_config_time"

        /**
         * 24 × 3,600 × 1,000 = 86,400,000 ms, which is one day.
         */
        private const val RELOAD_REMOTE_INTERVAL: Long = 24 * 3600 * 1000L

        private const val FILE_NAME_NETWORK_CONFIG = "voice_kit_network_config.json"

        private const val REMOTE_CONFIG_APP_ID = "YOUR_REMOTE_CONFIG_APP_ID"

        private const val NETWORK_CONFIG_REMOTE_KEY = "VoiceKitNetworkConfig"

        private const val SECRET_ENCRYPT = "YOUR_ENCRYPTED_SECRET"

        private const val SECRET_ENCRYPT_UAT = "YOUR_ENCRYPTED_SECRET_UAT"

        @Volatile
        private var instance: RemoteConfigUtil? = null

        /**
         * 获取单例
         *
         * @return RemoteConfigUtil
         */
        @JvmStatic
        fun getInstance(): RemoteConfigUtil {
            // Double-checked locking on the volatile field. The constructor does the preference
            // and asset reads synchronously while the lock is held, so the first caller waits for
            // them.
            if (instance == null) {
                synchronized(RemoteConfigUtil::class.java) {
                    if (instance == null) {
                        instance = RemoteConfigUtil()
                    }
                }
            }
            return instance!!
        }

        /**
         * The pool task of loadVoiceKitConfig: fetches the remote config (MultiTaskRunnable's
         * default case).
         */
        @JvmStatic
        fun loadRemoteConfigAsync(util: RemoteConfigUtil, context: Context) {
            // Runs the same remote step synchronously on the calling thread, including its one-day
            // interval check.
            util.loadConfigFromRemote(context)
        }
    }
}
