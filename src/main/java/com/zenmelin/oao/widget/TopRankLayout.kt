/*
 * Shows the top three ranked entries as a podium inside a FrameLayout. A horizontal LinearLayout
 * holds three RankItemView slots, added in second, first, third order so first place sits in the
 * middle. Styled attributes set each slot's frame drawable, text colour, score and gender
 * visibility, and empty hint. setData binds list entries 0, 1 and 2 to the first, second and third
 * slots. A click on a slot is debounced and passed to onItemClick only when that slot holds data.
 */
package com.zenmelin.oao.widget

import com.zenmelin.oao.ktx.dpToPx
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import app.avatar.applyAvatarFrame
import app.prop.RelationType
import app.relation.RelationTypes
import app.ui.ViewTintHelper
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.loadImageRes
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.usercenter.view.NickNameView
import com.zenmelin.oao.util.NumberDisplayUtils
import drawable.DividerDrawable

class TopRankLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle) {

    /**
     * Equality and hashing use only the six constructor values, so two entries that differ only in
     * rank, vip, level or badgeType compare equal.
     */
    class RankData(val item: Any, val avatarUrl: String?, val headUrl: String?, val nickname: String?, val gender: Int?, val scoreText: String?) {
        var rank: Int? = null
        var vip: Boolean = false
        var level: Int = 0
        /**
         * Starts at -1; bind shows the type icon whenever this differs from
         * RelationType.NONE.code.
         */
        var badgeType: Int = -1

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RankData) return false

            if (item != other.item) return false
            if (avatarUrl != other.avatarUrl) return false
            if (headUrl != other.headUrl) return false
            if (nickname != other.nickname) return false
            if (gender != other.gender) return false
            if (scoreText != other.scoreText) return false

