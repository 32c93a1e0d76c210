/*
 * Sends synchronous GET/POST requests, asynchronous POSTs, server-sent-event connections and
 * WebSockets through OkHttp clients held by NetworkRequestManager. Every request first picks its
 * client by URL: if any path from RemoteConfigUtil's HTTP DNS whitelist occurs in the URL, the
 * HTTP DNS client is used; otherwise the default client is used. A caller-supplied builder
 * produces a custom client instead. The string and multipart posts build a RequestBody and end in
 * the header-map post. init and destroy are forwarded to NetworkRequestManager.
 */
package com.hihonor.voiceaccess.http

import android.text.TextUtils

import com.hihonor.voiceaccess.access.VoiceAccessByteRequest
import com.hihonor.voiceaccess.access.VoiceAccessFileRequest
import com.hihonor.voiceaccess.config.RemoteConfigUtil
import com.hihonor.voiceaccess.utils.log.RunLog

import okhttp3.internal.sse.RealEventSource
import remoteconfig.RemoteConfig

import java.io.File
import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.WebSocketListener

open class HttpUtils private constructor() {
    init {
        RunLog.i(TAG, "HttpUtils constructor")
    }

    /**
     * Shortcut for the plain shared clients: no cache path and no custom builder.
     */
    private fun getOkHttpClient(url: String): OkHttpClient? {
        return getOkHttpClient(url, null, null)
    }

    private fun getOkHttpClient(
        url: String,
        cachedPath: String?,
        okHttpBuilder: OkHttpClient.Builder?
    ): OkHttpClient? {
        // The whitelist decision is made for every request, so a whitelist replaced later by
        // RemoteConfigUtil takes effect on the next call.
        val isHttpDns = isAllowedHttpDns(url)
        RunLog.devDebug(TAG, "isHttpDns : %b, url : %s", isHttpDns, url)
        // A supplied builder always wins. It is given the HTTP DNS flag and cache path, and no
        // shared client is used.
        if (okHttpBuilder != null) {
            return NetworkRequestManager.getInstance()
                .getCustomOkHttpClientInner(isHttpDns, cachedPath, okHttpBuilder)
        }
        return if (isHttpDns) {
            NetworkRequestManager.getInstance().getHttpDnsOkHttpClientInner()
        } else {
            NetworkRequestManager.getInstance().getDefaultOkHttpClientInner()
        }
    }

    /**
     * Runs synchronously on the calling thread. Returns null only when no client is available;
     * IOException from execute reaches the caller.
     */
    operator fun get(url: String): Response? {
        val okHttpClient = getOkHttpClient(url)
        if (okHttpClient == null) {
            RunLog.e(TAG, "okHttpClient is null when get")
            return null
        }
        val request = Request.Builder().url(url).method("GET", null).build()
        return okHttpClient.newCall(request).execute()
    }

    /**
     * post jsonString
     *
     * @param url         url
     * @param parameters  parameters
     * @param postContent post string
     * @return  result
     */
    fun post(url: String, parameters: MutableMap<String, String>, postContent: String): Response? {
        // The lookup key is exactly "content-type" because map keys are case-sensitive. For
        // example, a map holding "Content-Type" falls back to application/json;charset=utf-8. The
        // entry also stays in the map, so it is sent as a header as well.
        val contentType = parameters["content-type"].let {
            if (it.isNullOrEmpty()) {
                "application/json;charset=utf-8"
            } else {
                it
            }
        }
        val postData: RequestBody = postContent.toRequestBody(contentType.toMediaType())
        RunLog.d(TAG, "post : url is: $url header is: $parameters")
        RunLog.d(TAG, "content type is: ${postData.contentType()}")
        return post(url, parameters, postData)
    }

    fun get(url: String, parameters: MutableMap<String, String>?): Response? {
        val okHttpClient = getOkHttpClient(url)
        if (okHttpClient == null) {
            RunLog.e(TAG, "sOkHttpClient is null  when get with header")
            return null
        }
        val requestBuilder = Request.Builder().url(url)
        // A null or empty map sends the request without extra headers. Unlike the header-map post,
        // an invalid header here is not caught, so the exception reaches the caller.
        parameters?.let {
            if (it.isEmpty()) {
                return@let
            }
            for ((key, value) in it) {
                if (key != null && value != null) {
                    requestBuilder.addHeader(key, value)
                }
            }
        }
        val request = requestBuilder.method("GET", null).build()
        return okHttpClient.newCall(request).execute()
    }

