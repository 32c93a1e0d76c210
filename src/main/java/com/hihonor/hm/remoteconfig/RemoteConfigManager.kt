package com.hihonor.hm.remoteconfig

import android.app.Application
import android.content.Context
import android.os.Build
import android.util.Log
import com.hihonor.hm.remoteconfig.db.RemoteConfigDatabase
import com.hihonor.hm.remoteconfig.entity.ConfigItem
import com.hihonor.hm.remoteconfig.entity.FailureInfo
import data.sqlite.SqlArgsBinder
import java.util.Locale
import java.util.UUID
import okhttp3.OkHttpClient
import com.hihonor.framework.network.grs.GrsApi
import com.hihonor.framework.network.grs.GrsApp
import com.hihonor.framework.network.grs.GrsBaseInfo

/**
 * One remote-config client per app id: the request fields RemoteConfigLoader signs and posts, the
 * listeners FetchCallback calls, and the local cache (RemoteConfigDatabase) that callers read.
 */
class RemoteConfigManager private constructor(
    val context: Application,
    val appId: String,
    val versionName: String,
    val secretKey: String,
    val packageName: String,
) {
    enum class RemoteEnvType { PRD, TEST }

    /** An id for this installation, kept in the app id's preferences. */
    val aaid: String
    val osVersion: String = Build.VERSION.RELEASE ?: ""
    val country: String = Locale.getDefault().country
    val language: String = Locale.getDefault().language
    val customAttributes: MutableList<Map<String, String>> = ArrayList()
    val path = "/remote-config/v1/configs"

    /** The config server's address comes from the app's service routes (GRS). */
    val requestUrl: String
        get() {
            val baseInfo = GrsBaseInfo(context)
            baseInfo.serCountry = GrsApp.getInstance().getIssueCountryCode(context)
            GrsApi.grsSdkInit(context, baseInfo)
            return GrsApi.synGetGrsUrl("com.hihonor.hm.remoteConfig", "REMOTECONFIG").trimEnd('/') + path
        }
    val client: Lazy<OkHttpClient> = lazy { OkHttpClient() }

    var onSuccessListener: ((List<ConfigItem>, Int) -> Unit)? = null
    var onFailureListener: ((FailureInfo) -> Unit)? = null

    /** extra: this app id's RemoteConfigDatabase; data: the tag its failures are logged under. */
    val sqlArgsBinder = SqlArgsBinder()

    init {
        val prefs = context.getSharedPreferences("remote_config_$appId", Context.MODE_PRIVATE)
        aaid = prefs.getString("aaid", null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString("aaid", it).apply()
        }
        sqlArgsBinder.extra = RemoteConfigDatabase.RemoteConfigDatabaseFactory.create(context, appId)
        sqlArgsBinder.data = TAG
    }

    /** The cached value of key, as the last successful fetch stored it; null if there is none. */
    fun fetchConfig(key: String): String? =
        (sqlArgsBinder.extra as RemoteConfigDatabase).configDao().findByKey(key)?.value

    fun getValue(key: String): String? = fetchConfig(key)

    companion object {
        private const val TAG = "RemoteConfigManager"

        @JvmStatic
        var envType: RemoteEnvType = RemoteEnvType.PRD

        private val managers = HashMap<String, RemoteConfigManager>()

        /** One manager, and so one database, per app id. */
        @JvmStatic
        fun create(context: Context, appId: String, versionName: String, secret: String,
                   packageName: String): RemoteConfigManager = synchronized(managers) {
            managers.getOrPut(appId) {
                RemoteConfigManager(context.applicationContext as Application, appId, versionName, secret, packageName)
            }
        }

        @JvmStatic
        fun fetchConfig(context: Context, appId: String, versionName: String, secret: String,
                        packageName: String): RemoteConfigManager =
            create(context, appId, versionName, secret, packageName)

        @JvmStatic
        fun logError(message: String) {
            Log.e(TAG, message)
        }
    }
}

/** The version of the items last stored, read back when the server answers 100429. */
internal fun saveCacheVersion(manager: RemoteConfigManager, cacheVersion: Int) {
    try {
        manager.context.getSharedPreferences("remote_config_" + manager.appId, Context.MODE_PRIVATE)
            .edit().putInt("cacheVersion", cacheVersion).apply()
    } catch (e: Exception) {
        Log.e("RemoteConfigManager", "putInt: Failed")
    }
}
