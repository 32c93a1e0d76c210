/*
 * Builds and sends a signed POST request for remote configuration and exposes configuration
 * through the RemoteConfigProvider interface. getRemoteConfig reads settings from the remoteConfig
 * field, creates a RemoteConfigManager, takes the string that manager's fetchConfig returns, and
 * then calls sendConfigRequest. sendConfigRequest gathers client parameters into a JSON body,
 * signs it with HMAC-SHA256 over method, path, body, appId and a timestamp, sets listeners on the
 * manager and queues the call on the manager's client. The response is then handled later by
 * FetchCallback, so the JSON that getRemoteConfig returns comes from what fetchConfig gave before
 * the new request was sent.
 */
package com.hihonor.hm.remoteconfig.load

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import com.hihonor.hm.remoteconfig.FetchCallback
import com.hihonor.hm.remoteconfig.RemoteConfigManager
import com.hihonor.hm.remoteconfig.SuccessListenerAdapter
import com.hihonor.hm.remoteconfig.track.RemoteConfigTracker
import java.nio.charset.StandardCharsets
import java.util.ArrayList
import java.util.Locale
import java.util.TreeMap
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import remoteconfig.RemoteConfig
import x4.RemoteConfigProvider

class RemoteConfigLoader : RemoteConfigProvider {
    /**
     * Must be assigned before getRemoteConfig is called; while it is null, that method returns
     * null.
     */
    @JvmField
    var remoteConfig: RemoteConfig? = null

    // 初始化远程配置
    @Throws(JSONException::class)
    fun sendConfigRequest(manager: RemoteConfigManager) {
        val context = manager.context
        val appId = manager.appId
        val tracker = RemoteConfigTracker(context, appId)
        // One timestamp string serves as the body's dateTime, the timestamp header, part of the
        // signed string and the tracker's start_req_time, so all of them agree.
        val currentTime = System.currentTimeMillis().toString()
        val clientParamNode = JSONObject()
        clientParamNode.put("aaid", manager.aaid)
        clientParamNode.put("osVersion", manager.osVersion)
        clientParamNode.put("country", manager.country)
        clientParamNode.put("language", manager.language)
        clientParamNode.put("versionName", manager.versionName)
        val customAttributesNode = JSONArray()

        // Each map in customAttributes becomes one JSON object in the array, e.g. two maps give
        // [{"a":"1"},{"b":"2"}]; an empty list gives [].
        for (map in manager.customAttributes) {
            val node = JSONObject()

            for (entry in map.entries) {
                node.put(entry.key, entry.value)
            }

            customAttributesNode.put(node)
        }

        clientParamNode.put("customAttributes", customAttributesNode)
        clientParamNode.put("dateTime", currentTime)
        val jsonStr = clientParamNode.toString()

        val builder: Headers.Builder
        val requestHeaders: Headers
        val request: Request
        builder = Headers.Builder()
        builder.add("appId", appId)
        val path = manager.path
        val secretKey = manager.secretKey
        val method = "POST"
        // Fields are joined with & and have an empty field between path and body; e.g. path /p,
        // body {}, appId A and time T give POST&/p&&{}&A&T.
        val toSign = "$method&$path&&$jsonStr&$appId&$currentTime"
        val signature: String = try {
            val sha256 = Mac.getInstance("HmacSHA256")
            // The secret is Base64 text and is decoded to get the raw HMAC key bytes.
            sha256.init(
                SecretKeySpec(Base64.decode(secretKey.toByteArray(StandardCharsets.UTF_8), Base64.DEFAULT), "HmacSHA256")
            )
            // NO_WRAP keeps the Base64 signature on one line so it can be sent as a header value.
            Base64.encodeToString(sha256.doFinal(toSign.toByteArray(StandardCharsets.UTF_8)), Base64.NO_WRAP)
        } catch (e: Exception) {
            // A failure while decoding the key or computing the MAC is only logged, and the
            // request still goes out with an empty signature header.
            Log.e("RemoteConfigManager", "SecretKeyUtil: " + e)
            ""
        }

        builder.add("signature", signature)
        builder.add("timestamp", currentTime)
        builder.add("packageName", manager.packageName)
        builder.add("sdkName", "remote-config-sdk")
        builder.add("sdkVersion", "100000000000")
        builder.add("sdkPlatform", "Android")
        builder.add("sdkPlatformVersion", Build.VERSION.SDK_INT.toString())
        builder.add("Content-Type", "application/json")
        requestHeaders = builder.build()

        // 追踪开始请求配置时间
        val deviceInfo = tracker.deviceInfo
        // Marks the request start on the tracker's deviceInfo; the same tracker is later handed to
        // FetchCallback.
        deviceInfo["start_req_time"] = currentTime
        deviceInfo["fetch_config_app_name"] = context.packageName
        // The body is the same jsonStr that was signed, so it must stay byte-identical to the text
        // in toSign.
        val requestBody = jsonStr.toRequestBody("application/json".toMediaType())
        request = Request.Builder().headers(requestHeaders).url(manager.requestUrl).post(requestBody).build()

        // Groups header values under lowercased names in a case-insensitive map, one list per
        // name.
        val tmpMap = TreeMap<String, MutableList<String>>(String.CASE_INSENSITIVE_ORDER)
        var value: MutableList<String>

        var i = 0
        val size = requestHeaders.size

        while (i < size) {
            val name = requestHeaders.name(i).lowercase(Locale.US)
            value = tmpMap[name] ?: ArrayList<String>(2).also {
                tmpMap[name] = it
            }
            value.add(requestHeaders.value(i))
            i++
        }

        tmpMap.toString()
        val call = manager.client.value.newCall(request)
        // The listeners are set before the call is queued, so a fast answer finds them.
        manager.onSuccessListener = SuccessListenerAdapter { configItems ->
        }  // 成功回调
        // A failed fetch is only logged with its message.
        manager.onFailureListener = { failureInfo ->
            Log.e("LoadRemoteConfigParam", "initRemoteConfig:  failed to fetch remote config: " + failureInfo.message)
        }    // 失败回调
        // json返回处理
        call.enqueue(FetchCallback(tracker, manager))
    }

