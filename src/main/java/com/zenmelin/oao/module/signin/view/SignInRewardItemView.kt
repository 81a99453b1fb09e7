package com.zenmelin.oao.module.signin.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import signin.SignInRewardInfo

/**
 * One day of the sign-in rewards: the regular reward and, beside it, the VIP reward (shown only
 * when the day has one). A tap on either reports the view and the day's info to its listener.
 */
class SignInRewardItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    @JvmField
    val iconView: ImageView? = ImageView(context)

    @JvmField
    val vipIconView: ImageView? = ImageView(context)

    private var info: SignInRewardInfo? = null
    private var itemClickListener: ((View, SignInRewardInfo?) -> Unit)? = null
    private var vipItemClickListener: ((View, SignInRewardInfo?) -> Unit)? = null

    init {
        orientation = HORIZONTAL
        val size = (48 * resources.displayMetrics.density).toInt()
        addView(iconView, LayoutParams(size, size))
        addView(vipIconView, LayoutParams(size, size))
        iconView?.setOnClickListener { itemClickListener?.invoke(it, info) }
        vipIconView?.setOnClickListener { vipItemClickListener?.invoke(it, info) }
    }

    fun setData(info: SignInRewardInfo?) {
        this.info = info
        vipIconView?.visibility = if (info?.vipItem != null) View.VISIBLE else View.GONE
    }

    fun setItemClickListener(listener: ((View, SignInRewardInfo?) -> Unit)?) {
        itemClickListener = listener
    }

    fun setVipItemClickListener(listener: ((View, SignInRewardInfo?) -> Unit)?) {
        vipItemClickListener = listener
    }
}
