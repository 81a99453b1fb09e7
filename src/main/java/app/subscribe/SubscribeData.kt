/*
 * Describes a subscription feed item for a multi-type list adapter.
 */
package app.subscribe

import com.chad.library.adapter.base.entity.MultiItemEntity

data class SubscribeData(
    val userId: String?,
    val avatar: String?,
    val nickname: String?,
    val contentId: String?,
    val contentType: Int,
    val createTs: Long,
    val content: String?,
    val extra: String?
) : MultiItemEntity {
    /**
     * A contentType of 1 maps to view type 1; every other value shares one fallback type.
     */
    override fun getItemType(): Int = if (contentType == 1) 1 else -2012

    companion object Holder {

    }
}
