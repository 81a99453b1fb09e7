/*
 * Binds CustomEmoji items into fixed-size grid cells. Each bind resets the cell to itemWidth by
 * itemHeight. An item whose actionType is 0 is drawn as an add tile; any other item loads its
 * image, using localPath when it is non-empty and imageUrl otherwise. In selectMode, each image
 * shows a checkmark that reflects whether it is in selectedEmojis, and its taps go through a
 * debounced EmojiClickHandler.
 */
package com.zenmelin.oao.module.chat.adapter

import android.graphics.Color
import android.widget.ImageView
import app.emoji.EmojiClickHandler
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.dpToPx
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.db.pojo.CustomEmoji
import com.zenmelin.oao.util.GlideImageUtils
import com.torreria.uix.UIFrameLayout

class CustomEmojiAdapter :
    BaseQuickAdapter<CustomEmoji, BaseViewHolder>(R.layout.item_custom_emoji_layout) {
    // 每个项目的宽度和高度
    var itemWidth: Int = 64.dpToPx()
    /**
     * Both sizes are read on every convert, so they must be set before the adapter is attached or
     * before a refresh for rows to pick them up.
     */
    var itemHeight: Int = 64.dpToPx();

    var selectMode: Boolean = false

    /**
     * Stored here for other code to call; the adapter itself never invokes it.
     */
    var onSelectionChanged: ((List<CustomEmoji>) -> Unit)? = null


    /**
     * Checked in convert with contains, which compares by CustomEmoji's equals.
     */
    val selectedEmojis = mutableListOf<CustomEmoji>()

    val actionType: String = "send" // 默认为发送

    override fun convert(helper: BaseViewHolder, item: CustomEmoji) {
        val container = helper.getView<UIFrameLayout>(R.id.fl_content)
        val emojiImage = helper.getView<ImageView>(R.id.iv_icon)
        val addIcon = helper.getView<ImageView>(R.id.iv_add)

        val ivCheckMark = helper.getView<ImageView>(R.id.checkmark)

        // 重要：重新设置容器的宽度
        container?.let { view ->
            val layoutParams = view.layoutParams
            layoutParams.width = itemWidth
            layoutParams.height = itemHeight
            view.layoutParams = layoutParams
        }

        // Every branch sets all three views' visibility, because recycled holders keep whatever
        // the previous item left.
        when (item.actionType) {
            0 -> {
                // 显示 "+" 图标
                addIcon?.let { it.setVisibleIf(true) }
                emojiImage?.let { it.setVisibleIf(false) }
                // 隐藏选择框
                ivCheckMark?.let { it.setVisibleIf(false) }
            }
            else -> {
                // 根据actionType设置按钮颜色
                when (actionType) {
                    "send" -> container?.setRoundButtonBackgroundColor(Color.TRANSPARENT)  // 透明背景
                    else -> container?.setRoundButtonBackgroundColor(0xff161616.toInt())  // 深色背景
                }
                addIcon?.let { it.setVisibleIf(false) }
                emojiImage?.let { it.setVisibleIf(true) }
                // 加载实际图片
                GlideImageUtils.loadImageWithPlaceholder(
                    mContext,
                    item.localPath.isNullOrEmpty().let { if(it) item.imageUrl else item.localPath },
                    emojiImage
                )

                // 根据 selectMode 和 selectedEmojis 决定是否显示和设置选择状态
                ivCheckMark?.let {
                    it.setVisibleIf(selectMode)  // 控制显示或隐藏
                }
                if (selectMode) {
                    // For example, if an item is in selectedEmojis, the filled checkmark is shown;
                    // otherwise the empty one shows that it can be picked.
                    if (selectedEmojis.contains(item)) {
                        ivCheckMark?.setImageResource(R.drawable.ui_btn_xuanxiang2)  // 已选中
                    } else {
                        ivCheckMark?.setImageResource(R.drawable.ui_btn_xuanxiang)  // 未选中但可选择
                    }
                    // 选择模式下点击表情，防连点
                    emojiImage?.let { it.setClickDebouncedDelay(350, EmojiClickHandler(this, item)) }
                } else {
                    // Clears the handler set during an earlier selectMode bind, since a recycled
                    // view would otherwise still respond to taps.
                    emojiImage?.setOnClickListener(null)
                    emojiImage?.isClickable = false
                }
            }
        }
    }
}
