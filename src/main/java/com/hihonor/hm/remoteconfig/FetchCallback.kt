/*
 * Handles the result of an OkHttp config fetch request. Each callback writes network and service
 * status codes and error text into the tracker's deviceInfo, then calls reportEvent. HTTP 200 with
 * statusCode 0 replaces the stored config rows with the response items and saves the version. Code
 * 100429 loads the stored rows and the saved cacheVersion instead. Every other outcome goes to the
 * manager's onFailureListener, or is logged when none is set. Only the two success paths write
 * last-request-timestamp and call onSuccessListener.
 */
package com.hihonor.hm.remoteconfig

import adapter.ConfigResponseTypeAdapter
import adapter.FailureInfoTypeAdapter
import android.content.Context
import android.database.sqlite.SQLiteException
import android.util.Log
import com.google.gson.Gson
import com.hihonor.hm.remoteconfig.db.RemoteConfigDatabase
import com.hihonor.hm.remoteconfig.entity.ConfigItem
import com.hihonor.hm.remoteconfig.entity.ConfigResponseBody
import com.hihonor.hm.remoteconfig.entity.FailureInfo
import com.hihonor.hm.remoteconfig.track.RemoteConfigTracker
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import util.stackTraceOf
import java.io.IOException
import java.net.HttpURLConnection

/**
 * Keeps no state of its own. It reads and writes the tracker's deviceInfo and the manager's
 * listeners, sqlArgsBinder, context and appId.
 */
