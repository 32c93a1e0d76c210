/*
 * Builds OkHttp clients by name and caches them, each made by RetrofitFactory from a per-name
 * section of the network config file, ServiceLoader plugins and an optional caller builder. Public
 * getters map a request to a cache key ("default", "httpDns", or "custom_" plus the caller key)
 * and look it up in mClientMap. On a miss they call addNetworkClient, which calls toNetworkClient;
 * that runs the one-time initNetworkConfig under initLock, layers on file settings, plugins and
 * name-specific extra strategies, then builds. initInner only affects configuration if it runs
 * before the first client is built, because building initializes with NetworkStrategyUtil's
 * RemoteConfig and later init calls return early. When a build yields nothing, callers still get a
 * plain OkHttpClient from a builder, but that client is not cached.
 */
package com.hihonor.voiceaccess.http

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.hihonor.hm.remoteconfig.load.RemoteConfigLoader
import com.hihonor.voiceaccess.utils.EnvironmentUtil
import com.hihonor.voiceaccess.utils.log.RunLog
import com.hihonor.intellianalytics.utils.tools.GsonUtils
import app.cache.AppLogger
import app.network.ConfigFileParser
import app.network.NetworkLog
import hatrack.HaTracker
import http2.HttpClientProvider
import net.torranor.DispatchConfig
import net.torranor.NetworkClientConfig as NetworkFileConfig
import app.netclient.RetrofitFactory
import app.plugin.Plugin
import com.hihonor.magictranslate.R
import app.jalnotro.DnsStrategy
import app.jalnotro.RetryStrategy
import remoteconfig.RemoteConfig
import app.loader.ConfigJsonLoader
import app.holder2.ContextTrustManager
import app.holder2.SecureSslFactory
import okhttp3.CipherSuite
import okhttp3.ConnectionSpec
import okhttp3.Dispatcher
import okhttp3.Dns
import okhttp3.OkHttpClient
import okhttp3.TlsVersion
import org.apache.http.conn.ssl.StrictHostnameVerifier
import org.json.JSONObject
import java.io.IOException
import java.net.InetAddress
import java.net.UnknownHostException
import java.security.KeyManagementException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateException
import java.util.Arrays
import java.util.Locale
import java.util.ServiceLoader
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutionException
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * 网络请求自定义配置工具类
 *
 */
class NetworkRequestManager private constructor() {

    /**
     * Built clients keyed by full name, for example "default", "httpDns" or "custom_upload".
     * Entries are added only by addNetworkClient and removed only by clearInner, so a key's client
     * is reused until the map is cleared.
     */
    private val mClientMap: ConcurrentHashMap<String, HttpClientProvider> = ConcurrentHashMap()

    /**
     * Serializes initNetworkConfig, so initInner and the first toNetworkClient cannot both run
     * initialization at the same time.
     */
    private val initLock = Any()

    /**
     * Set at the start of initNetworkConfig, before any loading, so a failed parse is not retried.
     * Nothing here resets it, so initialization runs at most once per instance.
     */
    @Volatile
    private var isInitialized = false

    /**
     * 获取 okhttp3 client
     *
     * @param clientName 网络client key
     * @param builder 构造 okhttp3 client 的OkHttpClient.Builder
     */
    @Deprecated("use getCustomOkHttpClientInner instead")
    fun getCustomOkHttpClient(clientName: String?, builder: OkHttpClient.Builder?): OkHttpClient? {
        // Turns HTTP DNS off and then takes the same custom path, so the cache key is "custom_"
        // plus clientName.
        return getCustomOkHttpClientInner(false, clientName, builder)
    }

    fun getCustomOkHttpClientInner(
        httpDns: Boolean, clientName: String?, builder: OkHttpClient.Builder?
    ): OkHttpClient? {
        // Wraps the arguments in a config flagged custom. isRetry and retryStrategyConfig keep
        // whatever defaults NetworkClientConfig gives them.
        return getCustomOkHttpClientInner(NetworkClientConfig().apply {
            this.isCustom = true
            this.clientName = clientName
            this.okHttpClientBuilder = builder
            this.isHttpDns = httpDns
        })
    }

    /**
     * 获取 okhttp3 client
     *
     * @param config CustomNetworkClientConfig
     */
    @Deprecated("use getCustomOkHttpClientInner instead")
    fun getCustomOkHttpClient(config: NetworkClientConfig?): OkHttpClient? {
        // Writes to the caller's own config object. A null config passes through here and is
        // rejected below.
        config?.isHttpDns = false
        return getCustomOkHttpClientInner(config)
    }

