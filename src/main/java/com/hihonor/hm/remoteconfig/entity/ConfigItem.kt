/*
 * Holds one remote configuration entry as a key, a value and a group name, and supplies a shared
 * Gson instance whose registered deserializer builds these entries from JSON. The deserializer
 * reads key and value as primitives and puts an empty group name in place of an absent or null
 * one, so parsed entries never carry a null group.
 */
package com.hihonor.hm.remoteconfig.entity

import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

@Keep
class ConfigItem(var key: String = "", var value: String = "", var groupName: String? = "") {

    companion object {
        private const val TAG = "ConfigValues"
        /**
         * Built on first access; any ConfigItem that this instance parses, including items inside
         * lists, goes through ConfigItemDeserializer.
         */
        val gson: Gson by lazy {
            Gson().newBuilder()
                .registerTypeAdapter(ConfigItem::class.java, ConfigItemDeserializer())
                .create()
        }

        class ConfigItemDeserializer : JsonDeserializer<ConfigItem> {
            override fun deserialize(
                json: JsonElement?,
                typeOfT: Type?,
                context: JsonDeserializationContext?,
            ): ConfigItem {
                var configItem = ConfigItem()
                // A null or JSON-null element yields an item whose three fields are all empty
                // strings.
                if (null == json) return configItem
                if (json.isJsonNull) return configItem
                if (json.isJsonObject) {
                    val jsonObject = json.asJsonObject
                    // key and value must both be present as JSON primitives; numbers and booleans
                    // come out in string form, e.g. {"key":"a","value":1} gives value "1".
                    val key = jsonObject.get("key").asJsonPrimitive.asString
                    val value = jsonObject.get("value").asJsonPrimitive.asString

                    val groupName = when {
                        jsonObject.has("groupName") -> {
                            val isNull = jsonObject.get("groupName").isJsonNull
                            if (isNull) {
                                ""
                            } else {
                                jsonObject.get("groupName").asJsonPrimitive.asString
                            }
                        }
                        else -> ""
                    }

                    configItem = ConfigItem(key, value, groupName)
                } else {
                    // Arrays and bare primitives also fall back to the empty item.
                    configItem = ConfigItem()
                }
                return configItem
            }
        }
    }
}
