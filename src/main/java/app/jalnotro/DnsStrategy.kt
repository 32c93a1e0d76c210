/*
 * Makes the HTTP client resolve hosts through a DnsCache and retries a request once after some
 * connection failures, after reordering the failed host's cached IPs. create() parses JSON into a
 * DnsConfig, and the two-argument constructor keeps it. applyBuilder must run before
 * createFollowUp can retry, because dnsCache stays null until then. The cache is shared state:
 * createFollowUp locks on it while it reorders a host's addresses.
 */
package app.jalnotro

import android.content.Context
import app.network.NetworkLog
import app.network2.NetworkListener
import app.network3.PassThroughInterceptor
import app.plugin.Plugin
import app.plugin.RequestHook
import app.stats.DeviceStatsCollector
import dns.DnsCache
import okhttp3.internal.canParseAsIpAddress
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.publicsuffix.PublicSuffixDatabase
import okhttp3.OkHttpClient
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.Arrays
import java.util.HashMap
import javax.net.ssl.SSLPeerUnverifiedException

/**
 * dns策略: 连接失败时刷新dns缓存后重试
 */
class DnsStrategy : PassThroughInterceptor, RequestHook {
    /**
     * This is null until applyBuilder runs. While it is null, createFollowUp rethrows connection
     * errors without retrying.
     */
    var dnsCache: DnsCache? = null
    private var context: Context? = null
    var config: DnsConfig? = null

    /**
     * A plain holder filled by create(). Fields that are never set keep their defaults of false, 0
     * or null.
     */
    class DnsConfig {
        class TencentConfig {
            var token: String? = null
            var id: String? = null
            var aesKey: String? = null
            var desKey: String? = null
            var timeoutMillis = 2000

            /**
             * A timeout of zero or less keeps the 2000 ms default. create() passes optInt, which
             * returns 0 when the key is absent, so a missing timeoutMillis also gives 2000.
             */
            constructor(token: String?, timeoutMillis: Int) {
                this.token = token
                if (timeoutMillis > 0) {
                    this.timeoutMillis = timeoutMillis
                }
            }

            constructor(id: String?, desKey: String?, timeoutMillis: Int) {
                this.id = id
                this.desKey = desKey
                if (timeoutMillis > 0) {
                    this.timeoutMillis = timeoutMillis
                }
            }

            /**
             * create() uses this form for the id + aesKey case and passes optString("desKey") as
             * the third argument, which is "" when absent.
             */
            constructor(id: String?, aesKey: String?, desKey: String?, timeoutMillis: Int) {
                this.id = id
                this.aesKey = aesKey
                this.desKey = desKey
                if (timeoutMillis > 0) {
                    this.timeoutMillis = timeoutMillis
                }
            }
        }

        /**
         * 1.http优先 2.http白名单
         */
        @JvmField var httpPriority: Boolean = false
        @JvmField var whiteList: Array<String?>? = null

        /**
         * 本地缓存过期时间, 默认60
         */
        @JvmField var ttl: Long = 0

        /**
         * 预热域名
         */
        @JvmField var preloadHosts: Array<String?>? = null

        /**
         * 腾讯配置
         */
        @JvmField var tencentConfig: TencentConfig? = null

        class ReportConfig(intervalDays: Int, collectUrl: String?) {
            val collectUrl: String?

            init {
                this.collectUrl = collectUrl
            }
        }

        @JvmField var reportConfig: ReportConfig? = null

        /**
         * 是否启用IP竞速
         */
        @JvmField var enableIpRace: Boolean = false

        /**
         * 兜底IP池
         */
        var ipList: ArrayList<NetworkListener>? = null

        /**
         * 启动有效时长
         */
        @JvmField var ipRaceTimeMinutes: Long = 0

        /**
         * 各域名的兜底IP
         */
        @JvmField var alternateIps: Map<String?, Collection<String?>?>? = null

