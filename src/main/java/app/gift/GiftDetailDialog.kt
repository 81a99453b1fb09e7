/*
 * Read-only dialog that lists RoomGiftDetail rows in a vertical RecyclerView, each with an avatar,
 * a display name and detail text. The adapter is created with the dialog, wired in bindListeners
 * and filled in onViewCreated. Tapping either a row or its avatar opens that user's detail page.
 */
package app.gift

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setChildClickDebounced
import com.zenmelin.oao.ktx.setItemClickDebounced
import com.zenmelin.oao.module.gifts.data.GiftItem
import com.zenmelin.oao.module.gifts.data.RoomGiftDetail
import com.zenmelin.oao.module.home.model.ChatOne
import com.zenmelin.oao.widget.UICircleAvatarView
import com.zenmelin.oao.manager.UserDetailLauncher
import app.format.getDisplayName
import app.ui2.AlertDialog2

class GiftDetailDialog(
        context: Context,
        private val roomGifts: List<RoomGiftDetail>,
        private val giftItems: List<GiftItem>? = null
) : AlertDialog2(context, null, -1) {

    private class GiftDetailAdapter : BaseQuickAdapter<RoomGiftDetail, BaseViewHolder>(R.layout.item_live_gift_detail) {
        /**
         * Binds one row; the avatar uses both the user's avatar and the item's head value.
         */
        override fun convert(helper: BaseViewHolder, item: RoomGiftDetail) {
            helper.getView<UICircleAvatarView>(R.id.avatarView).setCustomAttrs(item.user.avatar, item.head)
            helper.setText(R.id.nameView, item.user.getDisplayName())
            helper.setText(R.id.labelView, item.detail)
            // Registering avatarView as a child click target routes avatar taps to the child-click
            // listener rather than the item listener.
            helper.addOnClickListener(R.id.avatarView)
        }
    }

    private val adapter = GiftDetailAdapter()

    override fun onDialogCreated(dialog: Dialog, window: Window?) {
        super.onDialogCreated(dialog, window)
        // Back presses and outside touches cannot dismiss this dialog.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
    }

    override fun bindListeners() {
        adapter.setItemClickDebounced { _, _, position ->
            val item = adapter.getItem(position)
            // getItem returns null for an out-of-range position, and then the tap does nothing.
            item?.let {
                UserDetailLauncher.openFromContext(context, ChatOne(
                        it.user.avatar,
                        it.user.nickname,
                        it.user.id
                ))
            }
        }
        // Opens the same target as a row tap, so avatar clicks and row clicks behave alike.
        adapter.setChildClickDebounced { _, _, position ->
            adapter.getItem(position)?.let {
                UserDetailLauncher.openFromContext(context, ChatOne(
                        it.user.avatar,
                        it.user.nickname,
                        it.user.id
                ))
            }
        }
    }

    override fun getDefaultTitle() = "礼物详情"
    override fun getDefaultOkText() = null
    override fun getDefaultCancelText() = "关闭"
    override fun getDefaultContentLayoutId() = R.layout.dialog_live_gift_detail

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        // If the layout has no recyclerView, the adapter still gets its data but nothing is
        // displayed.
        view.findViewById<RecyclerView>(R.id.recyclerView)?.also {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = adapter
        }
        adapter.setNewData(roomGifts)
    }
}
