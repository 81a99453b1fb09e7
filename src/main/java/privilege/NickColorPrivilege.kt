/*
 * Shows nickname color tiers as three list rows, one per VIP range; each row has a label and an
 * animated gradient name. The data is a fixed list of representative levels, not the benefit.
 * bindTip ignores both benefit and tipView.
 */
package privilege

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.module.member.MemberBenefit
import com.torreria.uix.UIGradientTextView

class NickColorPrivilege() : AbstractPrivilegeList() {

    val adapter = NickColorAdapter()

    override fun bindTip(benefit: MemberBenefit?, tipView: TextView) {
        recyclerView.adapter = adapter
        // Each value falls into a different range in convert, so 5, 10 and 11 map to the three
        // labels.
        adapter.setNewData(listOf(5, 10, 11))
    }

    class NickColorAdapter : BaseQuickAdapter<Int, BaseViewHolder>(
        R.layout.item_privilege_nick_color
    ) {
        /**
         * Groups levels into three buckets: up to 5, 6 to 10, and above 10. For example, 7 gets
         * "VIP6-10" and startAnimation with 10, and 0 or a negative value falls into the first
         * bucket. Every branch sets both the label and the animation, so a recycled row never
         * keeps an old tier.
         */
        override fun convert(holder: BaseViewHolder, vip: Int) {
            if (vip <= 5) {
                holder.setText(R.id.textView, "VIP1-5")
                val nameView = holder.getView(R.id.nameView) as UIGradientTextView
                UIGradientTextView.startAnimation(nameView, 5)
            } else if (vip <= 10) {
                holder.setText(R.id.textView, "VIP6-10")
                val nameView = holder.getView(R.id.nameView) as UIGradientTextView
                UIGradientTextView.startAnimation(nameView, 10)
            } else {
                holder.setText(R.id.textView, "VIP11")
                val nameView = holder.getView(R.id.nameView) as UIGradientTextView
                UIGradientTextView.startAnimation(nameView, 11)
            }
        }
    }
}