internal class FetchCallback(private val tracker: RemoteConfigTracker,
                             private val manager: RemoteConfigManager
): Callback {
    /**
     * Transport-level failure, so both codes are -1 and the recorded net status is "-1".
     */
    override fun onFailure(call: Call, e: IOException) {
        val failureInfo = FailureInfo(
            httpCode = -1,
            serviceCode = -1,
            message = "IO Exception, see Exception for details",
            exception = e
        )
        with(tracker) {
            deviceInfo["fetch_config_net_status_code"] = failureInfo.httpCode.toString()
            recordFetchError("IO Exception: "
                    + failureInfo.exception?.stackTraceOf())
            reportEvent()
        }
        // If onFailureListener is null, the invoke is skipped and the expression yields null, so
        // logError runs. The same pattern is used in every branch below.
        manager.onFailureListener?.invoke(failureInfo) ?: RemoteConfigManager.logError(
            "No available onFailureListener")
    }

    override fun onResponse(call: Call, response: Response) {
        // The empty list and -1 version are what onSuccessListener receives unless a branch
        // replaces them.
        var data: List<ConfigItem> = listOf()
        var cacheVersion = -1
        // Read once so that end_req_time and the persisted last-request-timestamp hold the same
        // value.
        val endReqTime = "${System.currentTimeMillis()}"

        with(tracker) {
            deviceInfo["end_req_time"] = endReqTime
            deviceInfo["fetch_config_net_status_code"] = response.code.toString()
        }

        response.headers.toString()
        // An OkHttp body can be consumed only once, so every branch reuses this string. A missing
        // body becomes "{}".
        val bodyString = response.body?.string() ?: "{}"

        // Set to false in each failure branch. Only a 200 response with statusCode 0, or code
        // 100429, leaves it true.
        var isSuccessful = true
        when (response.code) {
            HttpURLConnection.HTTP_OK -> {
                // Any parse exception yields null, so a malformed body takes the "Unreadable
                // response body" path.
                val responseBody = try {
                    Gson().newBuilder().registerTypeAdapter(ConfigResponseBody::class.java, ConfigResponseTypeAdapter()).create().fromJson(
                        bodyString,
                        ConfigResponseBody::class.java)
                } catch (e: Exception) {
                    null
                }
                tracker.deviceInfo["fetch_config_service_code"] = (responseBody?.statusCode ?: -1).toString()
                // The statusMessage is recorded even when statusCode is 0. With no parsed body,
                // the raw text is recorded instead.
                if (responseBody != null) tracker.recordFetchError(responseBody.statusMessage) else tracker.recordFetchError(bodyString)
                if (responseBody == null) {
                    manager.onFailureListener?.invoke(
                        FailureInfo(response.code, -1, "Unreadable response body", null)
                    ) ?: RemoteConfigManager.logError("No available onFailureListener")
                    isSuccessful = false
                } else if (responseBody.statusCode == 0) {
                    data = responseBody.configItems
                    cacheVersion = responseBody.configVersion

                    // Clear, then insertAll, replaces the stored rows with the new set. Each step
                    // catches and logs its own exception, using it.data as the tag, so a failed
                    // clear still attempts the insert.
                    try {
                        manager.sqlArgsBinder.let {
                            try {
                                (it.extra as RemoteConfigDatabase).configDao().clear()
                            } catch (ex: Exception) {
                                Log.e(it.data as String, "clear: Failed due to " + ex.message)
                            }
                        }
                        manager.sqlArgsBinder.let {
                            try {
                                (it.extra as RemoteConfigDatabase).configDao().insertAll(data)
                            } catch (ex: Exception) {
                                Log.e(
                                    it.data as String,
                                    "insertAll: Failed due to " + ex.message)
                            }
                        }
                        // Runs even when clear or insertAll has logged a failure.
                        saveCacheVersion(manager = manager, cacheVersion = responseBody.configVersion)
                    } catch (e: SQLiteException) {
                        RemoteConfigManager.logError("Failed to update DB: " + e)
                    }
                } else {
                    // A non-zero statusCode reports the HTTP code together with the server's code,
                    // e.g. 200 and that statusCode.
                    manager.onFailureListener?.invoke(
                        FailureInfo(response.code, responseBody.statusCode, responseBody.statusMessage, null)
                    ) ?: RemoteConfigManager.logError("No available onFailureListener")
                    isSuccessful = false
                }

            }

            HttpURLConnection.HTTP_UNAUTHORIZED -> {
                // Parses the body as FailureInfo. On a parse error or null result, the body text
                // becomes the message with service code -1. Either way, httpCode is forced to 401.
                val failureInfo = (try {
                    Gson().newBuilder().registerTypeAdapter(FailureInfo::class.java, FailureInfoTypeAdapter()).create().fromJson(
                        bodyString,
                        FailureInfo::class.java
                    )
                } catch (e: Exception) {
                    null
                } ?: FailureInfo(401, -1, bodyString, null))
                    .apply { httpCode = 401 }
                tracker.deviceInfo["fetch_config_service_code"] = failureInfo.serviceCode.toString()
                tracker.recordFetchError(failureInfo.message)
                manager.onFailureListener?.invoke(failureInfo) ?: RemoteConfigManager.logError(
                    "No available onFailureListener")
                isSuccessful = false
            }

            // Not treated as a failure: isSuccessful stays true, so the success listener gets the
            // stored rows and the saved version.
            100429 -> {
                with(tracker) {
                    deviceInfo["fetch_config_net_status_code"] = response.code.toString()
                    recordFetchError(bodyString)
                }
                // Rate limited: fall back to the cached configs
                try {
                    // A getAll error yields an empty list. The outer catch also falls back to an
                    // empty list.
                    data = manager.sqlArgsBinder.let {
                        try {
                            (it.extra as RemoteConfigDatabase).configDao().getAll()
                        } catch (ex: Exception) {
                            Log.e(it.data as String, "getAll: Failed due to " + ex.message)
                            listOf()
                        }
                    }
                } catch (e: Exception) {
                    RemoteConfigManager.logError("Error getting all configItems: " + e.message)
                    data = listOf()
                }
                cacheVersion = try {
                    // Same preference file ("remote_config_" + appId) that the success path writes
                    // to. Returns -1 when cacheVersion is absent or the read throws.
                    manager.context.getSharedPreferences("remote_config_" + manager.appId, Context.MODE_PRIVATE)
                        .getInt("cacheVersion", -1)
                } catch (e: Exception) {
                    Log.e("RemoteConfigManager", "getInt: Failed")
                    -1
                }
            }

            else -> {
                // The status code fills both httpCode and serviceCode, e.g. a 500 becomes
                // FailureInfo(500, 500, body).
                tracker.deviceInfo["fetch_config_net_status_code"] = response.code.toString()
                tracker.recordFetchError(bodyString)
                manager.onFailureListener?.invoke(
                    FailureInfo(response.code, response.code, bodyString, null)
                ) ?: RemoteConfigManager.logError("No available onFailureListener")
                isSuccessful = false
            }
        }
        // Closed only after the body string has been read.
        response.close()
        // Sent after every branch has finished writing its deviceInfo fields.
        tracker.reportEvent()
        if (isSuccessful) {
            try {
                // Stores the endReqTime string; a failure here is only logged and does not block
                // the listener.
                val editor = manager.context.getSharedPreferences("remote_config_" + manager.appId, Context.MODE_PRIVATE).edit()
                editor.putString("last-request-timestamp", endReqTime)
                editor.apply()
            } catch (e: Exception) {
                Log.e("RemoteConfigManager", "putString: " + e.message)
            }
            // For 100429, the list and version are the stored rows and the saved cacheVersion.
            manager.onSuccessListener?.invoke(data, cacheVersion)
                ?: RemoteConfigManager.logError("No available OnSuccessListener")
        }
    }
}