    /**
     * Shared by every custom entry point: it returns the cached client for the prefixed key or
     * builds one.
     */
    fun getCustomOkHttpClientInner(config: NetworkClientConfig?): OkHttpClient? {

        // Null config, empty clientName or missing okHttpClientBuilder makes the method return
        // null instead of a client.
        if (!checkCustomNetworkClientConfig(config)) {
            RunLog.e(TAG, "CustomNetworkClientConfig illegal")
            return null
        }

        // For example, clientName "upload" becomes key "custom_upload", which keeps custom clients
        // apart from "default" and "httpDns".
        val name = String.format(Locale.ROOT, CLIENT_NAME_CUSTOM_PREFIX, config!!.clientName)

        var client: HttpClientProvider? = getNetworkClient(name)
        if (client == null) {
            RunLog.i(TAG, "buildCustomNetworkClientByBuilder:$name")
            // From here the caller's config object carries the prefixed key as its clientName.
            config.clientName = name
            config.isCustom = true
            // Because isCustom is set, toNetworkClient reads the single "custom" file section and
            // applies addExtraStrategyCustom, whatever the caller key.
            addNetworkClient(config)
            client = getNetworkClient(name)
            // toNetworkClient gives null when there is no app context, for example. The caller's
            // builder is then built directly, without file settings or strategies, and nothing is
            // cached, so the next call tries again.
            if (client == null) {
                RunLog.w(TAG, "build NetworkClient is null")
                return config.okHttpClientBuilder!!.build()
            }
        }
        return client.client
    }


    /**
     * Used only for custom clients: DNS adjustment when isHttpDns is set, retry when isRetry is
     * set, and always the logging check.
     */
    private fun addExtraStrategyCustom(
        builder: RetrofitFactory.Builder, context: Context, config: NetworkClientConfig
    ) {

        // updateDnsStrategyConfig only changes a "dns" strategy already on the builder; it never
        // adds one.
        if (config.isHttpDns) {
            updateDnsStrategyConfig(builder)
        }

        if (config.isRetry) {
            addRetryStrategy(builder, context, config.retryStrategyConfig)
        }

        addLoggerStrategy(builder)
    }

    private fun addExtraStrategyDefault(builder: RetrofitFactory.Builder) {
        addLoggerStrategy(builder)
    }

    /**
     * The "httpDns" client always gets the DNS adjustment, whereas for custom clients it depends
     * on isHttpDns.
     */
    private fun addExtraStrategyHttpDns(builder: RetrofitFactory.Builder) {
        updateDnsStrategyConfig(builder)
        addLoggerStrategy(builder)
    }

    private fun addLoggerStrategy(builder: RetrofitFactory.Builder) {
        // The logger plugin is added only when RunLog reports a dev-debug build.
        if (RunLog.isDevDebugged()) {
            RunLog.devDebug(TAG, "addLoggerStrategy")
            builder.addStrategy(NetworkStrategyUtil.getLoggerStrategy(null))
        }
    }

    /**
     * A null result is not stored, so the caller's next lookup misses and it moves to its
     * fallback.
     */
    private fun addNetworkClient(config: NetworkClientConfig) {
        val client: HttpClientProvider? = toNetworkClient(config)
        if (client != null) {
            mClientMap[config.clientName] = client
        }
    }

    private fun addRetryStrategy(
        builder: RetrofitFactory.Builder, context: Context, retryConfig: DispatchConfig?
    ) {
        // Does nothing if a "retry" strategy is already present, so a retry plugin loaded from the
        // file section wins over the config passed here.
        val plugin = builder.getStrategy("retry")
        if (plugin == null) {
            RunLog.i(TAG, "addRetryStrategy")
            val rf: DispatchConfig =
                retryConfig ?: NetworkStrategyUtil.getRetryConfig()
            RunLog.devDebug(
                TAG, "RetryStrategyConfig:%s", GsonUtils.parseObjectToStr(rf).orElse("")
            )
            val retryStrategy: Plugin = RetryStrategy(context, rf)
            builder.addStrategy(retryStrategy)
        }
    }

