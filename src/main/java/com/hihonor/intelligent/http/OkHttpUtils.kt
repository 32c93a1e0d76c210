/*
 * Keeps one shared instance that builds OkHttp request bodies (a JSON string or a multipart file
 * upload), attaches an x-trace-id header, and hands the request to VoiceAccessService for an
 * asynchronous post. A private builder sets up an OkHttpClient.Builder with millisecond timeouts,
 * a TLS 1.2/1.3 connection spec, the socket factory, trust manager and hostname verifier from
 * SecureContext, and a DNS resolver that stops waiting after a time limit. That builder backs both
 * the custom-timeout JSON post and the SSE client. Custom timeouts come from a string map and are
 * held within the defaults. The only shared state is the lazily created instance.
 */
package com.hihonor.intelligent.http

import android.text.TextUtils
import com.hihonor.intelligent.context.SecureContext
import com.hihonor.intelligent.llm.request.BaseUploadFileRequest
import com.hihonor.intelligent.llm.request.UploadDocumentRequest
import com.hihonor.intelligent.logger.Logger
import com.hihonor.intelligent.logger.LoggerFactoryImpl
import com.hihonor.intelligent.util.FileUtil
import com.hihonor.intelligent.util.HeaderUtil
import com.hihonor.intellianalytics.unifiedaccess.http.NetworkMeterEventListener
import com.hihonor.voiceaccess.VoiceAccessService
import java.io.File
import java.io.IOException
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.CipherSuite
import okhttp3.ConnectionSpec
import okhttp3.Dns
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.TlsVersion

class OkHttpUtils {
    /**
     * The constructor is private, so callers get the shared object from getInstance.
     */
    private constructor()

    /**
     * Passes useOriginClient as false; in the body below, the flag is used only in the log line.
     */
    fun postWithFile(
        traceId: String,
        url: String,
        uploadFileRequest: BaseUploadFileRequest,
        headers: Headers,
        callback: Callback
    ): Call? {
        return postWithFile(traceId, url, uploadFileRequest, headers, callback, false)
    }

