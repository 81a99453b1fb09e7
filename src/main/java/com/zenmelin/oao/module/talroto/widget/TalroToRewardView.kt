/*
 * Shows one reward prop as a cell: the view inflates its layout into itself, then bindProp fills
 * an icon, an amount label, a lock or check badge and a background chosen by style. bindProp
 * records the stack and, when it holds a prop, also the prop id and the metadata returned by
 * loading the icon; that metadata's type then decides how the amount reads.
 */
package com.zenmelin.oao.module.talroto.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import app.avatar.MetaInfo
import app.avatar.loadImage
import app.reward.PropStack
import app.store.PropUtils

import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setVisibleIf

class TalroToRewardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    var info: MetaInfo? = null
        private set

    var metaId: String? = null
        private set

    var simpleProp: PropStack? = null
        private set

    /**
     * Property initializers and init blocks run in declaration order, so this inflate must stay
     * above the findViewById fields or they would find no views.
     */
    init {
          inflate(context, R.layout.layout_talroto_reward_cell, this)
    }

    private val backView: View = findViewById(R.id.backView)

    private val iconView: ImageView = findViewById(R.id.iconView)

    private val numView: TextView = findViewById(R.id.numView)

    private val statusView: ImageView = findViewById(R.id.statusView)

    @SuppressLint("SetTextI18n")
    fun bindProp(propStack: PropStack?, primaryStyle: Boolean) {
        // Stored before the null checks, so a null stack or prop clears simpleProp but leaves
        // metaId and info from the previous bind.
        simpleProp = propStack
        propStack ?: return
        val prop = propStack.prop ?: return
        metaId = prop.id
        info = iconView.loadImage(prop.id)
        val numViewVisibility = prop.amount != 0
        numView.setVisibleIf(numViewVisibility)
        // Amount types read as a count, e.g. amount 5 gives x5.
        if (PropUtils.isAmountType(info?.type)) {
            numView.text = "x${prop.amount}"
        } else {
            // -1 marks a permanent prop, otherwise the amount is a number of days
            if (prop.amount == -1) {
                numView.text = "永久"
            } else {
                numView.text = "${prop.amount}天"
            }
        }

        // Count 0 shows a lock whose colour follows the style, count 2 shows the same check in
        // both styles, and any other count yields resource id 0, which sets no image.
        val statusResId = when {
            primaryStyle -> {
                when (propStack.count) {
                    0 -> R.drawable.wk_icon_lock_p
                    2 -> R.drawable.wk_icon_gouxuan3
                    else -> 0
                }
            }
            else -> {
                when (propStack.count) {
                    0 -> R.drawable.wk_icon_lock_y
                    2 -> R.drawable.wk_icon_gouxuan3
                    else -> 0
                }
            }
        }

        statusView.setImageResource(statusResId)

        val back = if (primaryStyle) R.drawable.wk_icon_bk1 else R.drawable.wk_icon_bk2
        backView.setBackgroundResource(back)
    }

}
