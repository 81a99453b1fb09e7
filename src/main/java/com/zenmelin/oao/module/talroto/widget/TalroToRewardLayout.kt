/*
 * One level row of a reward track. It has a start slot with one reward, an end slot with up to two
 * rewards, a level label and connecting lines. setStartReward and setRewards create
 * TalroToRewardView children on demand, bind the props, and then call setLevelState. setLevelState
 * sets the icon, background and line color for state 0 (cannot claim), 1 (can claim) or 2
 * (claimed). When a slot is empty, the state comes from TalroToCache.level compared with this
 * row's level, so setLevelValue should run before the reward setters. Debounced clicks reach
 * action as ClickData.
 */
package com.zenmelin.oao.module.talroto.widget

import com.zenmelin.oao.ktx.dpToPx
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.avatar.MetaInfo
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setInvisibleIf
import com.zenmelin.oao.ktx.setVisibleIf
import app.enjoy.TalroToCache
import com.zenmelin.oao.ktx.childViews
import extensions.isEmpty
import app.reward.PropStack

class TalroToRewardLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        const val INITIAL_LEVEL = 0
    }

    /**
     * level is this row's level at click time; type is 0 for the start slot and 1 for an end slot;
     * the other fields are read from the clicked TalroToRewardView.
     */
    data class ClickData(
        val level: Int,
        val type: Int,
        val simpleProp: PropStack?,
        val metaId: String?,
        val info: MetaInfo?
    )

    init {
        /**
         * The property initializers below call findViewById, so this inflate must come first.
         */
        inflate(context, R.layout.layout_talroto_reward, this)
    }

    private val startLayout: ViewGroup = findViewById(R.id.start_layout)
    val endLayout: ViewGroup = findViewById(R.id.end_layout)
    private val levelStartImage: ImageView = findViewById(R.id.reward_level_start)
    private val levelEndImage: ImageView = findViewById(R.id.reward_level_end)
    val levelLayout: ViewGroup = findViewById(R.id.reward_level_layout)
    private val levelText: TextView = findViewById(R.id.reward_level_text)
    private val line1: View = findViewById(R.id.line1)
    private val line2: View = findViewById(R.id.line2)
    private val line3: View = findViewById(R.id.line3)
    private val line4: View = findViewById(R.id.line4)

    /**
     * This callback is invoked for reward clicks; while it is null, clicks do nothing.
     */
    var action: ((data: ClickData) -> Unit)? = null
    /**
     * Stays -1 until setLevelValue. It is compared with TalroToCache.level to decide the
     * claimed state.
     */
    var level: Int = -1
        private set

    init {
        // clearBackground makes both slots transparent and hides all four lines.
        // updateLevelWithText, only when present, replaces the level layout's content with text.
        val t = context.obtainStyledAttributes(attrs, R.styleable.TalroToRewardLayout)
        val clear = t.getBoolean(R.styleable.TalroToRewardLayout_clearBackground, false)
        if (clear) {
            startLayout.setBackgroundColor(Color.TRANSPARENT)
            endLayout.setBackgroundColor(Color.TRANSPARENT)
            line1.setVisibleIf(false)
            line3.setVisibleIf(false)
            line2.setVisibleIf(false)
            line4.setVisibleIf(false)
        }
        if (t.hasValue(R.styleable.TalroToRewardLayout_updateLevelWithText)) {
            val text = t.getText(R.styleable.TalroToRewardLayout_updateLevelWithText)
            setLevelText(text)
        }
        t.recycle()
    }

    /**
     * A lone TextView child is reused. Otherwise all children are replaced by one new TextView, so
     * later calls only update its text.
     */
    fun setLevelText(text: CharSequence?) {
        val l = levelLayout
        val first = l.getChildAt(0)
        // 有一个textView
        if (l.childCount == 1 && first is TextView) {
            // 直接更新
            first.text = text
        } else {
            // 新建文本
            l.removeAllViews()
            val textView = TextView(context)
            textView.textSize = 17f
            textView.setTextColor(Color.WHITE)
            textView.includeFontPadding = false
            textView.gravity = Gravity.CENTER
            textView.text = text
            l.addView(textView)
        }

    }

    fun setLevelBackgroundResource(res: Int) {
        levelText.setBackgroundResource(res)
    }

    fun setLevelValue(level: Int) {
        // The value is zero-padded to two digits: 3 shows "03", 12 shows "12". The stored level
        // feeds the claim checks and ClickData.
        val text = String.format("%02d", level)
        levelText.text = text
        this.level = level
    }

    fun setTopLineShow(show: Boolean) {
        line3.setVisibleIf(show)
    }

    fun setVerticalLineColor(color: Int) {
        line3.setBackgroundColor(color)
        line4.setBackgroundColor(color)
    }

    fun setRewards(rewards: List<PropStack>?, skipLevel: Boolean) {
        // With no non-empty rewards, all end children are hidden. The state is 0 when the cache
        // level is below this row's level or the cache is not filled; otherwise it is 2. Example:
        // cache 3, row 5 gives 0; cache 5 with levelCached gives 2. No icon is shown.
        if (rewards.isNullOrEmpty() || rewards.all { it.isEmpty }) {
            endLayout.childViews.forEach { it.setVisibility(INVISIBLE) }
            if (skipLevel) return
            val level = if (TalroToCache.level < this@TalroToRewardLayout.level) {
                0
            } else if (!TalroToCache.levelCached) {
                0
            } else {
                // 领取过了
                2
            }
            setLevelState(level, false, false)
            return
        }

        // Only the first two rewards are shown, so a list such as [empty, empty, X] is handled
        // like an empty one.
        val fs = rewards.take(2)
        if (fs.all { it.isEmpty }) {
            endLayout.childViews.forEach { it.setVisibility(INVISIBLE) }
            if (skipLevel) return
            val level = if (TalroToCache.level < this@TalroToRewardLayout.level) {
                0
            } else if (!TalroToCache.levelCached) {
                0
            } else {
                // 领取过了
                2
            }
            setLevelState(level, false, false)
            return
        }

        // The end slot is rebuilt as exactly two 66x57 dp reward views when it is empty or holds
        // any other view type; otherwise the existing views are reused.
        if (endLayout.childCount == 0 || endLayout.childViews.any { it !is TalroToRewardView }) {
            endLayout.removeAllViews()
            repeat(2) {
                val v = TalroToRewardView(context).also { rewardView ->
                    rewardView.setVisibility(INVISIBLE)
                    rewardView.setClickDebouncedDelay(350L) {
                        // level and the view's fields are read when the click happens, so
                        // rebinding a view needs no new listener.
                        val d = ClickData(level, 1, rewardView.simpleProp, rewardView.metaId, rewardView.info)
                        action?.invoke(d)
                    }
                }
                val w = dpToPx(66)
                val h = dpToPx(57)
                endLayout.addView(v, LinearLayout.LayoutParams(w, h))

            }
        }

        repeat(2) { i ->
            val view = endLayout.getChildAt(i) as? TalroToRewardView
            // getOrNull gives null when there is only one reward, and that null goes through
            // isEmpty like an empty slot.
            val reward = fs.getOrNull(i)
            when {
                reward.isEmpty -> {
                    view?.setInvisibleIf(true)
                }

                else -> {
                    view?.setInvisibleIf(false)
                    view?.bindProp(reward, false)
                }
            }
        }

        if (skipLevel) return
        // Counts decide the state: any count of 1 gives 1, all counts of 2 give 2, and anything
        // else gives 0. Examples: [1,2] gives 1, [2,2] gives 2, [0,2] gives 0.
        val level = when {
            fs.any { it.count == 1 } -> {
                1
            }

            fs.all { it.count == 2 } -> {
                2
            }

            else -> {
                0
            }
        }
        setLevelState(level, false, true)
    }

    fun setLevelState(level: Int?, isStart: Boolean, showIcon: Boolean) {
        // isStart selects the start image, start slot and line1; otherwise the end image, end slot
        // and line2.
        val iv = if (isStart) levelStartImage else levelEndImage
        val container = if (isStart) startLayout else endLayout
        val line = if (isStart) line1 else line2
        iv.setInvisibleIf(!showIcon)
        // A null level or any value other than 1 or 2 falls into the cannot-claim branch.
        when (level) {
            1 -> {
                // 可以领取
                iv.setImageResource(if (isStart) R.drawable.wk_l1 else R.drawable.wk_r1)
                container.setBackgroundResource(R.drawable.bg_talroto_reward_can_draw)
                line.setBackgroundColor(0xFFE9E2D7.toInt())
            }

            2 -> {
                // 领取了
                iv.setImageResource(if (isStart) R.drawable.wk_l1 else R.drawable.wk_r1)
                container.setBackgroundResource(R.drawable.bg_talroto_reward_drawed)
                line.setBackgroundColor(0xFFF7EEDD.toInt())
            }

            else -> {
                // 无法领取
                iv.setImageResource(if (isStart) R.drawable.wk_l else R.drawable.wk_r)
                container.setBackgroundResource(R.drawable.bg_talroto_reward_cannt_draw)
                line.setBackgroundColor(0xFFFFF6E7.toInt())
            }
        }
    }

    fun setStartReward(startReward: PropStack?, skipLevel: Boolean) {
        if (startReward.isEmpty) {
            startLayout.getChildAt(0)?.setVisibility(INVISIBLE)
            if (skipLevel) return
            // Unlike the end slot, the start slot ignores levelCached: it counts as claimed
            // whenever the cache level is at or above this row's level.
            val level = if (TalroToCache.level >= this@TalroToRewardLayout.level) {
                // 领取过了
                2
            } else {
                0
            }
            setLevelState(level, true, false)
            return
        }
        // This is the same rebuild rule as the end slot, but with a single view, which is made
        // visible right below.
        if (startLayout.childCount == 0 || startLayout.childViews.any { it !is TalroToRewardView }) {
            startLayout.removeAllViews()
            val v = TalroToRewardView(context).also { rewardView ->
                rewardView.setClickDebouncedDelay(350L) {
                    val d = ClickData(level, 0, rewardView.simpleProp, rewardView.metaId, rewardView.info)
                    action?.invoke(d)
                }
            }
            val w = dpToPx(66)
            val h = dpToPx(57)
            startLayout.addView(v, LinearLayout.LayoutParams(w, h))
        }

        val view = startLayout.getChildAt(0) as? TalroToRewardView
        view?.setVisibility(VISIBLE)
        view?.bindProp(startReward, true)

        if (skipLevel) return
        // The start reward's count is used directly as the state: 1 means can claim, 2 means
        // claimed, and null or anything else means cannot claim.
        setLevelState(startReward?.count, true, !startReward.isEmpty)
    }
}
