package app.jalnotro

import android.content.Context
import android.text.TextUtils
import app.cache.AppLogger
import app.network.NetworkLog
import app.network3.PassThroughInterceptor
import app.plugin.Plugin
import app.stats.DeviceStatsCollector
import brotli.BrotliInputStream
import http.ResponseUtil
import okhttp3.Request
import okhttp3.Response
import okhttp3.c0_2
import org.json.JSONObject
import java.io.BufferedInputStream
import buffer.BufferedSource
import buffer.GzipSource
import buffer.RealBufferedSource

/**
 * 提供brotli和gzip解压缩的能力
 * 1.对Content-Encoding为br或gzip的响应体进行解压, 并移除Content-Encoding和Content-Length头
 * 2.会在请求的Accept-Encoding头中添加br,gzip,表示客户端支持这些压缩算法
 */
class BrotliStrategy : PassThroughInterceptor() {
    /**
     * Every instance registers, including each one made by create.
     */
    init {
        DeviceStatsCollector.getInstance().register(object : StrategyVersions() {
            override fun getName(): String {
                return this@BrotliStrategy.getName()
            }
        })
    }

    override fun getName(): String {
        return "brotli"
    }

    override fun transformResponse(response: Response): Response {
        NetworkLog.info("BrotliStrategy", "interceptResponse: brotli")
        if (!ResponseUtil.hasBody(response)) {
            return response
        }

        val body = response.g
        if (body == null) {
            NetworkLog.info("BrotliStrategy", "interceptResponse: response body is null")
            return response
        }

        val contentEncoding = Response.a(response, "Content-Encoding")
        if (TextUtils.isEmpty(contentEncoding)) {
            NetworkLog.info("BrotliStrategy", "interceptResponse: response is not compressed")
            return response
        }

        val wrappedSource: RealBufferedSource
        // Only values exactly "br" or "gzip" are decoded. Any other value, such as a list of
        // codings, passes through unchanged.
        if ("br" == contentEncoding) {
            wrappedSource = RealBufferedSource((AppLogger.source(
                BufferedInputStream(
                    BrotliInputStream(
                        body.g().inputStream()
                    )
                )
            )))
        } else if ("gzip" == contentEncoding) {
            val resultSource: BufferedSource = body.g()
            wrappedSource = RealBufferedSource((GzipSource(resultSource)))
        } else {
            return response
        }


        NetworkLog.info(
            "BrotliStrategy",
            "interceptResponse: response is compressed: Content-Encoding = $contentEncoding"
        )
        // Length -1 because the decoded size is unknown; the original length counted compressed
        // bytes.
        val wrappedResponseBody =
            c0_2(
                body.d(),  /* contentLength = */-1, wrappedSource
            )
        val strippedResponse: Response.Builder = response.g()
        // Both headers go because the body is no longer encoded. Keeping them would invite a
        // second decode or a wrong length.
        strippedResponse.f.e("Content-Encoding")
        strippedResponse.f.e("Content-Length")
        strippedResponse.g = wrappedResponseBody
        return strippedResponse.a()
    }

    override fun transformRequest(request: Request): Request {
        NetworkLog.info("BrotliStrategy", "interceptRequest: brotli")
        val acceptEncoding = request.c.a("Accept-Encoding")
        NetworkLog.info("BrotliStrategy", "interceptRequest: Accept-Encoding = $acceptEncoding")
        // Absent gives "br,gzip", and "gzip" gives "gzip,br". Any other value except "br" gets
        // ",br,gzip" appended even if it already lists them.
        if (acceptEncoding == null) {
            val authenticateRequest: Request.Builder = request.a()
            authenticateRequest.c("Accept-Encoding", "br,gzip")
            return authenticateRequest.b()
        } else if ("br" == acceptEncoding) {
            return request
        } else if ("gzip" == acceptEncoding) {
            val authenticateRequest: Request.Builder = request.a()
            authenticateRequest.c("Accept-Encoding", "$acceptEncoding,br")
            return authenticateRequest.b()
        } else {
            val authenticateRequest: Request.Builder = request.a()
            authenticateRequest.c("Accept-Encoding", "$acceptEncoding,br,gzip")
            return authenticateRequest.b()
        }
    }

    override fun create(context: Context, config: JSONObject): Plugin {
        return BrotliStrategy()
    }
}