    /**
     * Wraps the caller's OkHttpCallback in a plain Callback. A transport failure goes to onFailure
     * with the original request. A response with a status in 200..299 (isSuccessful) goes to
     * onSuccess, and any other status, such as 404 or 500, goes to onError.
     */
    fun postWithJson(url: String, content: String, header: Headers, callback: OkHttpCallback) {
        val body = content.toRequestBody(JSON_TYPE)
        val headerBuilder = Headers.Builder()
        headerBuilder.addAll(header)
        val traceId: String = HeaderUtil.getTraceIdValue()
        // Headers.Builder.add appends, so if the incoming headers already hold x-trace-id, both
        // values are sent; the same fresh id is also passed to postAsync.
        headerBuilder.add("x-trace-id", traceId)
        VoiceAccessService.getInstance()
            .postAsync(
                traceId,
                url,
                headerBuilder.build(),
                body,
                object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        callback.onFailure(call.request(), e)
                    }

                    override fun onResponse(call: Call, response: Response) {
                        if (response.isSuccessful) {
                            callback.onSuccess(response)
                        } else {
                            callback.onError(response)
                        }
                    }
                },
            )
    }

    fun postWithFile(
        traceId: String,
        url: String,
        uploadFileRequest: BaseUploadFileRequest,
        headers: Headers,
        callback: Callback,
        useOriginClient: Boolean
    ): Call? {
        LOG.info("post file, long timeout:$useOriginClient")
        // A null uri path becomes an empty path, which never names an existing file, so the code
        // falls through to the fallback below.
        var file = File(uploadFileRequest.uri.path ?: "")
        if (!file.exists() || !file.isFile) {
            LOG.warn("file not exists, retry")
            // The fallback treats the whole URI string as a file path.
            uploadFileRequest.uri.toString()?.let {
                file = File(it)
            }
        }
        // The MD5 comes from the same path that is streamed below and is sent as its own form
        // field.
        val md5 = FileUtil.calculateMd5(file.path)
        val bodyBuilder = MultipartBody.Builder()
        bodyBuilder.setType(MultipartBody.FORM)
        // asRequestBody reads the file only when the request body is written, not at this point.
        val fileBody = file.asRequestBody(STREAM_TYPE)
        bodyBuilder.addFormDataPart("file", file.name, fileBody)
        bodyBuilder.addFormDataPart("md5", md5)
        bodyBuilder.addFormDataPart("deviceType", uploadFileRequest.deviceType)
        bodyBuilder.addFormDataPart("deviceId", uploadFileRequest.deviceId)
        bodyBuilder.addFormDataPart("businessTag", uploadFileRequest.businessTag)
        bodyBuilder.addFormDataPart("resType", uploadFileRequest.resType)

        // Only document uploads add context fields. An empty contextId is skipped, and each
        // non-empty alive context becomes a repeated aliveCtxList part, so ["a", "", "b"] yields
        // two parts.
        if (uploadFileRequest is UploadDocumentRequest) {
            if (!TextUtils.isEmpty(uploadFileRequest.contextId)) {
                bodyBuilder.addFormDataPart("currentContextId", uploadFileRequest.contextId)
            }
            uploadFileRequest.aliveContextList.forEach {
                if (!TextUtils.isEmpty(it)) {
                    bodyBuilder.addFormDataPart("aliveCtxList", it)
                }
            }
        }

        val body = bodyBuilder.build()
        // Returns the Call that postAsync hands back, which the signature allows to be null.
        return VoiceAccessService.getInstance()
            .postAsync(traceId, url, headers, body, callback)
    }

    /**
     * Uses a trace id freshly taken from HeaderUtil for both the header and the post.
     */
    fun postWithJson(
        url: String,
        content: String,
        header: Headers,
        callback: Callback
    ) {
        postWithJson(url, content, header, HeaderUtil.getTraceIdValue(), callback)
    }

    /**
     * Lets the caller supply the trace id, so a request can be matched to an id chosen upstream.
     */
    fun postWithJson(
        url: String,
        content: String,
        header: Headers,
        traceId: String,
        callback: Callback
    ) {
        LOG.info("use default client")
        val body = content.toRequestBody(JSON_TYPE)
        val headers = Headers.Builder().apply {
            addAll(header)
            add("x-trace-id", traceId)
        }.build()

        VoiceAccessService.getInstance().postAsync(traceId, url, headers, body, callback)
    }

    /**
     * Builds a per-call client whose connect and read/write timeouts both come from
     * connect_timeout, while dns_timeout sets the resolver limit. For example, {connect_timeout:
     * "3000", dns_timeout: "8000"} gives 3000 ms for the connection and 5000 ms for DNS (8000 is
     * above the default), and the key "3000_5000".
     */
    fun postWithJson(
        url: String,
        content: String,
        header: Headers,
        callback: Callback,
        customTime: Map<String, String>?
    ) {
        LOG.info("use custom client")
        val dnsTime =
            getCustomTime(customTime, KEY_DNS_TIMEOUT, DNS_TIMEOUT_MILLISECONDS)
        val connectGoTime =
            getCustomTime(customTime, KEY_CONNECT_TIMEOUT, TIMEOUT_MILLISECONDS)
        // The key is built in the form connectTime_dnsTime and is passed to postAsyncCustom
        // together with the builder.
        val key: String = connectGoTime.toString() + "_" + dnsTime

        val builder: OkHttpClient.Builder = getOkHttpBuilder(connectGoTime, connectGoTime, dnsTime)

        val body: RequestBody = content.toRequestBody(JSON_TYPE)

        val headerBuilder = Headers.Builder()
        headerBuilder.addAll(header)
        val traceId: String = HeaderUtil.getTraceIdValue()
        headerBuilder.add("x-trace-id", traceId)

        VoiceAccessService.getInstance()
            .postAsyncCustom(traceId, url, headerBuilder.build(), body, key, builder, callback)
    }

    /**
     * Limits connections to TLS 1.2 and 1.3 and the listed cipher suites. During the handshake,
     * OkHttp offers only the suites in this list that the socket also supports.
     */
    private fun getConnectionSpec(): ConnectionSpec {
        val connectionSpec =
            ConnectionSpec.Builder(
                ConnectionSpec.MODERN_TLS
            )
                .tlsVersions(
                    TlsVersion.TLS_1_2,
                    TlsVersion.TLS_1_3
                )
                .cipherSuites(
                    CipherSuite.TLS_AES_128_GCM_SHA256, CipherSuite.TLS_AES_256_GCM_SHA384,
                    CipherSuite.TLS_CHACHA20_POLY1305_SHA256, CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
                    CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256, CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384,
                    CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384, CipherSuite.TLS_ECDHE_ECDSA_WITH_CHACHA20_POLY1305_SHA256,
                    CipherSuite.TLS_ECDHE_RSA_WITH_CHACHA20_POLY1305_SHA256, CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA,
                    CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA, CipherSuite.TLS_RSA_WITH_AES_128_GCM_SHA256,
                    CipherSuite.TLS_RSA_WITH_AES_256_GCM_SHA384, CipherSuite.TLS_RSA_WITH_AES_128_CBC_SHA,
                    CipherSuite.TLS_RSA_WITH_AES_256_CBC_SHA, CipherSuite.TLS_RSA_WITH_3DES_EDE_CBC_SHA
                )
                .build()
        return connectionSpec
    }

    /**
     * Reads a millisecond timeout from the map. A missing key, a value that does not parse, zero,
     * or a value above defaultData all yield defaultData. For example, with a default of 10000,
     * "15000" gives 10000, "abc" gives 10000, and "3000" gives 3000.
     */
    private fun getCustomTime(
        customTime: Map<String, String>?,
        key: String,
        defaultData: Long
    ): Long {
        val base = if (customTime?.get(key) == null) {
            0L
        } else {
            try {
                customTime[key]!!.toLong()
            } catch (e: NumberFormatException) {
                LOG.error("parse customTime NumberFormatException")
                0L
            }.apply {
                StringBuffer(key).append(":").append(this).run {
                    LOG.info(this.toString())
                }
            }
        }
        return if (base == 0L || base > defaultData) {
            LOG.info("customTime == 0 || customTime > defaultData  use default")
            defaultData
        } else {
            base
        }
    }

    /**
     * @param connectTime   连接超时时间
     * @param readWriteTime 读写超时时间
     * @param dnsTime       域名解析超时时间
     */
    private fun getOkHttpBuilder(
        connectTime: Long,
        readWriteTime: Long,
        dnsTime: Long
    ): OkHttpClient.Builder {
        val specs = mutableListOf<ConnectionSpec>()

        specs.add(getConnectionSpec())
        val builder =
            OkHttpClient.Builder().connectTimeout(
                connectTime,
                TimeUnit.MILLISECONDS
            ).readTimeout(
                readWriteTime,
                TimeUnit.MILLISECONDS
            ).writeTimeout(
                readWriteTime,
                TimeUnit.MILLISECONDS
            ).pingInterval(
                PING_INTERVAL_MILLISECONDS,
                TimeUnit.MILLISECONDS
            )
                .connectionSpecs(specs)
                .dns(Mdns(dnsTime))
                .sslSocketFactory(
                    SecureContext.getInstance().getSslSocketFactory(),
                    SecureContext.getInstance().getTrustManager()
                )
                .hostnameVerifier(SecureContext.getInstance().getHostnameVerifier())
                .eventListener(NetworkMeterEventListener())

        return builder

    }

    /**
     * Builds a new client on each call, with a 10 s connect timeout, 60 s read/write timeouts and
     * a 5 s DNS limit, so long gaps between SSE events are tolerated.
     */
    fun getSseOkHttpClient(): OkHttpClient {
        return getOkHttpBuilder(TIMEOUT_MILLISECONDS, SSE_TIMEOUT_MILLISECONDS, DNS_TIMEOUT_MILLISECONDS).build()
    }

    companion object {
        /**
         * This is the default connect timeout and also the upper limit for connect_timeout.
         */
        const val TIMEOUT_MILLISECONDS: Long = 10000

        const val SSE_TIMEOUT_MILLISECONDS: Long = 60000

        /**
         * This is the default DNS limit and also the upper limit for dns_timeout.
         */
        const val DNS_TIMEOUT_MILLISECONDS: Long = 5000

        //ping间隔
        const val PING_INTERVAL_MILLISECONDS: Long = 5000

        /**
         * These are the keys read from the customTime map by the custom-timeout post.
         */
        const val KEY_DNS_TIMEOUT = "dns_timeout"
        const val KEY_CONNECT_TIMEOUT = "connect_timeout"

        private val LOG: Logger = LoggerFactoryImpl.getLogger(OkHttpUtils::class.java)

        private val JSON_TYPE: MediaType
        private val STREAM_TYPE: MediaType

        /**
         * The field is volatile so that the unlocked first check in getInstance sees a fully built
         * object.
         */
        @Volatile
        private var instance: OkHttpUtils? = null

        init {
            JSON_TYPE = "application/json;charset=utf-8".toMediaType()
            STREAM_TYPE = "application/octet-stream".toMediaType()
        }

        /**
         * Uses double-checked locking, so only the first callers contend for the class lock.
         */
        @JvmStatic
        fun getInstance(): OkHttpUtils {
            if (instance == null) {
                synchronized(OkHttpUtils::class.java) {
                    if (instance == null) {
                        instance = OkHttpUtils()
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * Runs each lookup on a new thread and waits at most timeout ms for it. An interrupt, a
     * resolution error (an ExecutionException wrapping the resolver's exception), or a timeout is
     * rethrown as an UnknownHostException whose cause is the original exception, which OkHttp
     * treats as a DNS failure. Any other exception propagates unchanged.
     */
    class Mdns(private val timeout: Long) : Dns {
        @Throws(UnknownHostException::class)
        override fun lookup(hostname: String): List<InetAddress> {
            if (hostname == null) {
                throw UnknownHostException("hostname == null")
            }

            //定时取消域名解析的能力
            return try {
                val futureTask = FutureTask<List<InetAddress>>(
                    Callable {
                        // The spread operator turns the resolver's array into the List that Dns
                        // requires.
                        listOf(*InetAddress.getAllByName(hostname))
                    }
                )

                val thread = Thread(futureTask)
                thread.start()

                futureTask.get(timeout, TimeUnit.MILLISECONDS)
            } catch (e: Exception) {
                if (e !is InterruptedException && e !is ExecutionException && e !is TimeoutException) {
                    throw e
                }
                throw UnknownHostException("Broken system behaviour for dns lookup of:$e")
                    .apply { initCause(e) }
            }
        }
    }
}
