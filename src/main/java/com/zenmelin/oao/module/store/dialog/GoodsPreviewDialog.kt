/*
 * Shows a store item preview for a metaId in a dialog whose only default button is a cancel button
 * labelled 确定. bindPreviewInfo shows the dialog, swaps a layout chosen by the item type into
 * goodsLayout through inflateContent, and loads the item's image or animation into it. It then
 * fills the name and description from MetaDataManager. Show() runs before any inflation because
 * inflateContent does nothing while goodsLayout, assigned in onViewCreated, is still null. Pack
 * items are listed in a grid by the nested ListAdapter.
 */
package com.zenmelin.oao.module.store.dialog

import app.avatar.loadImage
import app.avatar.loadAnimatable
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.avatar.MetaDataManager
import app.avatar.PackItem
import app.avatar.applyAvatarFrame
import app.store.PropUtils

import androidx.core.view.updatePadding

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.dpToPx
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.store.data.PropPreviewInfo
import com.blankj.utilcode.util.SpanUtils
import com.zenmelin.oao.widget.UICircleAvatarView
import com.plugin.anim.render.UIAnimatableView

import app.ui2.AlertDialog2
import app.ui2.DialogBuilder

open class GoodsPreviewDialog(context: Context, builder: DialogBuilder? = null) : AlertDialog2(context, builder) {

    /**
     * Container that holds the single current preview layout; it stays null until onViewCreated
     * finds it.
     */
    private var goodsLayout: FrameLayout? = null
    /**
     * Looked up again on every bind from rootView, so it points at whichever commodity_name view
     * exists after the new layout is inflated.
     */
    var commodityNameView: TextView? = null
    /**
     * The preview layout currently attached to goodsLayout, kept so that it can be removed before
     * the next one is added.
     */
    private var inflatedView: View? = null
    private var infoView: TextView? = null

    /**
     * Final, so subclasses cannot turn the dialog into a full-width one.
     */
    final override fun isFullWidth(): Boolean = false

    override fun getDefaultCancelText(): CharSequence? = "确定"

    override fun getDefaultOkText(): CharSequence? = null

    override fun getDefaultTitle(): CharSequence? = null

    override fun getDefaultContentLayoutId(): Int = R.layout.dialog_goods_preview

    override fun onDialogCreated(dialog: Dialog, window: Window?) {
        super.onDialogCreated(dialog, window)
        // A tap outside the dialog cancels it.
        dialog.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        // Removes the base top padding and gives the content 27dp at the bottom.
        view.updatePadding(top = 0)
        contentLayout?.updatePadding(bottom = dpToPx(27))
        goodsLayout = view.findViewById(R.id.goods_layout)
        infoView = view.findViewById(R.id.infoView)
    }