            return true
        }

        override fun hashCode(): Int {
            // Combines the same fields as equals, with null counting as 0, so equal entries always
            // hash alike.
            var result = item.hashCode()
            result = 31 * result + (avatarUrl?.hashCode() ?: 0)
            result = 31 * result + (headUrl?.hashCode() ?: 0)
            result = 31 * result + (nickname?.hashCode() ?: 0)
            result = 31 * result + (gender?.hashCode() ?: 0)
            result = 31 * result + (scoreText?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "RankData(item=$item, avatar=$avatarUrl, head=$headUrl, nick=$nickname, gender=$gender, score=$scoreText)"
        }
    }

    private val container: LinearLayout

    private val secondView: RankItemView
    private val firstView: RankItemView
    private val thirdView: RankItemView

    init {
        // Clears any existing children so the container is the only direct child.
        removeAllViews()

        container = LinearLayout(context)
        container.orientation = LinearLayout.HORIZONTAL
        val containerParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        containerParams.gravity = Gravity.CENTER_HORIZONTAL
        addView(container, containerParams)

        val arr = context.obtainStyledAttributes(attrs, R.styleable.TopRankLayout, 0, 0)
        val itemRes = arr.getResourceId(R.styleable.TopRankLayout_android_layout, R.layout.layout_rank_top_avatar)
        // Creation order fixes the left-to-right order: second, first, third. The position
        // argument is used only to skip the top margin for position 0, which keeps the first-place
        // slot raised above the other two.
        secondView = createRankView(1, arr, itemRes, R.styleable.TopRankLayout_rankSecondIcon, R.drawable.ui_touxiangkuang_yin, R.styleable.TopRankLayout_rankSecondTextColor)
        firstView = createRankView(0, arr, itemRes, R.styleable.TopRankLayout_rankFirstIcon, R.drawable.ui_touxiangkuang_jin, R.styleable.TopRankLayout_rankFirstTextColor)
        thirdView = createRankView(2, arr, itemRes, R.styleable.TopRankLayout_rankThirdIcon, R.drawable.ui_touxiangkuang_tong, R.styleable.TopRankLayout_rankThirdTextColor)
        // Recycled only after all three createRankView calls, since each of them reads from arr.
        arr.recycle()

        // An empty slot has null data, so clicking it does nothing; onItemClick is read at click
        // time, so it may be assigned after construction.
        firstView.setClickDebouncedDelay(350L) {
            firstView.data?.let { onItemClick?.invoke(it) }
        }
        secondView.setClickDebouncedDelay(350L) {
            secondView.data?.let { onItemClick?.invoke(it) }
        }
        thirdView.setClickDebouncedDelay(350L) {
            thirdView.data?.let { onItemClick?.invoke(it) }
        }
        // Sets a 20dp default gap between slots; callers can change it later through
        // setDividerSize.
        setDividerSize(dpToPx(20))
    }

    private fun createRankView(position: Int, array: TypedArray, layout: Int, iconStyle: Int, iconDef: Int, textColorStyle: Int): RankItemView {
        val view = RankItemView(context, layout)
        // Falls back to the default frame drawable when the attribute is not set
        val icon = array.getDrawable(iconStyle) ?: ContextCompat.getDrawable(context, iconDef)
        val textColor = array.getColor(textColorStyle, Color.WHITE)
        // Each slot reads the same margin attribute, 20dp by default, but only the non-first slots
        // apply it.
        val marginTop = array.getDimensionPixelSize(R.styleable.TopRankLayout_rankMarginTop, dpToPx(20))
        val scoreVisible = array.getBoolean(R.styleable.TopRankLayout_scoreVisible, true)
        val genderVisible = array.getBoolean(R.styleable.TopRankLayout_genderVisible, false)
        // Used as the nickname text when the slot is bound to null.
        view.emptyHint = array.getString(R.styleable.TopRankLayout_android_hint) ?: "虚位以待"
        view.rankIcon.setImageDrawable(icon)
        view.nickView.setTextColor(textColor)
        view.scoreView.apply {
            setTextColor(textColor)
            setVisibleIf(scoreVisible)
        }
        view.genderVisible = genderVisible
        val itemLp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        if (position != 0) {
            itemLp.topMargin = marginTop
        }
        container.addView(view, itemLp)
        return view
    }

    var onItemClick: ((RankData) -> Unit)? = null

    /**
     * For example, a two-entry list fills the first and second slots, and thirdView.bind(null)
     * shows the empty hint. Entries beyond index 2 are ignored, and a null or empty list empties
     * all three slots.
     */
    fun setData(rankData: List<RankData>?) {
        when {
            rankData.isNullOrEmpty() -> {
                firstView.bind(null)
                secondView.bind(null)
                thirdView.bind(null)
            }
            else -> {
                firstView.bind(rankData.getOrNull(0))
                secondView.bind(rankData.getOrNull(1))
                thirdView.bind(rankData.getOrNull(2))
            }
        }
    }

    fun setDividerSize(value: Int) {
        // Dividers are drawn only between children, and the drawable is transparent, so value, in
        // pixels, acts purely as horizontal spacing between the slots.
        container.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        container.dividerDrawable = DividerDrawable(Color.TRANSPARENT, value.toFloat())
    }

    fun setOnClick(block: (RankData) -> Unit) {
        onItemClick = block
    }

    class RankItemView @JvmOverloads constructor(context: Context, layoutRes: Int, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayoutCompat(context, attrs, defStyleAttr) {

        init {
            // Kotlin runs init blocks and property initializers in declaration order, so inflating
            // here comes before the findViewById lookups below. The lookups typed as non-null fail
            // at construction if the layout lacks those ids.
            View.inflate(context, layoutRes, this)
            orientation = VERTICAL
        }

        val rankIcon: ImageView = findViewById(R.id.rankView)
        val avatarView: UICircleAvatarView = findViewById(R.id.avatarView)
        val nickView: NickNameView = findViewById(R.id.nickname)
        val scoreView: TextView = findViewById(R.id.scoreView)

        init {
            // Looked up but not used
            findViewById<ImageView>(R.id.icon)
        }

        /**
         * Nullable so that layouts without a typeView still work; every use goes through a safe
         * call.
         */
        private val typeIcon: ImageView? = findViewById(R.id.typeView)

        var data: RankData? = null
            private set

        var emptyHint: String? = null

        var genderVisible = false

        fun bind(data: RankData?) {
            this.data = data
            // The rank icon goes at the start of the score text only when rank is set; the
            // null-data branch below clears that drawable again.
            this.data?.rank?.let {
                ViewTintHelper.setStartDrawable(scoreView, it, true)
                scoreView.compoundDrawablePadding = dpToPx(3)
            }
            // Empty slot: shows the hint, a score of "0" and no avatar frame, clears the gender
            // and rank icons, and hides the type icon.
            if (data == null) {
                nickView.setText(emptyHint)
                scoreView.text = "0"
                avatarView.applyAvatarFrame(null, null)
                ViewTintHelper.setStartDrawable(nickView.nickText, 0, true)
                ViewTintHelper.setStartDrawable(scoreView, 0, true)
                typeIcon?.setVisibleIf(false)
            } else {
                avatarView.applyAvatarFrame(this.data?.avatarUrl, this.data?.headUrl)
                // Nickname, vip and level are passed together, always with the Default name type.
                nickView.setNick(this.data?.let { NickNameView.NickNameInfo(it.nickname, it.vip, it.level, NickNameView.NickNameType.Default) })
                scoreView.text = this.data?.scoreText

                if (genderVisible) {
                    // A missing gender falls back to 2 for the icon lookup.
                    ViewTintHelper.setStartDrawable(nickView.nickText, NumberDisplayUtils.getSexIconRes(data.gender ?: 2), true)
                } else {
                    ViewTintHelper.setStartDrawable(nickView.nickText, 0, true)
                }

                // Visibility and image are set separately; the icon is loaded even when hidden.
                typeIcon?.setVisibleIf(data.badgeType != RelationType.NONE.code)
                typeIcon?.let { it.loadImageRes(RelationTypes.getRelationIcon(data.badgeType)) }
            }
        }

    }

}
