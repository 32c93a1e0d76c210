/*
 * Wraps one OkHttpClient, built in the private constructor with a custom SSL factory, trust
 * manager, hostname verifier and 10-second timeouts, and runs blocking GET, POST and multipart
 * upload calls on it. Callers get the object through getInstance, which creates it lazily with
 * double-checked locking. The string POST picks a content type and delegates to the RequestBody
 * POST. postFiles and postBytes build form-data parts with the companion helpers and go through
 * postMultipartBodyWith, which adds clientContext and swallows IOException. If SSL setup fails
 * with one of the tolerated exceptions, the client stays null and every request returns null.
 */
package com.hihonor.intellianalytics.unifiedaccess.http

import android.text.TextUtils
import app.holder2.ContextTrustManager
import app.holder2.SecureSslFactory
import okhttp3.internal.checkOffsetAndCount
import com.hihonor.intellianalytics.unifiedaccess.access.IntelliAccessByteRequest
import com.hihonor.intellianalytics.unifiedaccess.access.IntelliAccessFileRequest
import com.hihonor.voiceaccess.access.VoiceAccessByteRequest
import com.hihonor.voiceaccess.utils.EnvironmentUtil
import com.hihonor.intellianalytics.utils.log.RunLog
import okhttp3.ConnectionPool
import java.io.File
import java.io.IOException
import java.security.KeyManagementException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateException
import java.util.concurrent.TimeUnit
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Http工具类，用于http基础网络请求
 *
 */
class HttpUtils private constructor() {
    /**
     * Http Get请求，无header
     *
     * @param url Get请求url
     * @return HTTPResponse
     */
    operator fun get(url: String): Response? {
        // This is null when SSL setup failed, so callers must handle a null Response. execute
        // blocks the calling thread and can throw IOException, which is not caught here.
        val client = sOkHttpClient
        if (client == null) {
            RunLog.e(TAG, "sOkHttpClient is null when get")
            return null
        }
        val requestBuilder = Request.Builder()
        requestBuilder.url(url)
        requestBuilder.method("GET", null)
        val request = requestBuilder.build()
        val call = client.newCall(request)
        return call.execute()
    }

    /**
     * Http Get请求，带header
     *
     * @param url Get请求url
     * @param header 请求header
     * @return HTTPResponse
     */
    operator fun get(url: String, header: Map<String, String>?): Response? {
        val client = sOkHttpClient
        if (client == null) {
            RunLog.e(TAG, "sOkHttpClient is null  when get with header")
            return null
        }
        val requestBuilder = Request.Builder()
        requestBuilder.url(url)
        // A null or empty map sends the request with no extra headers. The key and value checks
        // skip null entries that Java callers can still pass despite the non-null types.
        if (header != null && !header.isEmpty()) {
            for (hd in header.entries) {
                if (hd.key == null || hd.value == null) {
                    continue
                }
                requestBuilder.addHeader(hd.key, hd.value)
            }
        }
        requestBuilder.method("GET", null)
        return client.newCall(requestBuilder.build()).execute()
    }

    /**
     * Http Post请求，带header
     *
     * @param url Post请求url
     * @param header header
     * @param body json字符串
     * @return HTTPResponse
     */
    fun post(url: String, header: Map<String, String>, body: String): Response? {
        // Only the exact lowercase key "content-type" matches, because Map lookup is
        // case-sensitive. If it is missing or empty, an empty header map for example gives
        // application/json;charset=utf-8.
        var contentTypeStr: String? = header["content-type"]
        if (TextUtils.isEmpty(contentTypeStr)) {
            contentTypeStr = "application/json;charset=utf-8"
        }
        // toMediaType throws IllegalArgumentException for a malformed value, and nothing here
        // catches it.
        val contentType: MediaType? = contentTypeStr!!.toMediaType()
        val zBody: RequestBody = body.toRequestBody(contentType)
        RunLog.d(TAG, "post : url is: $url header is: $header")
        RunLog.d(TAG, "content type is: ${zBody.contentType()}")


        // The header map goes on unchanged, so a content-type entry is also sent as a request
        // header alongside the body's media type.
        return post(url, header, zBody)
    }

