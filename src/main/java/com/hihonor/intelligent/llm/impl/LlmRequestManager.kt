/*
 * Keeps a registry from request id to the in-flight OkHttp Call and SSE RealEventSource objects,
 * so they can be cancelled by id. put appends objects under the map's lock, and cancelRequestById
 * removes the entry before cancelling each element. The map keeps insertion order and drops the
 * oldest id once more than 60 ids are held; dropped objects are simply forgotten, not cancelled.
 */
package com.hihonor.intelligent.llm.impl

import android.text.TextUtils
import com.hihonor.intelligent.logger.Logger
import com.hihonor.intelligent.logger.LoggerFactoryImpl
import okhttp3.Call
import okhttp3.internal.sse.RealEventSource

class LlmRequestManager private constructor() {

    /**
     * LinkedHashMap calls removeEldestEntry after each new key is inserted. When a 61st id
     * arrives, the id inserted first is dropped. Appending to an existing id's list does not
     * change the order.
     */
    private val requestMap = object : LinkedHashMap<String, MutableList<Any>>() {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, MutableList<Any>>?): Boolean
        {
            return size > MAX_SIZE
        }
    }

    /** cancelRequest */
    fun cancelRequestById(requestId: String): Int
    {
        // Returns 1 for an empty id, 2 when the id is absent (already cancelled, evicted, or never
        // registered), 0 when every element was cancelled, and 1 if any element had an unknown
        // type; the known elements are cancelled even in that last case.
        LOG.info("cancelRequest:$requestId")

        if (requestId.isEmpty()) {
            LOG.warn("requestId isEmpty")
            return CANCEL_REQUEST_RESULT_PARAM_ERROR
        }

        // Removing the entry first means a second cancel for the same id returns 2.
        val itemList = remove(requestId)
        if (itemList == null) {
            LOG.info("request finished")
            return CANCEL_REQUEST_RESULT_FINISHED
        }

        var errNum = 0
        itemList.forEach {
            when (it) {
                is Call -> {
                    //http
                    it.cancel()
                    LOG.debug("cancel Call")
                }

                is RealEventSource -> {
                    //sse
                    it.cancel()
                    LOG.debug("cancel RealEventSource")
                }

                else -> {
                    //error
                    LOG.info("unknown type")
                    errNum++
                }
            }
        }

        return if (errNum > 0) CANCEL_REQUEST_RESULT_PARAM_ERROR
        else CANCEL_REQUEST_RESULT_SUCCESS
    }

    /**
     * An empty or null id returns false without taking the lock.
     */
    fun containsKey(requestId: String): Boolean
    {
        if (TextUtils.isEmpty(requestId)) {
            return false
        }

        synchronized(requestMap) {
            return requestMap.containsKey(requestId)
        }
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    operator fun get(requestId: String): MutableList<Any>? {
        synchronized(requestMap) {
            return requestMap[requestId]
        }
    }

    /**
     * Creates the list on the first put for an id. Later puts append, so an HTTP Call and an SSE
     * source registered under one id are both cancelled together.
     */
    fun put(requestId: String, value: Any)
    {
        synchronized(requestMap) {
            val list = requestMap[requestId] ?: mutableListOf<Any>().also {
                requestMap[requestId] = it
            }
            list.add(value)
        }
    }

    fun remove(requestId: String): MutableList<Any>? {
        synchronized(requestMap) {
            return requestMap.remove(requestId)
        }
    }

    companion object {
        private val LOG: Logger = LoggerFactoryImpl.getLogger(LlmRequestManager::class.java)

        /** 返回取消请求结果 0 success */
        private const val CANCEL_REQUEST_RESULT_SUCCESS = 0

        /**  param    */
        private const val CANCEL_REQUEST_RESULT_PARAM_ERROR = 1

        /** finish */
        private const val CANCEL_REQUEST_RESULT_FINISHED = 2

        /**
         * This is the most ids kept before the oldest is evicted.
         */
        private const val MAX_SIZE = 60

        @Volatile
        private var instance:LlmRequestManager? = null
        /**
         * Uses double-checked locking on the volatile instance.
         */
        @JvmStatic
        fun getInstance(): LlmRequestManager
        {
            if (instance == null) {
                synchronized(LlmRequestManager::class.java) {
                    if (instance == null) {
                        instance = LlmRequestManager()
                    }
                }
            }
            return instance!!
        }
    }
}
