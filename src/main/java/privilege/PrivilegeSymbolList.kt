/*
 * Fills the three-column grid with eleven badge cells, one per VIP level, each showing the level's
 * icon, a "VIP<n>" label and a fixed caption.
 */
package privilege

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.module.member.MemberBenefit
import com.zenmelin.oao.module.member.MemberLevelIcons

/**
 * The VIP badges: the icon of every level, VIP1 to VIP11.
 */
class PrivilegeSymbolList : AbstractPrivilegeList() {

    val adapter = SymbolAdapter()

    override fun bindTip(benefit: MemberBenefit?, tipView: TextView) {
        recyclerView.adapter = adapter
        // The data is the level numbers 1 to 11 themselves, so adding a level means widening this
        // range.
        adapter.setNewData((1..11).toList())
    }

    class SymbolAdapter : BaseQuickAdapter<Int, BaseViewHolder>(
        R.layout.item_privilege_horizontal_title_icon
    ) {
        override fun convert(holder: BaseViewHolder, level: Int) {
            holder.setImageResource(R.id.imageView, MemberLevelIcons.getLevelIconRes(level))
            // Level 3 gives "VIP3".
            holder.setText(R.id.textView, "VIP$level")
            holder.setText(R.id.text2, "标识")
        }
    }
}