    // 获取远程配置
    // context : 上下文
    // return :  json object
    @Throws(JSONException::class)
    override fun getRemoteConfig(context: Context): JSONObject? {
        // str stays null unless fetchConfig returns a value; manager is declared here because the
        // second try block needs it.
        var str: String? = null
        var manager: RemoteConfigManager? = null
        try {
            // Fails when remoteConfig is null; the catch below then returns null.
            val enableRemoteConfig = remoteConfig as RemoteConfig
            // A non-empty envType must match a RemoteEnvType constant name exactly, or valueOf
            // throws and the method returns null; a match changes the shared
            // RemoteConfigManager.envType before the manager is created.
            val manualEnvType = enableRemoteConfig.envType
            if (!TextUtils.isEmpty(manualEnvType)) {
                RemoteConfigManager.envType = RemoteConfigManager.RemoteEnvType.valueOf(manualEnvType)
            }

            // 拉取配置文件
            val remoteAppId = enableRemoteConfig.appId
            val remoteVersionName = enableRemoteConfig.version
            val remoteSecret = enableRemoteConfig.secret
            val remotePackageName = enableRemoteConfig.packageName
            // An empty packageName in the config falls back to the app's own package name.
            manager = RemoteConfigManager.create(
                context,
                remoteAppId,
                remoteVersionName,
                remoteSecret,
                if (TextUtils.isEmpty(remotePackageName)) context.packageName else remotePackageName
            )
            val remoteConfigKey = enableRemoteConfig.configName
            // str is read before the new request is sent, so the result reflects what fetchConfig
            // yields now, not the response to the request below.
            str = manager.fetchConfig(remoteConfigKey)
        } catch (e: Exception) {
            Log.e("LoadRemoteConfigParam", "getRemoteConfig: ", e)
            return null
        }

        try {
            // manager is non-null here because any failure before its assignment has already
            // returned; an error while building or queueing the request is only logged and leaves
            // the returned value unchanged.
            sendConfigRequest(manager!!)
        } catch (e: Exception) {
            Log.e("LoadRemoteConfigParam", "getRemoteConfig: ", e)
        }

        // A null or empty string gives null; text that is not a JSON object makes JSONObject throw
        // the declared JSONException.
        return if (!TextUtils.isEmpty(str)) JSONObject(str) else null
    }
}
