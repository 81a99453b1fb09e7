/*
 * Adapter list entry whose view type is its script's scType; propExist defaults to false.
 */
package app.data

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.zenmelin.oao.data.SimpleScript

data class HistorySoup(
    val id: String,
    val script: SimpleScript,
    val ts: Long,
    val propExist: Boolean = false,
) : MultiItemEntity {
    override fun getItemType(): Int {
        return script.scType
    }
}