        companion object {
            /**
             * A null or empty array gives a zero-length array. An element that getString rejects
             * is logged and its slot stays null, so the result always has the input's length.
             */
            fun parseStringArray(array: JSONArray?): Array<String?> {
                if (array == null || array.length() == 0) {
                    return arrayOfNulls<String>(0)
                }

                val result = arrayOfNulls<String>(array.length())
                for (i in 0 until array.length()) {
                    try {
                        result[i] = array.getString(i)
                    } catch (e: JSONException) {
                        NetworkLog.error("DnsStrategy", "jsonArrayToArray error:" + e.message)
                    }
                }
                return result
            }
        }
    }

    /**
     * This constructor leaves context and config null and registers nothing. create() uses the
     * two-argument form.
     */
    constructor() {
    }

    constructor(context: Context, config: DnsConfig?) {
        this.context = context
        this.config = config

        // Registers a StrategyVersions entry with the value 1 for each instance made this way.
        DeviceStatsCollector.getInstance().register(StrategyVersions(this, 1))
    }

    public override fun getName(): String {
        return "dns"
    }

    override fun applyBuilder(builder: OkHttpClient.Builder) {
        // Each call builds a new cache from the stored context and config and replaces any earlier
        // one. The builder then resolves every host through it.
        dnsCache = DnsCache(this.context, config)
        builder.dns(dnsCache!!)
    }

    override fun createFollowUp(chain: Interceptor.Chain, request: Request): Response? {
        try {
            val response = chain.proceed(request)

            val code = response.code
            if (code == 429 || code == 503) {
                val retryHeaderStr = response.header("Retry-After")
            }

            return response
        } catch (e: IOException) {
            // Only three failures go on to a retry: ConnectException, a SocketTimeoutException
            // whose message contains "failed to connect to" (any case), and the
            // SSLPeerUnverifiedException case below. Every other IOException is rethrown
            // unchanged.
            if (e !is ConnectException
                && !(e is SocketTimeoutException && e.message != null
                        && e.message!!.lowercase().contains("failed to connect to"))
            ) {
                if (e is SSLPeerUnverifiedException) {
                    val errMsg = e.message
                    val host = request.url.host

                    // The SSL case retries only when the host is a name with a known registrable
                    // domain and the message mentions "certificate". The text from the first
                    // "certificate" onward must also not contain that domain. Example: for host
                    // api.example.com (domain example.com), a message listing only cdn.other.net
                    // leads to a retry, while one listing example.com is rethrown.
                    val tld = if (host.canParseAsIpAddress()) null else PublicSuffixDatabase.get().getEffectiveTldPlusOne(host)
                    if (errMsg == null || tld == null || !errMsg.contains("certificate")
                        || errMsg.substring(errMsg.indexOf("certificate")).contains(tld)) {
                        throw e
                    }
                } else {
                    throw e
                }
            }
            if (dnsCache == null || dnsCache!!.dnsManager == null) {
                throw e
            }
            // dns解析复活功能
            val host = request.url.host
            var result = false
            // Locking on the cache object makes calls to this method that share a cache reorder
            // IPs one at a time.
            synchronized(dnsCache!!) {
                // 获取自己ip选择 然后重新刷新dns缓存
                val ipSelector = dnsCache!!.dnsManager
                if (ipSelector != null) {
                    val groups = dnsCache!!.ipMap
                    if (groups != null) {
                        val ipAllList = groups[host]
                        if (ipAllList != null) {
                            // The host's whole cached IP set is copied into a list.
                            // preferIpsFirst's boolean alone decides whether a retry happens.
                            val ipList = ArrayList<String>(ipAllList)
                            result = ipSelector.preferIpsFirst(host, ipList)
                        }
                    }
                }
            }
            // A host missing from ipMap, a null map or manager, or a false result from
            // preferIpsFirst all end with the original exception.
            if (!result) {
                NetworkLog.debug("DnsStrategy", "Connection Failure, refresh dns cache failure.")
                throw e
            }
            NetworkLog.debug("DnsStrategy", "Connection Failure, refresh dns cache success.")
            // Only one retry is made: a failure here comes straight out of proceed and is not
            // caught again.
            return chain.proceed(request)
        }
    }

