/*
 * Presets a post config: selects the given meta id, and opens page 1 when broadcast is requested,
 * else page 0.
 */
package app.chat.invite

import com.zenmelin.oao.module.gifts.data.PostConfig

class PostConfigApplier(
    val metaId: String?,
    val openBroadcast: Boolean
) : (PostConfig) -> Unit {
    override fun invoke(config: PostConfig) {
        config.defaultSelectedMetaId = metaId
        config.defaultSelectedPageIndex = if (openBroadcast) 1 else 0
    }
}
