/*
 * Wraps one server-sent-events POST. An adapter holds the request id, URL, headers, body and an
 * optional listener; connect builds the Request, opens an OkHttp RealEventSource on the given
 * client, and forwards each SSE callback to RealEventListener tagged with requestId. The adapter
 * keeps no reference to the source it returns, so the caller owns cancelling it, and each connect
 * call opens a separate stream with the same request data.
 */
package com.hihonor.voiceaccess.http

import com.hihonor.voiceaccess.utils.log.RunLog
import okhttp3.internal.sse.RealEventSource
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener

class RealEventAdapter private constructor(
    private val requestId: String,
    private val url: String,
    private var headers: Headers,
    private val requestBody: RequestBody,
    private val eventListener: RealEventListener?
) {

    /**
     * Each call builds a new Request and source. Open, close and failure are also logged at
     * dev-debug level; events are not.
     */
    fun connect(client: OkHttpClient): RealEventSource {
        val request: Request = Request.Builder()
            .url(url)
            .headers(headers)
            .post(requestBody)
            .build()
        // The listener is optional; when it is null, the callbacks still run and only the logging
        // happens.
        val connection: RealEventSource = RealEventSource(request, object : EventSourceListener() {
            override fun onClosed(adapter: EventSource) {
                RunLog.devDebug(TAG, "onClosed:%s", requestId)
                if (eventListener != null) {
                    eventListener.onClosed(requestId)
                }
            }

            override fun onEvent(adapter: EventSource, type: String?, id: String?, data: String) {
                if (eventListener != null) {
                    eventListener.onEvent(requestId, type, id, data)
                }
            }

            // t and response may each be null; response is null when no HTTP response was
            // received.
            override fun onFailure(
                adapter: EventSource,
                t: Throwable?,
                response: Response?
            ) {
                RunLog.devDebug(TAG, "onFailure:%s", requestId)
                if (eventListener != null) {
                    eventListener.onFailure(requestId, t, response)
                }
            }

            override fun onOpen(adapter: EventSource, response: Response) {
                RunLog.devDebug(TAG, "onOpen:%s", requestId)
                if (eventListener != null) {
                    eventListener.onOpen(requestId, response)
                }
            }
        })

        // connect copies the client with EventListener.NONE, so this stream does not report to the
        // client's event listener, attaches the call to the source and enqueues it. This is
        // asynchronous: the method returns at once, and callbacks arrive on OkHttp's dispatcher threads.
        connection.connect(client)
        return connection
    }

    /**
     * Each method gets the adapter's requestId first, so one listener can serve several adapters.
     */
    interface RealEventListener {
        fun onClosed(requestId: String)
        fun onEvent(requestId: String, type: String?, id: String?, data: String)
        fun onFailure(requestId: String, t: Throwable?, response: Response?)
        fun onOpen(requestId: String, response: Response)
    }

    companion object {
        private const val TAG = "RealEventAdapter"

        /**
         * The only way to create an adapter. headers and body are stored as given and reused by
         * every connect.
         */
        @JvmStatic
        fun newInstance(
            requestId: String,
            url: String,
            headers: Headers,
            requestBody: RequestBody,
            eventListener: RealEventListener?
        ): RealEventAdapter {
            return RealEventAdapter(
                requestId,
                url,
                headers,
                requestBody,
                eventListener
            )
        }
    }
}