    /**
     * One try block covers all parsing. Any exception stops it at that point, keeps the fields
     * already set and still returns a strategy. Keys read with get* are required: if "whiteList"
     * is missing, only httpPriority and the ttl of 60 are set.
     */
    override fun create(context: Context, config: JSONObject): Plugin? {
        val dnsConfig = DnsConfig()
        dnsConfig.ttl = 60
        try {
            dnsConfig.httpPriority = config.getBoolean("httpPriority")
            dnsConfig.whiteList =
                DnsConfig.Companion.parseStringArray(config.getJSONArray("whiteList"))
            // "ttl" wins, then "localTTL", then 0. So {"localTTL":30} gives 30, and a config with
            // neither key replaces the 60 default with 0.
            dnsConfig.ttl = config.optLong("ttl", config.optLong("localTTL"))
            dnsConfig.preloadHosts =
                DnsConfig.Companion.parseStringArray(config.getJSONArray("preloadHosts"))
            if (config.has("tencentConfig")) {
                var tencentConfig: DnsConfig.TencentConfig?
                try {
                    val tencentConfigJSON = config.getJSONObject("tencentConfig")
                    // The id + desKey case is checked first, so when id, aesKey and desKey are all
                    // present, the id + desKey constructor is used. A token is only used when no
                    // id pair matches. If none fits, the config field stays null.
                    tencentConfig = if (tencentConfigJSON.has("id")
                        && tencentConfigJSON.has("desKey")
                    ) {
                        DnsConfig.TencentConfig(
                            tencentConfigJSON.getString("id"),
                            tencentConfigJSON.getString("desKey"),
                            tencentConfigJSON.optInt("timeoutMillis")
                        )
                    } else if (tencentConfigJSON.has("id") && tencentConfigJSON.has("aesKey")) {
                        DnsConfig.TencentConfig(
                            tencentConfigJSON.getString("id"),
                            tencentConfigJSON.getString("aesKey"),
                            tencentConfigJSON.optString("desKey"),
                            tencentConfigJSON.optInt("timeoutMillis")
                        )
                    } else if (tencentConfigJSON.has("token")) {
                        DnsConfig.TencentConfig(
                            tencentConfigJSON.getString("token"),
                            tencentConfigJSON.optInt("timeoutMillis")
                        )
                    } else {
                        null
                    }
                } catch (e: JSONException) {
                    NetworkLog.error(
                        "DnsStrategy",
                        "[resetFromJson]: getTencentConfig error: " + e.message
                    )
                    tencentConfig = null
                }
                if (tencentConfig != null) {
                    dnsConfig.tencentConfig = tencentConfig
                }
            }
            if (config.has("reportConfig")) {
                val reportIntervalDays: Int
                reportIntervalDays = config.optInt("intervalDays", 10)
                // intervalDays defaults to 10 and collectUrl to "" when these keys are absent.
                val collectUrl = config.optString("collectUrl")
                dnsConfig.reportConfig =
                    DnsConfig.ReportConfig(reportIntervalDays, collectUrl)
            }
            dnsConfig.enableIpRace = config.getBoolean("enableIpRace")
            dnsConfig.ipRaceTimeMinutes = config.getLong("ipRaceTimeMinutes")
            if (config.has("alternateIps")) {
                val alternateIpsList = config.getJSONArray("alternateIps")
                val size = alternateIpsList.length()
                if (size > 0) {
                    // The capacity of size / 0.75 + 1 lets the map hold every entry without
                    // resizing at the default load factor. For example, 3 hosts give a capacity of
                    // 5.
                    val alternateIps: MutableMap<String?, Collection<String?>?> = HashMap(
                        (size / .75f).toInt() + 1
                    )
                    for (i in 0 until size) {
                        val alternateIp = alternateIpsList.getJSONObject(i)
                        // If a host appears twice, the later entry replaces the earlier one.
                        // Arrays.asList returns a fixed-size list.
                        alternateIps.put(
                            alternateIp.getString("host"),
                            Arrays.asList<String?>(
                                *DnsConfig.Companion.parseStringArray(
                                    alternateIp.getJSONArray("ips")
                                )
                            )
                        )
                    }
                    dnsConfig.alternateIps = alternateIps
                }
            }
        } catch (e: Exception) {
            // The error is only logged, and the partly filled config is still used.
            NetworkLog.error("DnsStrategy", "getDnsConfig error:" + e.message)
        }
        return DnsStrategy(context, dnsConfig)
    }
}
