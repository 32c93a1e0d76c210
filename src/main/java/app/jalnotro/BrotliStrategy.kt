/*
 * Decompresses brotli and gzip responses and advertises both codings on outgoing requests.
 * transformRequest adds br and gzip to Accept-Encoding. transformResponse checks the body and the
 * exact Content-Encoding value. It then wraps the body source in the matching decoder and returns
 * a copy without the encoding and length headers, so later code sees plain bytes of unknown
 * length.
 */
package app.jalnotro

import android.content.Context
import android.text.TextUtils
import app.network.NetworkLog
import app.network3.PassThroughInterceptor
import app.plugin.Plugin
import app.stats.DeviceStatsCollector
import org.brotli.dec.BrotliInputStream
import okhttp3.internal.http.promisesBody
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import org.json.JSONObject
import java.io.BufferedInputStream
import okhttp3.ResponseBody.Companion.asResponseBody
import okio.BufferedSource
import okio.GzipSource
import okio.buffer
import okio.source

/**
 * 提供brotli和gzip解压缩的能力
 * 1.对Content-Encoding为br或gzip的响应体进行解压, 并移除Content-Encoding和Content-Length头
 * 2.会在请求的Accept-Encoding头中添加br,gzip,表示客户端支持这些压缩算法
 */
class BrotliStrategy : PassThroughInterceptor() {
    init {
        // This runs on every construction, including each instance returned by create(), and
        // registers a StrategyVersions entry with the value 0.
        DeviceStatsCollector.getInstance().register(StrategyVersions(this, 0))
    }

    override fun getName(): String {
        return "brotli"
    }

    override fun transformResponse(response: Response): Response {
        NetworkLog.info("BrotliStrategy", "interceptResponse: brotli")
        // promisesBody() is false for HEAD replies and for 204/304 or 1xx responses without a
        // length or chunked framing, so there is nothing to decode.
        if (!response.promisesBody()) {
            return response
        }

        val body = response.body
        if (body == null) {
            NetworkLog.info("BrotliStrategy", "interceptResponse: response body is null")
            return response
        }

        val contentEncoding = response.header("Content-Encoding")
        // isEmpty covers both a missing header (null) and an empty value.
        if (TextUtils.isEmpty(contentEncoding)) {
            NetworkLog.info("BrotliStrategy", "interceptResponse: response is not compressed")
            return response
        }

        val wrappedSource: BufferedSource
        // The match is exact and case-sensitive, so values such as "BR" or "gzip, br" reach the
        // final branch and the body stays compressed.
        if ("br" == contentEncoding) {
            // The brotli decoder works on an InputStream, so the okio source is turned into a
            // stream, decoded and buffered, then turned back into an okio source.
            wrappedSource = ((
                BufferedInputStream(
                    BrotliInputStream(
                        body.source().inputStream()
                    )
                )
            ).source()).buffer()
        } else if ("gzip" == contentEncoding) {
            val resultSource: BufferedSource = body.source()
            // GzipSource checks the gzip header and trailer while reading, so corrupt data fails
            // with an IOException when the body is consumed, not here.
            wrappedSource = (GzipSource(resultSource)).buffer()
        } else {
            return response
        }


        NetworkLog.info(
            "BrotliStrategy",
            "interceptResponse: response is compressed: Content-Encoding = $contentEncoding"
        )
        // A length of -1 marks the size as unknown, because the decompressed size can't be known
        // before reading.
        val wrappedResponseBody =
            wrappedSource.asResponseBody(
                body.contentType(),  /* contentLength = */-1
            )
        val strippedResponse: Response.Builder = response.newBuilder()
        // Without these removals, later layers could try to decode the body again, and the old
        // Content-Length would not match the inflated byte count.
        strippedResponse.removeHeader("Content-Encoding")
        strippedResponse.removeHeader("Content-Length")
        strippedResponse.body(wrappedResponseBody)
        return strippedResponse.build()
    }

    override fun transformRequest(request: Request): Request {
        NetworkLog.info("BrotliStrategy", "interceptRequest: brotli")
        val acceptEncoding = request.header("Accept-Encoding")
        NetworkLog.info("BrotliStrategy", "interceptRequest: Accept-Encoding = $acceptEncoding")
        // A request with no Accept-Encoding header gets "br,gzip".
        if (acceptEncoding == null) {
            val authenticateRequest: Request.Builder = request.newBuilder()
            authenticateRequest.header("Accept-Encoding", "br,gzip")
            return authenticateRequest.build()
        } else if ("br" == acceptEncoding) {
            return request
        } else if ("gzip" == acceptEncoding) {
            val authenticateRequest: Request.Builder = request.newBuilder()
            authenticateRequest.header("Accept-Encoding", "$acceptEncoding,br")
            return authenticateRequest.build()
        } else {
            val authenticateRequest: Request.Builder = request.newBuilder()
            // Any other value has both codings appended: "identity" becomes "identity,br,gzip". A
            // list that already names them, such as "gzip, br", becomes "gzip, br,br,gzip".
            authenticateRequest.header("Accept-Encoding", "$acceptEncoding,br,gzip")
            return authenticateRequest.build()
        }
    }

    /**
     * The JSON config is ignored, and each call returns a new instance.
     */
    override fun create(context: Context, config: JSONObject?): Plugin {
        return BrotliStrategy()
    }
}
