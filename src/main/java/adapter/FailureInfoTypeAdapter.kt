package adapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.hihonor.hm.remoteconfig.entity.FailureInfo
import java.lang.reflect.Type

/**
 * Reads a refused request's body (statusCode, statusMessage) as a FailureInfo; the caller sets the
 * HTTP code. Missing fields give -1 and "".
 */
class FailureInfoTypeAdapter : JsonDeserializer<FailureInfo> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?,
                             context: JsonDeserializationContext?): FailureInfo {
        val obj = if (json != null && json.isJsonObject) json.asJsonObject else null
        return FailureInfo(
            -1,
            obj?.get("statusCode")?.takeIf { !it.isJsonNull }?.asInt ?: -1,
            obj?.get("statusMessage")?.takeIf { !it.isJsonNull }?.asString ?: "",
            null,
        )
    }
}
