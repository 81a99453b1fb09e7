/*
 * Lists items as rows, each with a title, a shared second line and an image from attach. The
 * subText given to the constructor becomes that second line for every row. text, when present,
 * both turns on tap handling and serves as the event type sent to PrivilegeEventBus.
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

class TitleIconPrivilege(
    val items: List<PrivilegeData>?,
    val text: String? = null,
    subText: String = "获得",
) : AbstractPrivilegeList() {

    val adapter = TitleIconAdapter(subText)

    override fun bindTip(benefit: MemberBenefit?, tipView: TextView) {
        recyclerView.adapter = adapter
        adapter.setNewData(items)

        // Without text, no click handler is set and the rows are display only. For example, text
        // "FRAME" makes a tap dispatch the row's item with the type "FRAME".
        if (text.isNullOrEmpty()) return
        adapter.setItemClickDebounced { _, _, position -> 
            adapter.getItem(position)?.let { 
                PrivilegeEventBus.dispatch(it, text)
            }
        }
    }

    class TitleIconAdapter(val subText: String = "获得") : BaseQuickAdapter<PrivilegeData, BaseViewHolder>(
        R.layout.item_privilege_horizontal_title_icon
    ) {
        override fun convert(holder: BaseViewHolder, item: PrivilegeData) {
            holder.setText(R.id.textView, item.title)
            holder.setText(R.id.text2, subText)
            val imageView = holder.getView<ImageView>(R.id.imageView)
            imageView.loadImage(item.attach)
        }
    }
}