    /**
     * 绑定预览数据
     * @param info 预览数据
     * @return 是否接受该数据
     */
    fun bindPreviewInfo(info: PropPreviewInfo?): Boolean {
        val metaId = info?.metaId
        // A missing or empty metaId rejects the data with false, before the dialog is shown or any
        // layout is touched.
        if (metaId.isNullOrEmpty()) {
            return false
        }
        show()
        clearContent()
        val currentRootView = rootView
        // Each branch chooses a layout and an image key, "icon" or "preview", for that type; any
        // type not listed uses the item layout with the "preview" key, whereas "gift" shares that
        // layout but uses "icon".
        when (info?.type) {
            "chat_bubble", "live_chat_bubble", "title" -> {
                inflateContent(R.layout.layout_store_buy_chat_bubble_content)
                // Views are found from the window's decor view, and clearContent has already
                // removed the previous preview, so a reused id such as micro_icon does not reach a
                // view left from the last bind.
                val bubbleIcon = currentRootView.findViewById<UIAnimatableView>(R.id.previewView)
                bubbleIcon.loadAnimatable(metaId, "icon")
            }

            "microphone" -> {
                inflateContent(R.layout.layout_store_buy_microphone_content)
                val microIcon = currentRootView.findViewById<ImageView>(R.id.micro_icon)
                microIcon.loadImage(metaId)
            }

            "single_ring", "wedding_ring" -> {
                inflateContent(R.layout.layout_store_buy_ring_content)
                val ringIcon = currentRootView.findViewById<UIAnimatableView>(R.id.item_icon)
                ringIcon.loadAnimatable(metaId, "icon")
            }

            "decoration" -> {
                inflateContent(R.layout.layout_store_buy_avatar_frame_content)
                val avatarView = currentRootView.findViewById<UICircleAvatarView>(R.id.avatar)
                // The frame is drawn around the current session user's own avatar.
                val avatarUri = UserSession.getInstance().user.avatar
                avatarView.applyAvatarFrame(avatarUri, metaId)
            }

            "invite_card", "writing_paper" -> {
                inflateContent(R.layout.layout_store_buy_wedding_card_content)
                val previewIcon = currentRootView.findViewById<ImageView>(R.id.iconView)
                previewIcon.loadImage(metaId, "preview")
            }

            "script_bg" -> {
                inflateContent(R.layout.layout_store_buy_question_card_content)
                val microIcon = currentRootView.findViewById<ImageView>(R.id.micro_icon)
                microIcon.loadImage(metaId, "preview")
            }

            "info_card" -> {
                inflateContent(R.layout.layout_store_buy_info_card_content)
                val infoIcon = currentRootView.findViewById<UIAnimatableView>(R.id.iconView)
                infoIcon.loadAnimatable(metaId, "preview")
            }

            "room_bg" -> {
                inflateContent(R.layout.layout_store_buy_room_bg_content)
                val roomBgIcon = currentRootView.findViewById<ImageView>(R.id.micro_icon)
                roomBgIcon.loadImage(metaId, "preview")
            }

            "enter_sp_effect", "limit_relation" -> {
                inflateContent(R.layout.layout_store_buy_item_content)
                val entrySpEffectView = currentRootView.findViewById<UIAnimatableView>(R.id.item_icon)
                entrySpEffectView.loadAnimatable(metaId, "icon")
            }

            "home_decor" -> {
                inflateContent(R.layout.layout_store_buy_dress_up_content)
                val dressUpIcon = currentRootView.findViewById<UIAnimatableView>(R.id.svg_dress)
                dressUpIcon.loadAnimatable(metaId, "icon")
            }

            "gift", "gift_coupon" -> {
                inflateContent(R.layout.layout_store_buy_item_content)
                val itemIcon = currentRootView.findViewById<UIAnimatableView>(R.id.item_icon)
                itemIcon.loadAnimatable(metaId, "icon")
            }

            "pack" -> {
                inflateContent(R.layout.layout_store_buy_pack_content)
                val recyclerView = currentRootView.findViewById<RecyclerView>(R.id.propRecycleView)
                // If the meta is missing or has no pack info, the pack layout stays empty, yet the
                // method still returns true.
                val metaInfo = MetaDataManager.getMetaById(metaId)
                val packInfo = metaInfo?.parsePackInfo()
                if (packInfo != null) {
                    val packAdapter =
                        ListAdapter()
                    val items = packInfo.items
                    if (recyclerView != null) {
                        recyclerView.setAdapter(packAdapter)
                        // Columns are capped at 4: 7 items give 4 columns and a fixed 150dp height
                        // so the grid scrolls, 3 items give 3 columns with wrap-content height,
                        // and 0 items give 0, which the line below raises to 1 because
                        // GridLayoutManager needs a span count of at least 1.
                        val spanCount = if (items.size >= 4) 4 else items.size
                        val layoutParams = recyclerView.layoutParams
                        if (items.size > 4) {
                            layoutParams?.height = dpToPx(150)
                        } else {
                            layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        }
                        recyclerView.layoutParams = layoutParams
                        recyclerView.setLayoutManager(GridLayoutManager(recyclerView.getContext(), if (spanCount > 0) spanCount else 1))
                    }
                    // The data is set even if the RecyclerView was not found, in which case the
                    // adapter is attached to nothing.
                    packAdapter.setNewData(items)
                }
            }

            else -> {
                inflateContent(R.layout.layout_store_buy_item_content)
                // 默认使用物品图标
                val icon = currentRootView.findViewById<UIAnimatableView>(R.id.item_icon)
                icon.loadAnimatable(metaId, "preview")
            }
        }

        // 物品信息
        commodityNameView = currentRootView.findViewById(R.id.commodity_name)
        // When the meta is null, the name and description are cleared and the info view is hidden.
        val metaInfo = MetaDataManager.getMetaById(metaId)
        commodityNameView?.text = metaInfo?.name
        infoView?.text = metaInfo?.desc
        // The description view is hidden when the description is null or only whitespace.
        infoView?.setVisibleIf(!metaInfo?.desc?.trim().isNullOrEmpty())
        return true
    }

    private fun inflateContent(@LayoutRes layoutId: Int) {
        // Does nothing before onViewCreated has run, or when given -1.
        if (goodsLayout == null || layoutId == -1) return
        inflatedView?.let {
            goodsLayout?.removeView(it)
        }
        // 填充新的预览布局
        inflatedView = LayoutInflater.from(context).inflate(layoutId, goodsLayout, false)
        goodsLayout?.addView(inflatedView)
        // Drops the background of goodsLayout's first child, which is the new preview when the
        // container has no other children.
        goodsLayout?.getChildAt(0)?.background = null
    }

    /**
     * The dialog's window content, which holds goodsLayout and the views of the inflated preview.
     */
    override val rootView: View
        get() = window!!.decorView

    /**
     * Drops the previous preview layout so a new one can be inflated.
     */
    private fun clearContent() {
        inflatedView?.let {
            goodsLayout?.removeView(it)
        }
        // Resetting the field keeps inflateContent's own removal step from acting on a view that
        // is already detached.
        inflatedView = null
    }

    /**
     * Shows each PackItem as an icon with one bold yellow line made of the name, a space and a day
     * text.
     */
    class ListAdapter : BaseQuickAdapter<PackItem, BaseViewHolder>(R.layout.item_prop_receive) {
        override fun convert(viewHolder: BaseViewHolder, item: PackItem) {
            val propIconView = viewHolder.getView<ImageView>(R.id.propIconView)
            // The meta returned by loading the icon supplies the name and the type for the day
            // text. A missing meta shows an empty name.
            val meta = propIconView.loadImage(item.id)
            // The amount is passed as a string together with the meta type, which may be null.
            val dayText = PropUtils.buildDayText(meta?.type, item.amount.toString())
            SpanUtils.with(viewHolder.getView<TextView>(R.id.propNameView))
                .append((meta?.name ?: "").toString())
                .append(" ")
                .append(dayText)
                .setBold()
                .setForegroundColor(0xFFF8E155.toInt())
                .create()
        }
    }
}
