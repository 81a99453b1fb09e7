/*
 * Works like the chat bubble list but for live-room bubbles: each row shows a title and a
 * LiveChatBubbleView that applyLiveChatBubble styles from attach. bindTip only wires the inherited
 * recyclerView to the adapter and the items. It does not use benefit or tipView, and rows have no
 * click handler.
 */
package privilege

import agreement.PrivilegeData
import android.widget.TextView
import app.avatar.applyLiveChatBubble
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.module.game.live.widget.LiveChatBubbleView
import com.zenmelin.oao.module.member.MemberBenefit

class LiveChatBubblePrivilege(
    val items: List<PrivilegeData>?,
) : AbstractPrivilegeList() {

    val adapter = LiveChatBubbleAdapter()

    override fun bindTip(benefit: MemberBenefit?, tipView: TextView) {
        recyclerView.adapter = adapter
        // With clipping turned off, bubble previews can extend past their row bounds and into the
        // list padding.
        recyclerView.clipChildren = false
        recyclerView.clipToPadding = false
        adapter.setNewData(items)
    }

    class LiveChatBubbleAdapter : BaseQuickAdapter<PrivilegeData, BaseViewHolder>(
        R.layout.item_privilege_live_chat_bubble
    ) {
        /**
         * Each bind restyles the recycled bubble view from the current item's attach.
         */
        override fun convert(holder: BaseViewHolder, item: PrivilegeData) {
            holder.setText(R.id.textView, item.title)
            val bubbleView = holder.getView<LiveChatBubbleView>(R.id.chatBubbleView)
            bubbleView.applyLiveChatBubble(item.attach)
        }
    }
}
