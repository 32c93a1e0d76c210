package x4

import android.content.Context
import org.json.JSONObject

/**
 * Supplies the remote part of a network config file (RemoteConfigLoader).
 */
interface RemoteConfigProvider {
    fun getRemoteConfig(context: Context): JSONObject?
}
