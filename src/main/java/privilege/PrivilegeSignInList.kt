/*
 * Fills the grid that AbstractPrivilegeList.addContent made with one sign-in row per item; the
 * adapter is created with the renderer but attached only in bindTip.
 */
package privilege

import agreement.PrivilegeData
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.module.member.MemberBenefit
import com.zenmelin.oao.ktx.setVisibleIf

/**
 * The sign-in bonuses: per row its title, the amount (attach) and an optional tip.
 */
class PrivilegeSignInList(val items: List<PrivilegeData>?) : AbstractPrivilegeList() {

    val adapter = SignInAdapter()

    override fun bindTip(benefit: MemberBenefit?, tipView: TextView) {
        // bindTip ignores benefit and tipView, and it must run after addContent, because
        // recyclerView is lateinit until then.
        recyclerView.adapter = adapter
        adapter.setNewData(items)
    }

    class SignInAdapter : BaseQuickAdapter<PrivilegeData, BaseViewHolder>(
        R.layout.item_privilege_sign_in
    ) {
        override fun convert(holder: BaseViewHolder, item: PrivilegeData) {
            holder.setText(R.id.textView, item.title)
            holder.setText(R.id.text2, item.attach)
            holder.setText(R.id.tipView, item.tip)
            // The tip view's visibility follows whether tip is non-empty.
            holder.getView<TextView>(R.id.tipView).setVisibleIf(!item.tip.isNullOrEmpty())
        }
    }
}
