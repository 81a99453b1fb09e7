/*
 * A vertical column built in code: the day text, the regular reward icon and the VIP reward icon.
 * setData keeps the day's info, writes the day text, queues one SignInImageLoader per icon (slot 0
 * with the regular reward's metaId, slot 1 with the VIP reward's) and hides the VIP icon when the
 * day has no VIP reward. The click listeners read info when a tap happens, so they always report
 * the data from the latest setData call.
 */
package com.zenmelin.oao.module.signin.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.signin2.SignInImageLoader
import signin.SignInRewardInfo

/**
 * One day of the sign-in rewards: the day and its state, the regular reward and, below it, the VIP
 * reward (shown only when the day has one). A tap on either reports the view and the day's info to
 * its listener.
 */
class SignInRewardItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val dayView = TextView(context)

    @JvmField
    val iconView: ImageView? = ImageView(context)

    @JvmField
    val vipIconView: ImageView? = ImageView(context)

    private var info: SignInRewardInfo? = null
    private var itemClickListener: ((View, SignInRewardInfo?) -> Unit)? = null
    private var vipItemClickListener: ((View, SignInRewardInfo?) -> Unit)? = null

    init {
        orientation = VERTICAL
        // 48dp in pixels, for example 144 px at density 3.
        val size = (48 * resources.displayMetrics.density).toInt()
        dayView.setTextColor(0xFF333333.toInt())
        // Two lines are reserved, so the item keeps its height whether or not the state line is
        // shown.
        dayView.minLines = 2
        addView(dayView)
        addView(iconView, LayoutParams(size, size))
        addView(vipIconView, LayoutParams(size, size))
        iconView?.setBackgroundColor(0xFFEEEEEE.toInt())
        vipIconView?.setBackgroundColor(0xFFFFE0B2.toInt())
        iconView?.setOnClickListener { itemClickListener?.invoke(it, info) }
        vipIconView?.setOnClickListener { vipItemClickListener?.invoke(it, info) }
    }

    fun setData(info: SignInRewardInfo?) {
        this.info = info
        val item = info?.item
        // received is checked before finished, so a day that is both reached and taken shows the
        // taken mark. When neither holds, only the day is shown.
        dayView.text = "第${item?.day}天" + if (item?.received == true) "\n已领" else if (item?.finished == true) "\n可领" else ""
        // post runs the loaders later on the UI thread instead of inside setData.
        post(SignInImageLoader(this, item?.metaId, 0))
        post(SignInImageLoader(this, info?.vipItem?.metaId, 1))
        // GONE also frees the VIP icon's space, so days without a VIP reward are shorter.
        vipIconView?.visibility = if (info?.vipItem != null) View.VISIBLE else View.GONE
    }

    fun setItemClickListener(listener: ((View, SignInRewardInfo?) -> Unit)?) {
        itemClickListener = listener
    }

    fun setVipItemClickListener(listener: ((View, SignInRewardInfo?) -> Unit)?) {
        vipItemClickListener = listener
    }
}
