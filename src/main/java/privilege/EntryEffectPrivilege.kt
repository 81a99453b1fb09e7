/*
 * Lists entry effects in the inherited recyclerView; each row shows the item's title and an image
 * loaded from attach. Tapping a row sends that row's PrivilegeData to PrivilegeEventBus with the
 * event type "ENTRY", and any registered listeners handle it from there.
 */
package privilege

import agreement.PrivilegeData
import android.widget.ImageView
import android.widget.TextView
import app.avatar.loadImage
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setItemClickDebounced
import com.zenmelin.oao.module.member.MemberBenefit

class EntryEffectPrivilege(
    val items: List<PrivilegeData>?,
) : AbstractPrivilegeList() {

    val adapter = EntryEffectAdapter()

    override fun bindTip(benefit: MemberBenefit?, tipView: TextView) {
        recyclerView.adapter = adapter
        recyclerView.setClipToPadding(false)
        recyclerView.setClipChildren(false)
        adapter.setNewData(items)
        // If getItem returns null for the tapped position, nothing is dispatched.
        adapter.setItemClickDebounced { _, _, position -> 
            adapter.getItem(position)?.let { 
                PrivilegeEventBus.dispatch(it, "ENTRY")
            }
        }
    }

    class EntryEffectAdapter : BaseQuickAdapter<PrivilegeData, BaseViewHolder>(
        R.layout.item_privilege_entry_effect
    ) {
        override fun convert(holder: BaseViewHolder, item: PrivilegeData) {
            holder.setText(R.id.textView, item.title)
            val imageView = holder.getView<ImageView>(R.id.imageView)
            imageView.loadImage(item.attach)
        }
    }

}