    /**
     * post
     *
     * @param url        url
     * @param headerMap  headerMap
     * @param requestBody requestBody
     * @return result
     */
    fun post(
        url: String,
        headerMap: Map<String, String>,
        requestBody: RequestBody
    ): Response? {
        val okHttpClient = getOkHttpClient(url)
        if (okHttpClient == null) {
            RunLog.e(TAG, "okHttpClient is null when post")
            return null
        }
        val request = Request.Builder().url(url).apply {
            // OkHttp's addHeader throws IllegalArgumentException for an invalid name or value.
            // Catching it per entry drops only that header and still sends the rest.
            for ((key, value) in headerMap) {
                try {
                    addHeader(key, value)
                } catch (e: IllegalArgumentException) {
                    RunLog.e(TAG, "post IllegalArgumentException occurs", e)
                }
            }
            post(requestBody)
        }.build()
        return okHttpClient.newCall(request).execute()
    }
    fun post(
        requestId: String,
        url: String,
        metaData: Headers,
        requestBody: RequestBody,
        cachedPath: String?,
        okHttpBuilder: OkHttpClient.Builder?,
        eventListener: Callback
    ): Call {
        val okHttpClient = getOkHttpClient(url, cachedPath, okHttpBuilder)
        val request = Request.Builder()
            .url(url)
            .headers(metaData)
            .post(requestBody)
            .build()
        // A null client throws here instead of returning null. The returned Call lets the caller
        // cancel the request, and results reach eventListener through HttpCallbackAdapter, tagged
        // with requestId.
        val call = okHttpClient!!.newCall(request)
        call.enqueue(HttpCallbackAdapter(requestId, eventListener))
        return call
    }

    private fun isAllowedHttpDns(url: String): Boolean {
        if (TextUtils.isEmpty(url)) {
            RunLog.w(TAG, "path isEmpty")
            return false
        }

        val httpDnsWhiteList = RemoteConfigUtil.getInstance().httpDnsWhitePath
        if (httpDnsWhiteList.isEmpty()) {
            RunLog.w(TAG, "white path list isEmpty")
            return false
        }

        for (p in httpDnsWhiteList) {
            if (url.contains(p)) {
                return true
            }
        }
        return false
    }

    private fun postMultipartBodyWith(
        url: String,
        parameters: MutableMap<String, String>,
        metadata: String?,
        builder: MultipartBody.Builder
    ): Response? {
        // Metadata goes in as a plain form field named clientContext, next to the file parts
        // already added by the caller.
        if (!TextUtils.isEmpty(metadata)) {
            builder.addFormDataPart("clientContext", metadata!!)
        }

        val body = builder.build()

        RunLog.d(TAG, "post : url is: $url header is: $parameters")
        RunLog.d(TAG, "content type is: ${body.contentType()}")

        var response: Response? = null
        // Only IOException is turned into a null result; other exceptions still propagate.
        try {
            response = post(url, parameters, body)
        } catch (ex: IOException) {
            RunLog.d(TAG, "IOException occurred while posting files")
        }
        return response
    }

    fun postFiles(
        url: String,
        parameters: MutableMap<String, String>,
        request: VoiceAccessFileRequest
    ): Response? {
        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)

        val fileList = request.files
        // Returns null before building anything when the list is missing or empty. Null entries in
        // a non-empty list are skipped by addFileToMultipart.
        if (fileList.isNullOrEmpty()) {
            RunLog.e(TAG, "upload files failed when files empty")
            return null
        }
        fileList.forEach { addFileToMultipart(builder, it) }

