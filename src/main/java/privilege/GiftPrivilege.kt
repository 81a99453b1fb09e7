/*
 * Lists member gifts and chooses the tip text from the data. Each row shows the title and an icon
 * from attach, plus an optional preview chosen by subAttach. The preview is a fixed local drawable
 * for two ids, an animated decoration over a default avatar, or an animated icon. Tapping a row
 * sends the item to PrivilegeEventBus as a "GIFT" event.
 */
package privilege

import agreement.PrivilegeData
import android.widget.ImageView
import android.widget.TextView
import app.anim.api.ScaleMode
import app.avatar.MetaDataManager
import app.avatar.loadAnimatable
import app.avatar.loadImage
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setItemClickDebounced
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.member.MemberBenefit
import com.plugin.anim.render.UIAnimatableView

class GiftPrivilege(
    val items: List<PrivilegeData>?,
) : AbstractPrivilegeList() {

    val adapter = GiftAdapter()

    override fun bindTip(benefit: MemberBenefit?, tipView: TextView) {
        // Example: if the items' subAttach values are null and "x", the tip shows
        // benefit.description, which is null when benefit is null. If items is null or every
        // subAttach is empty, the tip shows the fixed text.
        if (items != null && items.any { !it.subAttach.isNullOrEmpty() }) {
            tipView.text = benefit?.description
        } else {
            tipView.text = "仅会员可赠送的礼物"
        }
        recyclerView.adapter = adapter
        adapter.setNewData(items)
        adapter.setItemClickDebounced { _, _, position ->
            adapter.getItem(position)?.let {
                PrivilegeEventBus.dispatch(it, "GIFT")
            }
        }
    }

    class GiftAdapter : BaseQuickAdapter<PrivilegeData, BaseViewHolder>(
        R.layout.item_privilege_member_gift
    ) {
        override fun convert(holder: BaseViewHolder, item: PrivilegeData) {
            holder.setText(R.id.textView, item.title)
            // The nullable cast and safe call mean that a layout without this id skips the gift
            // icon instead of failing.
            val giftIcon = holder.getView(R.id.imageView) as ImageView?
            giftIcon?.loadImage(item.attach)
            val imageView = holder.getView<UIAnimatableView>(R.id.avatar_frame)
            val avatar = holder.getView<ImageView>(R.id.avatar)
            // Both preview views are hidden first because holders are recycled; without this, a
            // row could keep showing the previous item's frame.
            avatar.setVisibleIf(false)
            imageView.setVisibleIf(false)
            val subAttach = item.subAttach
            // When subAttach is empty, the row shows only the title and the icon.
            if (subAttach.isNullOrEmpty()) return

            // These two ids are shown with fixed local icons
            if (subAttach == "10001") {
                // Each fixed id switches to image rendering with letterbox scaling, then returns
                // before the metadata lookup, so these ids never reach MetaDataManager.
                imageView.setVisibleIf(true)
                imageView.setScaleMode(ScaleMode.LetterBox)
                imageView.switchToImageRender()
                imageView.setSource(R.drawable.icon_jinbi_sy)
                return
            }
            if (subAttach == "10000") {
                imageView.setVisibleIf(true)
                imageView.setScaleMode(ScaleMode.LetterBox)
                imageView.switchToImageRender()
                imageView.setSource(R.drawable.icon_mlb_sm)
                return
            }
            // An id that MetaDataManager does not know leaves both preview views hidden.
            val meta = MetaDataManager.getMetaById(subAttach) ?: return
            // Decorations are previewed on a default avatar, so the avatar view is shown beneath
            // the animatable frame. Other types show only the animatable icon.
            if (meta.type == "decoration") {
                avatar.setImageResource(R.drawable.default_avatar)
                avatar.setVisibleIf(true)
                imageView.setVisibleIf(true)
                imageView.loadAnimatable(meta.id, "yulan")
            } else {
                imageView.setVisibleIf(true)
                imageView.loadAnimatable(meta.id, "icon", false)
            }
        }
    }
}
