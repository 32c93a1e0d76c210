/*
 * Collects device properties into a shared map and sends them as one analytics event through a
 * reporter that is created once and cached in StatConfig.instances. The constructor resolves that
 * reporter, starts a background lookup of the report host and fills the fixed device fields.
 * recordFetchError adds an error entry, and a later reportEvent sends it along with the device
 * fields.
 */
package com.hihonor.hm.remoteconfig.track

import android.app.Application
import android.content.Context
import android.os.Build
import android.util.Log
import app.cache.AppLogger
import com.hihonor.framework.network.grs.GrsApi
import com.hihonor.framework.network.grs.GrsApp
import com.hihonor.framework.network.grs.GrsBaseInfo
import stats.RemoteConfigReporter
import stats.StatConfig
import strings.StringResourceIds
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RemoteConfigTracker(application: Application, appId: String) {
    /**
     * A concurrent map lets recordFetchError add entries while reportEvent iterates it without a
     * ConcurrentModificationException.
     */
    val deviceInfo = ConcurrentHashMap<String, Any>()

    val remoteConfig: RemoteConfigReporter

    init {
        // Reuses the reporter stored under "RemoteConfig", so all trackers share one. An absent
        // key gives null, and only then is a new reporter built and registered.
        remoteConfig = StatConfig.instances["RemoteConfig"] as RemoteConfigReporter? ?: run {
           // Falls back to the collect_url string resource and writes it back to
           // StatConfig.serverUrl, so later constructions skip the resource read.
           val reportUrl =  StatConfig.serverUrl ?: run {
                application.resources.getString(StringResourceIds.collect_url).also { sUrl ->
                    StatConfig.serverUrl = sUrl
                }
            }
            RemoteConfigReporter(application, reportUrl).also {
                StatConfig.instances["RemoteConfig"] = it
            }
        }
        // Runs on the IO dispatcher because the preferences read and the synchronous GRS lookup
        // block. The constructor returns before this finishes, so the server URL can change after
        // construction.
        CoroutineScope(Dispatchers.IO).launch {
            var hstTrackHost: String? = null
            // 使用SharedPreferences读取数据
            try {
                hstTrackHost = application.getSharedPreferences(
                    appId + "remote_config_", Context.MODE_PRIVATE
                ).getString("TRACKHOST", null)
            } catch (e: Exception) {
                Log.e(
                    "RemoteConfigManager",
                    e.message + "getString: Failed: "
                )
            }
            // A cache miss or a failed read leads to initialising GRS with the issue country and
            // querying TRACKHOST. The result is then cached under appId + "remote_config_" so a
            // later run reads it from preferences.
            if (hstTrackHost == null) {
                val baseInfo = GrsBaseInfo(application)
                baseInfo.serCountry = GrsApp.getInstance().getIssueCountryCode(application)
                GrsApi.grsSdkInit(application, baseInfo)
                hstTrackHost = GrsApi.synGetGrsUrl("com.hihonor.hm.remoteConfig", "TRACKHOST")
                try {
                    val editor = application.getSharedPreferences(
                        appId + "remote_config_",
                        Context.MODE_PRIVATE
                    ).edit()
                    editor.putString("TRACKHOST", hstTrackHost)
                    editor.apply()
                } catch (e: Exception) {
                    Log.e(
                        "RemoteConfigManager",
                        e.message + "putString: "
                    )
                }
            }
            // Applied whichever source produced the host, so the value passed here can be null.
            StatConfig.setServerUrl(hstTrackHost)
        }

        // These fields are set once per tracker and go out with every reportEvent.
        deviceInfo["model"] = AppLogger.getSystemProperty("ro.product.model", Build.MODEL)
        deviceInfo["magic_os_version"] = AppLogger.getSystemProperty("ro.build.version.magic", "unknown")
        deviceInfo["android_version"] = AppLogger.getSystemProperty("ro.build.version.release", Build.VERSION.RELEASE)
        deviceInfo["remote_config_sdk_version"] = "1.4.0-241115-093124"
    }

    fun recordFetchError(errorMessage: String) {
        // Overwrites any earlier message, so only the latest error is sent. The entry stays in the
        // map for all later reportEvent calls.
        deviceInfo["fetch_config_error_message"] = errorMessage
    }

    fun reportEvent() {
        // When the reporter exposes no instance, the event is dropped without a log. Values go
        // through toString because onEvent receives a String map.
        val analytics = remoteConfig.instance
        if (analytics != null) {
            val eventData = LinkedHashMap<String, String>()
            for ((key, value) in deviceInfo) {
                eventData[key] = value.toString()
            }
            analytics.onEvent(0, "885605010001", eventData)
        }
    }
}
