/*
 * Carries one config fetch response: its status, its entries and their config version.
 */
package com.hihonor.hm.remoteconfig.entity

import androidx.annotation.Keep

@Keep
class ConfigResponseBody(
    val statusCode: Int,
    val statusMessage: String,
    val configItems: List<ConfigItem>,
    val configVersion: Int,
) {
}