        return postMultipartBodyWith(url, parameters, request.metaData, builder)
    }

    fun postBytes(url: String, headers: MutableMap<String, String>, request: VoiceAccessByteRequest)
            : Response? {
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        // At least one data part is required. The metaData parts are optional, so the result of
        // the second call is ignored.
        val isSuccess = addMultipartFileBy(builder, request.fileBytesInfoList, "dataFile")
        if (!isSuccess) {
            RunLog.e(TAG, "upload files failed when fileBytesList empty")
            return null
        }
        addMultipartFileBy(builder, request.metaDataFileList, "metaData")
        return postMultipartBodyWith(url, headers, request.metaData, builder)
    }

    /**
     * Every entry goes in under the same form name tag. The result tells only whether the list had
     * entries, not whether any part was actually added.
     */
    private fun addMultipartFileBy(
        builder: MultipartBody.Builder,
        fileBytesInfoList: List<VoiceAccessByteRequest.FileBytesInfo>?,
        tag: String
    ): Boolean {
        if (fileBytesInfoList.isNullOrEmpty()) {
            RunLog.w(TAG, "addMultipartFileBy and fileBytesInfoList empty")
            return false
        }
        fileBytesInfoList.forEach { addFileBytesToMultipart(builder, tag, it) }
        return true
    }

    /**
     * Both lifecycle calls delegate to NetworkRequestManager, which owns the clients that
     * getOkHttpClient returns.
     */
    fun destroy() {
        NetworkRequestManager.getInstance().clearInner()
    }

    fun init(config: RemoteConfig?) {
        NetworkRequestManager.getInstance().initInner(config)
    }

    fun connect(
        requestId: String,
        url: String,
        metaData: Headers,
        requestBody: RequestBody,
        listener: RealEventAdapter.RealEventListener
    ): RealEventSource {
        // A null client here throws instead of connecting.
        val okHttpClient = getOkHttpClient(url)
        // The event source is built around the chosen client, so the whitelist check applies to
        // event connections as well.
        return RealEventAdapter.newInstance(requestId, url, metaData, requestBody, listener)
            .connect(okHttpClient!!)
    }

    fun newWebSocket(
        url: String,
        metaData: Headers,
        listener: WebSocketListener?
    ): WebSocketAdapter {
        // The client may be null here; it is passed on to WebSocketAdapter unchanged.
        val okHttpClient = getOkHttpClient(url)
        return WebSocketAdapter.newInstance(url, metaData, listener)
            .newWebSocket(okHttpClient)
    }

    companion object {
        private const val TAG = "HttpUtils"

        @Volatile
        private var instance: HttpUtils? = null

        @JvmStatic
        fun getInstance(): HttpUtils {
            // Same double-checked locking as RemoteConfigUtil; the constructor only logs.
            if (instance == null) {
                synchronized(HttpUtils::class.java) {
                    if (instance == null) {
                        instance = HttpUtils()
                    }
                }
            }
            return instance!!
        }

        @JvmStatic
        fun addFileToMultipart(
            builder: MultipartBody.Builder,
            datafile: File?
        ) {
            if (datafile != null) {
                val filename = datafile.name
                // Every file goes under the form name dataFile with its own file name, and the
                // body streams the file rather than loading it into memory.
                val body = datafile.asRequestBody("multipart/form-data".toMediaType())
                builder.addFormDataPart("dataFile", filename, body)
            }
        }

        @JvmStatic
        fun addFileBytesToMultipart(
            builder: MultipartBody.Builder,
            tag: String,
            fileBytesInfo: VoiceAccessByteRequest.FileBytesInfo?
        ) {
            if (fileBytesInfo != null) {
                val byteArrayOutputStream = fileBytesInfo.byteArrayOutputStream
                // An entry is skipped when it has no stream or an empty file name. Otherwise the
                // stream's full contents are copied out, from offset 0 to bytes.size, and sent
                // under tag.
                if (byteArrayOutputStream != null
                    && !TextUtils.isEmpty(fileBytesInfo.fileName)) {
                    val fileName = fileBytesInfo.fileName
                    val mediaType = "multipart/form-data".toMediaType()
                    val bytes = byteArrayOutputStream.toByteArray()
                    val body = bytes.toRequestBody(mediaType, 0, bytes.size)
                    builder.addFormDataPart(tag, fileName, body)
                }
            }
        }
    }
}
