/*
 * Serializable chat row for a multi-type list adapter; msgType, when set, is the item type,
 * otherwise sent messages are type 0 and received ones type 1.
 */
package app.message

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

data class ReportChatMsg(
    val fromUser: ReportUser,
    val isSelf: Boolean,
    val content: String,
    val createTime: Long,
    val msgType: Int? = null,
) : MultiItemEntity, Serializable {

    var flagged = false

    override fun getItemType(): Int {
        return msgType ?: if (isSelf) 0 else 1
    }

    companion object
}
