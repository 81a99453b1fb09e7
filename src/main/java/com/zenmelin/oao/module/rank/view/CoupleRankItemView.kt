/*
 * Shows one couple entry in a rank list by inflating its layout into this ConstraintLayout. Of the
 * child views, only the rank number text and the view behind it are kept as fields for callers,
 * and setRankPosition restyles that text according to whether the position is positive.
 */
package com.zenmelin.oao.module.rank.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenmelin.oao.R
import com.zenmelin.oao.module.usercenter.view.NickNameView
import com.zenmelin.oao.util.NumberDisplayUtils
import com.zenmelin.oao.widget.UICircleAvatarView
import com.plugin.anim.render.UIAnimatableView

class CoupleRankItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr){

    /**
     * Kept as a field so setRankPosition can restyle it after construction; the other children are
     * looked up only inside init.
     */
    val rankNumberView: TextView
    val numberBackgroundView: View

    init {
        // Inflation has to come first, because the findViewById lookups below search the children
        // that inflate attaches to this layout.
        inflate(context, R.layout.layout_couple_rank_user, this)
        val numberImageView: ImageView = findViewById(R.id.numberImageView)
        rankNumberView = findViewById(R.id.numberView)
        val scoreView: TextView = findViewById(R.id.scoreView)
        val leftAvatarView: UICircleAvatarView = findViewById(R.id.leftAvatarView)
        val rightAvatarView: UICircleAvatarView = findViewById(R.id.rightAvatarView)
        val leftNameView: NickNameView = findViewById(R.id.leftNameView)
        val ringSvgAView: UIAnimatableView = findViewById(R.id.ringSvgAView)
        val rightNameView: NickNameView = findViewById(R.id.rightNameView)
        numberBackgroundView = findViewById(R.id.numberBgView)
        val labelView: TextView = findViewById(R.id.labelView)
    }

    /**
     * A position of 0 or below means unranked: the text becomes a fixed label in the default
     * typeface at 10sp. A positive value, e.g. 7, goes to NumberDisplayUtils.setNumberIcons and is
     * shown bold at 16sp. Typeface and size are set in both branches, so a reused view switching
     * between the cases is fully restyled.
     */
    fun setRankPosition(position: Int) {
        if (position <= 0) {
            rankNumberView.text = "未上榜"
            rankNumberView.paint.typeface = Typeface.DEFAULT
            rankNumberView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        } else {
            NumberDisplayUtils.setNumberIcons(rankNumberView, position)
            rankNumberView.paint.typeface = Typeface.DEFAULT_BOLD
            rankNumberView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        }
    }
}
