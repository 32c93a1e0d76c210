/*
 * Adapts a list-only callback to the (list, version) success listener shape by ignoring the
 * version.
 */
package com.hihonor.hm.remoteconfig

import com.hihonor.hm.remoteconfig.entity.ConfigItem

internal class SuccessListenerAdapter(
    private val unit: (result: List<ConfigItem>) -> Unit
) : (List<ConfigItem>, Int) -> Unit {
    override fun invoke(list: List<ConfigItem>, version: Int) {
        unit(list)
    }
}