    private fun checkCustomNetworkClientConfig(config: NetworkClientConfig?): Boolean {
        if (config == null) {
            RunLog.i(TAG, "config is null")
            return false
        }
        if (TextUtils.isEmpty(config.clientName)) {
            RunLog.i(TAG, "name is empty")
            return false
        }
        if (config.okHttpClientBuilder == null) {
            RunLog.i(TAG, "OkHttpClientBuilder is null")
            return false
        }
        return true
    }

    /**
     * Starts from MODERN_TLS and narrows it to TLS 1.2 and 1.3 with the listed suites. Only
     * getOkHttpBuilder uses it.
     */
    private fun getConnectionSpec(): ConnectionSpec {
        return ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_3)
            .cipherSuites(
                CipherSuite.TLS_AES_128_GCM_SHA256,
                CipherSuite.TLS_AES_256_GCM_SHA384,
                CipherSuite.TLS_CHACHA20_POLY1305_SHA256,
                CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,

                CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384,
                CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384,
                CipherSuite.TLS_ECDHE_ECDSA_WITH_CHACHA20_POLY1305_SHA256,
                CipherSuite.TLS_ECDHE_RSA_WITH_CHACHA20_POLY1305_SHA256,
                CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA,
                CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA,
                CipherSuite.TLS_RSA_WITH_AES_128_GCM_SHA256,
                CipherSuite.TLS_RSA_WITH_AES_256_GCM_SHA384,
                CipherSuite.TLS_RSA_WITH_AES_128_CBC_SHA,
                CipherSuite.TLS_RSA_WITH_AES_256_CBC_SHA,
                CipherSuite.TLS_RSA_WITH_3DES_EDE_CBC_SHA
            ).build()
    }

    private fun getNetworkClient(name: String): HttpClientProvider? {
        return mClientMap[name]
    }

    /**
     * Fallback builder for getOkHttpClientByName, used when no file-configured client can be
     * built. All three timeouts are in milliseconds.
     */
    private fun getOkHttpBuilder(
        connectTimeout: Long, ioTimeout: Long, dnsTimeout: Long
    ): OkHttpClient.Builder {
        var SecureSSLSocketFactory: SecureSslFactory? = null
        var X509TrustManager: ContextTrustManager? = null
        var strictHostnameVerifier: StrictHostnameVerifier? = null
        // If any of these fails to initialize, at least one stays null and the else branch below
        // installs SslSocketClient's factory and trust manager instead.
        try {
            SecureSSLSocketFactory = SecureSslFactory.getInstance(EnvironmentUtil.getAppContext())
            X509TrustManager = ContextTrustManager(EnvironmentUtil.getAppContext())
            strictHostnameVerifier = SecureSslFactory.STRICT_HOSTNAME_VERIFIER
        } catch (e: Exception) {
            // 仅处理SSL初始化相关异常，其余异常继续抛出
            if (e !is IOException && e !is NoSuchAlgorithmException && e !is CertificateException
                && e !is KeyStoreException && e !is IllegalAccessException && e !is KeyManagementException
            ) {
                // Anything outside the listed SSL setup exceptions is rethrown, so unrelated
                // failures still reach the caller.
                throw e
            }
            RunLog.e(TAG, "SecureSSL init error: " + e.javaClass.simpleName, e)
        }
        val specs: MutableList<ConnectionSpec> = ArrayList()
        specs.add(getConnectionSpec())

        val builder = OkHttpClient.Builder()
        builder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
        builder.readTimeout(ioTimeout, TimeUnit.MILLISECONDS)
        builder.writeTimeout(ioTimeout, TimeUnit.MILLISECONDS)
        // Sends HTTP/2 and web socket pings every 5000 ms; a connection whose pong does not arrive
        // in time is failed.
        builder.pingInterval(
            PING_INTERVAL,
            TimeUnit.MILLISECONDS
        )

        builder.connectionSpecs(specs)
        // Each lookup is bounded by dnsTimeout, which is 5000 ms through the defaults.
        builder.dns(Mdns(dnsTimeout))
        builder.eventListener(NetworkMeterEventListener())
        // The secure factory and strict verifier are used only when all three objects exist.
        if (SecureSSLSocketFactory != null && X509TrustManager != null && strictHostnameVerifier != null) {
            builder.sslSocketFactory(SecureSSLSocketFactory, X509TrustManager)
            builder.hostnameVerifier(strictHostnameVerifier)
        } else {
            RunLog.w(TAG, "SecureSSLSocketFactory is null")
            builder.sslSocketFactory(
                SslSocketClient.getSslSocketFactory(), SslSocketClient.getX509TrustManager()
            )
        }
        return builder

    }

    /**
     * Serves "default" and "httpDns". It first tries a config with no builder, so the client comes
     * only from the file section. If that yields nothing, it retries with a getOkHttpBuilder
     * builder, and as a last resort returns that builder's client without caching it.
     */
    private fun getOkHttpClientByName(name: String): OkHttpClient {
        var client: HttpClientProvider? = getNetworkClient(name)
        if (client == null) {
            RunLog.i(TAG, "buildDefaultNetworkClient:$name")
            val config = NetworkClientConfig().apply {
                clientName = name
            }
            addNetworkClient(config)
            client = getNetworkClient(name)
            if (client == null) {
                RunLog.w(TAG, "get NetworkClient is null")
                val okHttpClientBuilder = getOkHttpBuilder(
                    DEFAULT_CONNECT_TIME_OUT, DEFAULT_IO_TIME_OUT, DEFAULT_DNS_TIMEOUT
                )
                config.okHttpClientBuilder = okHttpClientBuilder
                addNetworkClient(config)
                client = getNetworkClient(name)
                if (client == null) {
                    RunLog.w(TAG, "build NetworkClient is null")
                    return okHttpClientBuilder.build()
                }
            }
        }
        return client.client
    }

    /**
     * Marks the instance initialized, empties the client cache, points ConfigFileParser's shared
     * parser at the chosen RemoteConfig and its loader, and then parses the file to set
     * NetworkLog's enabled flag. Callers hold initLock.
     */
    private fun initNetworkConfig(config: RemoteConfig?) {
        if (isInitialized) {
            RunLog.i(TAG, "Initialized")
            return
        }
        isInitialized = true
        clearInner()
        val startTime = System.currentTimeMillis()
        // With no explicit config, NetworkStrategyUtil supplies one. This is what happens when
        // toNetworkClient triggers initialization first.
        val rConfig = config ?: NetworkStrategyUtil.getRemoteConfig()
        RunLog.i(TAG, "getNetworkClientRemoteConfig:${rConfig.configName}")
        val parser: ConfigJsonLoader = ConfigFileParser.parser
        parser.config = rConfig
        val loader = rConfig.loader
        parser.loader = loader
        // Any loader on the config is assumed to be a RemoteConfigLoader; a loader of another type
        // throws ClassCastException here.
        if (loader != null) {
            (loader as RemoteConfigLoader).remoteConfig = rConfig
        }
        val context = EnvironmentUtil.getAppContext()
        if (context == null) {
            RunLog.w(TAG, "context is null")
        } else {
            try {
                val obj: JSONObject = parser.parse(context)
                // optBoolean returns false when the key is missing, so the file must turn logging
                // on explicitly.
                val enable: Boolean = obj.optBoolean(ConfigFileParser.enableLoggerKey)
                val logger = NetworkLog.logger
                synchronized(logger) {
                    logger.enabled = enable
                }
            } catch (e: Exception) {
                // Parse errors are logged and swallowed. isInitialized stays true, so parsing is
                // not retried.
                Log.i("ConfigFileParser", "[initConfig]: ${e.message}")
            }
        }
        val endTime = System.currentTimeMillis()
        RunLog.d(TAG, "getNetworkClientRemoteConfig cost:${endTime - startTime}")
    }


    /**
     * Needs an app context; without one it returns null before initialization is attempted.
     * Otherwise it ensures one-time init, syncs the logger flags, configures a
     * RetrofitFactory.Builder from the file section for the effective name, adds the caller
     * builder and extra strategies, and builds.
     */
    private fun toNetworkClient(config: NetworkClientConfig): HttpClientProvider? {
        val context = EnvironmentUtil.getAppContext()
        if (context == null) {
            RunLog.w(TAG, "context is null")
            return null
        }
        synchronized(initLock) {
            initNetworkConfig(null)
        }

        // On every build, both loggers follow RunLog's debug switch. Each flag is written while
        // holding its own logger's monitor.
        val enable = RunLog.isDebugEnable()
        val networkLogger = NetworkLog.logger
        synchronized(networkLogger) {
            networkLogger.enabled = enable
        }
        val appLogger = AppLogger.LOGGER
        synchronized(appLogger) {
            appLogger.enabled = enable
        }
        var name = config.clientName

        // Every custom client, whatever its key, uses the "custom" file section and the custom
        // branch below; config.clientName still holds the cache key.
        if (config.isCustom) {
            name = CONFIG_CLIENT_NAME_CUSTOM
        }

        val retrofitFactoryBuilder = RetrofitFactory.Builder(context)

        // Loads the section for the effective name, plus the "default" section when the name
        // differs, so each strategy's settings can be merged with its default-section entry.
        val networkFileConfig = ConfigFileParser.getNetworkFileConfig(context, name)
        var networkDefaultFileConfig: NetworkFileConfig? = null
        if (!name.equals(CLIENT_NAME_DEFAULT)) {
            networkDefaultFileConfig = ConfigFileParser.getNetworkFileConfig(
                context, CLIENT_NAME_DEFAULT
            )
        }
        // Without a file section, none of the timeouts, dispatcher limits, URLs or plugins below
        // are applied.
        if (networkFileConfig != null) {
            //配置httpclient
            val okHttpClientBuilder = OkHttpClient.Builder()
            okHttpClientBuilder.connectTimeout(networkFileConfig.connectTimeout, TimeUnit.MILLISECONDS)
            okHttpClientBuilder.readTimeout(networkFileConfig.readTimeout, TimeUnit.MILLISECONDS)
            okHttpClientBuilder.writeTimeout(networkFileConfig.writeTimeout, TimeUnit.MILLISECONDS)
            val dispatcher = Dispatcher()
            val maxRequestsPerHost = networkFileConfig.maxRequestsPerHost
            // A limit below 1 throws IllegalArgumentException. It is not caught here, so it
            // reaches the getter's caller.
            if (maxRequestsPerHost < 1) {
                throw IllegalArgumentException("max < 1: $maxRequestsPerHost")
            }
            dispatcher.maxRequestsPerHost = maxRequestsPerHost
            val maxRequests = networkFileConfig.maxRequests
            if (maxRequests < 1) {
                throw IllegalArgumentException("max < 1: $maxRequests")
            }
            dispatcher.maxRequests = maxRequests
            okHttpClientBuilder.dispatcher(dispatcher)
            retrofitFactoryBuilder.setOkHttpClientBuilder(okHttpClientBuilder)

            // 未配置时使用资源中的默认地址
            if (TextUtils.isEmpty(networkFileConfig.baseUrl)) {
                // An empty baseUrl is replaced by the R.string.base_url resource; the next check
                // still skips setting it if that resource is empty too.
                networkFileConfig.baseUrl =
                    networkFileConfig.context.resources.getString(R.string.base_url)
            }
            if (!TextUtils.isEmpty(networkFileConfig.baseUrl)) {
                retrofitFactoryBuilder.baseUrl = networkFileConfig.baseUrl
            }
            // The same fallback applies to collectUrl, using R.string.ha_track_url, before the
            // value is passed to HaTracker.
            if (TextUtils.isEmpty(networkFileConfig.collectUrl)) {
                networkFileConfig.collectUrl =
                    networkFileConfig.context.resources.getString(R.string.ha_track_url)
            }
            if (!TextUtils.isEmpty(networkFileConfig.collectUrl)) {
                HaTracker.setUrl(networkFileConfig.collectUrl)
            }

            //加载并配置各策略
            val loader = ServiceLoader.load(Plugin::class.java)
            // Each build replaces ConfigFileParser.strategies with a fresh list, so that shared
            // field holds the plugins of the most recent build.
            val strategies = CopyOnWriteArrayList<Plugin>()
            ConfigFileParser.strategies = strategies
            // Each ServiceLoader plugin with an entry under its name in this section is created
            // with that entry merged with the default section's. Others are skipped, except
            // "brotli", which is created even without one. For example, with only a "retry" entry
            // present, retry is created and "dns" is not.
            for (strategy in loader) {
                NetworkLog.log(
                    "ConfigFileParser",
                    "load strategy: " + strategy.javaClass.name + "\u7b56\u7565\u65b9\u6cd5\u540d\uff1a" + strategy.name
                )
                val strategyName = strategy.name
                val strategyConfig: JSONObject? = networkFileConfig.services[strategyName]
                val defaultStrategyConfig: JSONObject? =
                    networkDefaultFileConfig?.services?.get(strategyName)
                // Requires both a named entry and a non-null merge result. A brotli plugin that
                // has no entry reaches the branch below and gets null as its config.
                if ((if (strategyConfig == null) null else ConfigFileParser.mergeConfig(
                        defaultStrategyConfig, strategyConfig
                    )) != null
                ) {
                    val configuredName = strategy.name
                    val configuredConfig: JSONObject? = networkFileConfig.services[configuredName]
                    val configuredDefault: JSONObject? =
                        networkDefaultFileConfig?.services?.get(configuredName)
                    val configured = strategy.create(
                        context,
                        if (configuredConfig == null) null else ConfigFileParser.mergeConfig(
                            configuredDefault, configuredConfig
                        )
                    )
                    ConfigFileParser.strategies.add(configured)
                    continue
                }
                // brotli 策略在无配置时也加载
                if ("brotli" == strategy.name) {
                    val configuredName = strategy.name
                    val configuredConfig: JSONObject? = networkFileConfig.services[configuredName]
                    val configuredDefault: JSONObject? =
                        networkDefaultFileConfig?.services?.get(configuredName)
                    val configured = strategy.create(
                        context,
                        if (configuredConfig == null) null else ConfigFileParser.mergeConfig(
                            configuredDefault, configuredConfig
                        )
                    )
                    ConfigFileParser.strategies.add(configured)
                }
            }
            NetworkLog.log("ConfigFileParser", "parse all Strategy: " + ConfigFileParser.strategies)
            if (!ConfigFileParser.strategies.isEmpty()) {
                retrofitFactoryBuilder.strategies.addAll(ConfigFileParser.strategies)
            }
        }

        // A caller-supplied builder is set after the file-derived one. On the custom path and on
        // the second default/httpDns attempt, it is the builder RetrofitFactory receives.
        val builder = config.getOkHttpClientBuilder()
        if (builder != null) {
            retrofitFactoryBuilder.setOkHttpClientBuilder(builder)
        }

        // Branches on the effective name. "default" gets logging only, "httpDns" gets DNS
        // adjustment plus logging, custom clients get addExtraStrategyCustom, and any other name
        // keeps only its file strategies.
        if (CLIENT_NAME_DEFAULT.equals(name)) {
            RunLog.d(TAG, "addExtraStrategy default")
            addExtraStrategyDefault(retrofitFactoryBuilder)
        } else if (CLIENT_NAME_HTTP_DNS.equals(name)) {
            RunLog.d(TAG, "addExtraStrategy httpDns")
            addExtraStrategyHttpDns(retrofitFactoryBuilder)
        } else if (CONFIG_CLIENT_NAME_CUSTOM.equals(name)) {
            RunLog.d(TAG, "addExtraStrategy ${config.clientName}")
            addExtraStrategyCustom(retrofitFactoryBuilder, context, config)
        } else {
            RunLog.i(TAG, "unhandled client:$name")
        }

        // Every client gets a CustomerEventReportListener, whatever its name.
        retrofitFactoryBuilder.eventListener = CustomerEventReportListener()

        return retrofitFactoryBuilder.build()
    }


    /**
     * Works only when the builder's "dns" strategy is a DnsStrategy with a non-null config;
     * otherwise it logs or returns without changes.
     */
    private fun updateDnsStrategyConfig(builder: RetrofitFactory.Builder) {
        val plugin = builder.getStrategy("dns")
        if (plugin is DnsStrategy) {
            RunLog.i(TAG, "updateDnsStrategy")
            val dnsStrategy: DnsStrategy = plugin
            val config: DnsStrategy.DnsConfig? = dnsStrategy.config
            if (config != null) {
                config.tencentConfig = NetworkStrategyUtil.getTencentDnsConfig()
                if (config.ipList == null) {
                    // ipList may be null on a fresh config, so it is created before the logging
                    // listener is added to it.
                    config.ipList = ArrayList()
                }
                // 记录 dns 事件
                config.ipList!!.add { eventType, dnsData, extras ->
                    RunLog.d(
                        TAG, "dns eventType=" + eventType + ", dnsData:" + dnsData + ", extras:" + extras
                    )
                }
                // The changed config is written back to the strategy and also pushed into its DNS
                // cache when one exists.
                dnsStrategy.config = config
                val cache = dnsStrategy.dnsCache
                if (cache != null) {
                    cache.updateConfig(config)
                }
            }
        } else {
            RunLog.w(TAG, "get dns strategy error")
        }
    }

    /**
     * Later getters rebuild clients after this. initNetworkConfig also calls it once.
     */
    fun clearInner() {
        if (!mClientMap.isEmpty()) {
            mClientMap.clear()
        }
    }

    @Deprecated("clearMap no longer clears clients")
    fun clearMap() {
        RunLog.w(TAG, "clearMap method deprecated")
    }

    @Deprecated("use getDefaultOkHttpClientInner instead")
    fun getDefaultOkHttpClient(): OkHttpClient {
        return getDefaultOkHttpClientInner()
    }

    fun getDefaultOkHttpClientInner(): OkHttpClient {
        return getOkHttpClientByName(CLIENT_NAME_DEFAULT)
    }

    @Deprecated("use getHttpDnsOkHttpClientInner instead")
    fun getHttpDnsOkHttpClient(): OkHttpClient {
        return getHttpDnsOkHttpClientInner()
    }

    fun getHttpDnsOkHttpClientInner(): OkHttpClient {
        return getOkHttpClientByName(CLIENT_NAME_HTTP_DNS)
    }

    @Deprecated("use initInner instead")
    fun init(config: RemoteConfig?) {
        initInner(config)
    }

    /**
     * 初始化网络配置，如果提前初始化，client创建时没有传入config会无法更新配置
     *
     * @param config 远端配置接口
     */
    fun initInner(config: RemoteConfig?) {
        synchronized(initLock) {
            initNetworkConfig(config)
        }
    }

    /**
     * Runs each lookup on a new thread and waits at most timeout ms. Interruption, resolver errors
     * and timeout all become UnknownHostException with the cause attached, the exception type
     * OkHttp's Dns contract uses. After a timeout, the resolving thread is not stopped and
     * finishes on its own.
     */
    class Mdns(private val timeout: Long) : Dns {
        override fun lookup(hostname: String): List<InetAddress> {
            if (hostname == null) {
                throw UnknownHostException("hostname == null")
            }
            try {
                val ft: FutureTask<List<InetAddress>> = FutureTask<List<InetAddress>>(Callable {
                    Arrays.asList(
                        *InetAddress.getAllByName(
                            hostname
                        )
                    )
                })
                Thread(ft).start()
                // With timeout 5000, a resolver stuck for 8 s makes get throw TimeoutException
                // after 5 s, and it is rethrown below.
                return ft.get(timeout, TimeUnit.MILLISECONDS)
            } catch (e: InterruptedException) {
                val unknownHostException = UnknownHostException(
                    "Broken system behaviour for dns lookup of:$e"
                )
                unknownHostException.initCause(e)
                throw unknownHostException
            } catch (e: ExecutionException) {
                val unknownHostException = UnknownHostException(
                    "Broken system behaviour for dns lookup of:$e"
                )
                unknownHostException.initCause(e)
                throw unknownHostException
            } catch (e: TimeoutException) {
                val unknownHostException = UnknownHostException(
                    "Broken system behaviour for dns lookup of:$e"
                )
                unknownHostException.initCause(e)
                throw unknownHostException
            }
        }
    }

    companion object {
        private const val TAG = "NetworkRequestManager"

        /**
         * client name: 自定义
         */
        private const val CLIENT_NAME_CUSTOM_PREFIX = "custom_%s"

        /**
         * client name: 不使用httpDns工作的
         */
        private const val CLIENT_NAME_DEFAULT = "default"

        /**
         * client name: 使用httpDns工作的
         */
        private const val CLIENT_NAME_HTTP_DNS = "httpDns"

        /**
         * client name: 自定义配置的
         */
        private const val CONFIG_CLIENT_NAME_CUSTOM = "custom"

        /**
         * Fallback timeouts for getOkHttpBuilder, in milliseconds: 10 s to connect, 10 s for read
         * and write, 5 s for DNS.
         */
        private const val DEFAULT_CONNECT_TIME_OUT = 10000L
        private const val DEFAULT_IO_TIME_OUT = 10000L
        private const val DEFAULT_DNS_TIMEOUT = 5000L

        private const val PING_INTERVAL = 5000L

        /**
         * Double-checked lazy singleton. Because instance is volatile, other threads see the
         * manager only after it is fully constructed.
         */
        @JvmStatic
        fun getInstance(): NetworkRequestManager {
            if (instance == null) {
                synchronized(NetworkRequestManager::class.java) {
                    if (instance == null) {
                        instance = NetworkRequestManager()
                    }
                }
            }
            return instance!!
        }

        @Volatile
        private var instance: NetworkRequestManager? = null
    }

}
