/*
 * Carries content text plus an optional visibility, null unless given.
 */
package app.data

import com.zenmelin.oao.module.usercenter.data.VisibilityItem

data class DynamicPublishRequest(
    val content: String,
    val visibility: VisibilityItem? = null, // 可见性
)