    /**
     * Http Post请求，带header
     *
     * @param url Post请求url
     * @param header header
     * @param body Post请求body
     * @return HTTPResponse
     */
    fun post(url: String, header: Map<String, String>, body: RequestBody): Response? {
        val client = sOkHttpClient
        if (client == null) {
            RunLog.e(TAG, "sOkHttpClient is null when post")
            return null
        }
        val requestBuilder = Request.Builder()
        requestBuilder.url(url)
        // A header that addHeader rejects, such as one with an invalid character, is logged and
        // skipped so the rest of the request still goes out.
        for (hd in header.entries) {
            try {
                requestBuilder.addHeader(hd.key, hd.value)
            } catch (e: IllegalArgumentException) {
                RunLog.e(TAG, "post IllegalArgumentException occurs", e)
            }
        }
        // Unlike the multipart path, IOException from execute propagates to the caller.
        // postMultipartBodyWith is the only caller here that catches it.
        requestBuilder.post(body)
        val request = requestBuilder.build()
        return client.newCall(request).execute()
    }

    /**
     * 发送文件的POST请求
     *
     * @param url post请求url
     * @param header header
     * @param request post请求信息，包含header、body、file
     * @return HTTPResponse
     */
    fun postFiles(
        url: String,
        header: Map<String, String>,
        request: IntelliAccessFileRequest
    ): Response? {
        val multipart = MultipartBody.Builder()
        multipart.setType(MultipartBody.FORM)
        val files = request.files
        // A null or empty list returns null before any network call. Null entries inside the list
        // are skipped by addFilePart rather than rejected.
        if (files.isNullOrEmpty()) {
            RunLog.e(TAG, "upload files failed when files empty")
            return null
        }
        files.forEach { file -> addFilePart(multipart, file) }

        return postMultipartBodyWith(url, header, request.metaData, multipart)
    }

    /**
     * 发送字节流的POST请求
     *
     * @param url post请求url
     * @param header header
     * @param request post请求信息，包含header、body、字节流集合
     * @return HTTPResponse
     */
    fun postBytes(
        url: String,
        header: Map<String, String>,
        request: IntelliAccessByteRequest
    ): Response? {
        val multipart = MultipartBody.Builder()
        multipart.setType(MultipartBody.FORM)
        // The data files are required, and a null or empty list abandons the upload. The metaData
        // files are optional, so the second call's result is ignored.
        if (!addMultipartFileBy(multipart, request.fileBytesInfoList, "dataFile")) {
            RunLog.e(TAG, "upload files failed when fileBytesList empty")
            return null
        }
        addMultipartFileBy(multipart, request.metaDataFileList, "metaData")
        return postMultipartBodyWith(url, header, request.metaData, multipart)
    }

    private fun postMultipartBodyWith(
        url: String, header: Map<String, String>, metadata: String?, multipart: MultipartBody.Builder
    ): Response? {
        // clientContext is added as a plain form field only when metadata is non-null and
        // non-empty. TextUtils.isEmpty covers both cases, so the !! cannot throw.
        if (!TextUtils.isEmpty(metadata)) {
            multipart.addFormDataPart("clientContext", metadata!!)
        }
        val requestBody = multipart.build()
        RunLog.d(TAG, "post : url is: $url header is: $header")
        RunLog.d(TAG, "content type is: ${requestBody.contentType()}")
        var fileResponse: Response? = null
        // IOException is logged and becomes a null return, so a network failure looks the same as
        // a missing client. Other exceptions still propagate.
        try {
            fileResponse = post(url, header, requestBody)
        } catch (e: IOException) {
            RunLog.d(TAG, "IOException occurred while posting files")
        }
        return fileResponse
    }

    /**
     * Returns false only for a null or empty list. True means each entry was handed on, even if
     * addFileBytesPart skipped some of them.
     */
    private fun addMultipartFileBy(
        multipart: MultipartBody.Builder,
        fileBytesInfoList: MutableList<VoiceAccessByteRequest.FileBytesInfo>?,
        fileType: String
    ): Boolean {
        if (fileBytesInfoList.isNullOrEmpty()) {
            RunLog.w(TAG, "addMultipartFileBy and fileBytesInfoList empty")
            return false
        }
        fileBytesInfoList.forEach { fileInfo -> addFileBytesPart(multipart, fileType, fileInfo) }
        return true
    }

