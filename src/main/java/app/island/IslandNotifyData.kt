/*
 * Holds one notification entry that a multi-type list adapter can render.
 */
package app.island

import com.chad.library.adapter.base.entity.MultiItemEntity

data class IslandNotifyData(
    val id: String,
    val type: Int,
    val title: String?,
    val content: String?,
    val timestamp: Long,
    val read: Boolean
) : MultiItemEntity {
    /**
     * Only type 0 keeps its value. Any other type, such as 3, reports -1.
     */
    override fun getItemType(): Int {
        return when (type) {
            0 -> type
            else -> -1
        }
    }

    companion object
}
