/*
 * Turns the config server's JSON reply into a ConfigResponseBody for Gson, reading one object
 * field by field and falling back to defaults where a part is absent or JSON null.
 */
package adapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.hihonor.hm.remoteconfig.entity.ConfigItem
import com.hihonor.hm.remoteconfig.entity.ConfigResponseBody
import java.lang.reflect.Type

/**
 * Reads the config server's answer: statusCode, statusMessage, configVersion and configItems, each
 * item through ConfigItem's own deserializer. Missing fields give -1, "", -1 and no items.
 */
class ConfigResponseTypeAdapter : JsonDeserializer<ConfigResponseBody> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?,
                             context: JsonDeserializationContext?): ConfigResponseBody {
        // A null or non-object element, such as an array or a primitive, leaves obj null, so every
        // field below takes its default.
        val obj = if (json != null && json.isJsonObject) json.asJsonObject else null
        val items = ArrayList<ConfigItem>()
        // configItems counts only when it is an array, and each element is parsed with
        // ConfigItem.gson rather than the context argument.
        obj?.get("configItems")?.takeIf { it.isJsonArray }?.asJsonArray?.forEach {
            items.add(ConfigItem.gson.fromJson(it, ConfigItem::class.java))
        }
        // The argument order is statusCode, statusMessage, items, configVersion; takeIf drops JSON
        // null, since asInt or asString on it would throw.
        return ConfigResponseBody(
            obj?.get("statusCode")?.takeIf { !it.isJsonNull }?.asInt ?: -1,
            obj?.get("statusMessage")?.takeIf { !it.isJsonNull }?.asString ?: "",
            items,
            obj?.get("configVersion")?.takeIf { !it.isJsonNull }?.asInt ?: -1,
        )
    }
}