    init {
        var sslSocketFactory: SecureSslFactory? = null
        var trustManager: ContextTrustManager? = null
        try {
            RunLog.i(TAG, "getAppContext is " + EnvironmentUtil.getAppContext())
            sslSocketFactory = SecureSslFactory.getInstance(EnvironmentUtil.getAppContext())
            trustManager = ContextTrustManager(EnvironmentUtil.getAppContext())
        } catch (e: Exception) {
            // Only the listed checked exceptions are tolerated: they are logged and leave the
            // client null. Any other exception is rethrown out of the constructor and so out of
            // getInstance.
            if (e !is IOException && e !is NoSuchAlgorithmException && e !is CertificateException &&
                e !is KeyStoreException && e !is IllegalAccessException && e !is KeyManagementException
            ) {
                throw e
            }
            RunLog.e(TAG, "SecureSSL init: " + e.javaClass.simpleName, e)
        }

        // Both objects are needed to build the client. Otherwise sOkHttpClient stays null, because
        // getInstance runs this constructor only once.
        if (sslSocketFactory != null && trustManager != null) {
            RunLog.i(TAG, "start init OkHttpClient")

            val builder = OkHttpClient.Builder()
            builder.sslSocketFactory(sslSocketFactory, trustManager)
            builder.hostnameVerifier(SecureSslFactory.HOSTNAME_VERIFIER)

            // All three timeouts are 10000 ms. retryOnConnectionFailure lets OkHttp retry after
            // connection problems, and the event listener receives each call's lifecycle events.
            builder.connectTimeout(DEFAULT_TIME_OUT, TimeUnit.MILLISECONDS)
            builder.readTimeout(DEFAULT_CONNECTION_TIME_OUT, TimeUnit.MILLISECONDS)
            builder.writeTimeout(DEFAULT_WRITE_TIME_OUT, TimeUnit.MILLISECONDS)
            builder.retryOnConnectionFailure(true)
            builder.connectionPool(ConnectionPool())
            builder.eventListener(NetworkMeterEventListener())
            sOkHttpClient = builder.build()
        }
    }


    companion object {
        private const val TAG = "HttpUtils"
        private const val DEFAULT_TIME_OUT = 10000L
        private const val DEFAULT_CONNECTION_TIME_OUT = 10000L
        private const val DEFAULT_WRITE_TIME_OUT = 10000L

        /**
         * Written only by the constructor. Null means SSL setup failed, and the request methods
         * then return null.
         */
        private var sOkHttpClient: OkHttpClient? = null

        /**
         * Volatile so the double-checked locking in getInstance never hands another thread a
         * partly constructed object.
         */
        @Volatile
        private var instance: HttpUtils? = null

        /**
         * 获取HttpUtils实例
         *
         * @return HttpUtils实例
         */
        @JvmStatic
        fun getInstance(): HttpUtils {
            // The outer check avoids locking once the instance exists. The inner check stops two
            // threads that both saw null from each creating one.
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
        fun addFilePart(multipart: MultipartBody.Builder, file: File?) {
            // Each non-null file becomes a part named dataFile with its own file name and a
            // multipart/form-data type. Its contents are read from disk when the request body is
            // written.
            if (file == null) {
                return
            }
            val fileName = file.name
            val contentType: MediaType? = "multipart/form-data".toMediaType()
            val filePart: RequestBody = file.asRequestBody(contentType)
            multipart.addFormDataPart("dataFile", fileName, filePart)
        }

        @JvmStatic
        fun addFileBytesPart(
            multipart: MultipartBody.Builder, fileType: String, fileInfo: VoiceAccessByteRequest.FileBytesInfo?
        ) {
            // A null info, a null stream or an empty file name makes this entry be skipped without
            // a log.
            if (fileInfo == null) {
                return
            }
            val byteArrayOutputStream = fileInfo.byteArrayOutputStream
            if (byteArrayOutputStream == null || TextUtils.isEmpty(fileInfo.fileName)) {
                return
            }
            val fileName = fileInfo.fileName
            val contentType = "multipart/form-data".toMediaType()
            // toByteArray copies the stream's current contents. The whole array, from offset 0 to
            // its length, becomes a part under fileType, which postBytes sets to dataFile or
            // metaData.
            val content = byteArrayOutputStream.toByteArray()
            val length = content.size
            // Validate the byte range before wrapping it as a request body
            checkOffsetAndCount(content.size.toLong(), 0, length.toLong())
            val filePart = content.toRequestBody(contentType, 0, length)
            multipart.addFormDataPart(fileType, fileName, filePart)
        }
    }
}
