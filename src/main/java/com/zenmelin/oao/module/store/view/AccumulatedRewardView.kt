/*
 * Shows a horizontal progress bar of the weekly lucky-draw count, with one icon and one threshold
 * label placed along it for each configured reward. setLuckyDrawConfig turns the config rewards
 * into LuckyDrawSlot entries and rebuilds the icon and label views. layoutRewards then places them
 * using the bar's measured width, so positions are correct only after a layout pass; onLayout and
 * updateProgress run it again. A click on an icon calls onReceiveClickListener with that slot's
 * index and data. A bubble reminder is added hidden, pinned to the top of the bar.
 */
package com.zenmelin.oao.module.store.view

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.dpToPx
import com.zenmelin.oao.ktx.dpToPxFloat
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setVisibleIf
import com.torreria.uix.UITextView
import lucky.draw.LuckyDrawSlot
import lucky.draw.LuckyDrawStatus
import typeface.TypefaceLoader

/**
 * 累计奖励进度视图
 */
class AccumulatedRewardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var progressView: ProgressBar
    internal lateinit var bubbleReminderView: BubbleReminderView
    /**
     * Icons and labels are parallel to accumulatedInfos, and layoutRewards pairs them by index.
     */
    private val rewardIconViews: MutableList<ImageView> = mutableListOf()
    private val rewardTextViews: MutableList<TextView> = mutableListOf()
    private val rewardWidth: Float
    private val rewardHeight: Float
    /**
     * Both setLuckyDrawConfig and updateProgress replace this. isRewardClaimed, updateRewardIcon
     * and layoutRewards read it.
     */
    internal var luckyDrawConfig: LuckyDrawStatus? = null

    //滚动条长度
    private var progressWidth = 0

    /**
     * Start offset computed for each icon. The label with the same index reuses it. The list is
     * cleared and refilled on every layoutRewards.
     */
    private val rewardMarginStarts = mutableListOf<Int>()
    internal var pendingIndex: Int = DEFAULT_VALID_INDEX
    private val accumulatedInfos = mutableListOf<LuckyDrawSlot>()
    internal var onReceiveClickListener: ((Int, LuckyDrawSlot) -> Unit)? = null

    init {
        val progressMarginStart = dpToPx(9)
        val progressMarginEnd = dpToPx(26)

        val offsetFromProgress = dpToPx(-3)
        pendingIndex = DEFAULT_VALID_INDEX

        // Falls back to a 12dp bar and 33x33dp icons when the attributes are absent.
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.AccumulatedRewardView)

        val progressHeight = typedArray.getDimension(
            R.styleable.AccumulatedRewardView_progressHeight,
            dpToPxFloat(12f)
        )
        rewardWidth = typedArray.getDimension(
            R.styleable.AccumulatedRewardView_rewardWidth,
            dpToPxFloat(33f)
        )
        rewardHeight = typedArray.getDimension(
            R.styleable.AccumulatedRewardView_rewardHeight,
            dpToPxFloat(33f)
        )

        // TypedArray instances are pooled, so the array goes back once the three dimensions are
        // read.
        typedArray.recycle()

        progressView = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).also {
            it.background = null
            it.progress = 50
            it.isEnabled = false
            // Width 0 with start and end constraints makes the bar span the parent, less 9dp at
            // the start and 26dp at the end.
            it.layoutParams = LayoutParams(0, progressHeight.toInt()).apply {
                marginStart = progressMarginStart
                marginEnd = progressMarginEnd
                // Lifts the bar so it sits centred on the icon row. For example, 33px icons and a
                // 12px bar give 16.5 - 6 = 10.
                bottomMargin = (rewardHeight / 2f - progressHeight / 2f).toInt()
                topToTop = LayoutParams.PARENT_ID
                bottomToBottom = LayoutParams.PARENT_ID
                startToStart = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.PARENT_ID
            }
            // setRewardBackgroundColor and setRewardProgressColor cast this drawable to a
            // LayerDrawable and need it to have at least three layers.
            it.progressDrawable = ContextCompat.getDrawable(it.context, R.drawable.seek_accumulated_reward)
            val p = 0
            it.setPadding(p, p, p, p)
            // The icon, label and bubble constraints reference this id, so it must exist before
            // those params are built.
            it.id = generateViewId()
        }

        bubbleReminderView = BubbleReminderView(context).apply {
            showIcon = true
            iconView?.setVisibleIf(true)
            if (showIcon) {
                iconView?.setImageResource(iconResId)
            }
            visibility = GONE
        }

        addView(progressView)

        addView(bubbleReminderView, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            topToTop = progressView.id
            startToStart = LayoutParams.PARENT_ID
        })

    }

    companion object {
        private const val DEFAULT_VALID_INDEX = -1
    }

    /**
     * Places each icon at requiredCount / maxRewardTimes of the bar width. For example, count 3 of
     * 10 on a 600px bar gives marginStart 180 and marginEnd 420. It also refreshes each icon's
     * image and each label's text.
     */
    private fun layoutRewards() {
        // Before the first measure this is 0, so every icon and label sits at the start until
        // onLayout runs with changed bounds.
        progressWidth = progressView.measuredWidth
        rewardMarginStarts.clear()
        // A missing maxRewardTimes counts as 1. The division below is in floats, so a 0 gives
        // Infinity, which toInt turns into Int.MAX_VALUE.
        val maxTimes = (luckyDrawConfig?.config?.maxRewardTimes ?: 1)
        accumulatedInfos.forEachIndexed { index, info ->
            rewardIconViews.getOrNull(index)?.let {
                updateRewardIcon(index, info)
                val lp = it.layoutParams as LayoutParams
                val marginStart = ((info.requiredCount.toFloat() / maxTimes) * progressWidth).toInt()
                rewardMarginStarts.add(marginStart)
                lp.marginStart = marginStart
                lp.marginEnd = (progressWidth - lp.marginStart)
                it.layoutParams = lp
            }
            rewardTextViews.getOrNull(index)?.let {
                it.text = info.requiredCount.toString()
                it.setTextSize(12f)
                it.setTextColor(Color.WHITE)
                val lp = it.layoutParams as LayoutParams
                lp.topToTop = progressView.id
                lp.bottomToBottom = progressView.id
                lp.startToStart = LayoutParams.PARENT_ID
                // This relies on the icon branch having added an offset for this index;
                // setLuckyDrawConfig creates one icon and one label per slot.
                lp.marginStart = rewardMarginStarts[index]
                lp.marginEnd = (progressWidth - lp.marginStart)
                // Pushes the label up by one icon height so it sits above its icon.
                lp.bottomMargin = rewardHeight.toInt()
                it.layoutParams = lp
            }
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Only changed bounds trigger a reposition. The layout passes that this method's own
        // layoutParams updates request leave bounds unchanged, so they don't loop.
        if (changed) {
            layoutRewards()
        }
    }

    fun setLuckyDrawConfig(config: LuckyDrawStatus?) {
        // Must be assigned before the slots are built, because isRewardClaimed reads it.
        luckyDrawConfig = config
        accumulatedInfos.clear()
        luckyDrawConfig?.config?.rewards?.forEach {
            val info = LuckyDrawSlot().apply {
                // A reward with no times gets 0, which places it at the start of the bar.
                requiredCount = it.times ?: 0
                // claimable is true when requiredCount appears in receivedRewardTimes. It is
                // computed only here, so updateProgress doesn't refresh it.
                claimable = isRewardClaimed(this)
                reward = it.loot
            }
            accumulatedInfos.add(info)
        }
        // A null maxRewardTimes gives a max of 100 here, while layoutRewards falls back to 1.
        progressView.max = luckyDrawConfig?.config?.maxRewardTimes ?: 100
        updateProgress(luckyDrawConfig)

        // Views from an earlier call are removed so repeated configs don't stack icons.
        rewardIconViews.forEach { removeView(it) }
        rewardTextViews.forEach { removeView(it) }
        rewardIconViews.clear()
        rewardTextViews.clear()

        accumulatedInfos.forEachIndexed { index, info ->
            val iconView = ImageView(context).also {
                rewardIconViews.add(it)
                it.layoutParams =
                    LayoutParams(rewardWidth.toInt(), rewardHeight.toInt()).apply {
                        topToTop = progressView.id
                        bottomToBottom = progressView.id
                        startToStart = LayoutParams.PARENT_ID
                    }

                // The click captures this build's index and slot. Taps within 350ms are debounced.
                it.setClickDebouncedDelay(350L) {
                    onReceiveClickListener?.invoke(index, info)
                }
            }
            addView(iconView)
            val textView = UITextView(context).also {
                it.typeface = TypefaceLoader.load(it.context)
                rewardTextViews.add(it)
                it.text = info.requiredCount.toString()
                it.setTextSize(12f)
                it.setTextColor(Color.WHITE)
            }
            addView(textView, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topToTop = progressView.id
                bottomToBottom = progressView.id
                startToStart = LayoutParams.PARENT_ID
                bottomMargin = rewardHeight.toInt()
            })
        }

        // Positions are applied at once. If the bar has no width yet, they stay at 0 until
        // onLayout sees changed bounds.
        layoutRewards()
    }

    fun setOnReceiveClickListener(onReceiveClickListener: (Int, LuckyDrawSlot) -> Unit) {
        this.onReceiveClickListener = onReceiveClickListener
    }

    fun setRewardBackgroundColor(color: Int) {
        // SRC replaces each drawn pixel of layer 0 with the given color.
        val pd = progressView.progressDrawable as LayerDrawable
        val pl = pd.getDrawable(0)
        pl.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC)
        progressView.invalidate()
    }

    /**
     * Layers 1 and 2 get the same color. getDrawable(2) needs a drawable with at least three
     * layers.
     */
    fun setRewardProgressColor(color: Int) {
        val pd = progressView.progressDrawable as LayerDrawable
        val pl = pd.getDrawable(1)
        pl.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC)
        val sl = pd.getDrawable(2)
        sl.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC)
        progressView.invalidate()
    }

    /**
     * Elvis binds tighter than >=, so a null status, info or list gives -1 and false. For example,
     * received [3, 7] with requiredCount 7 gives index 1, so true.
     */
    internal fun isRewardClaimed(reward: LuckyDrawSlot): Boolean {
        return luckyDrawConfig?.info?.receivedRewardTimes?.indexOfFirst { it.toInt() == reward.requiredCount } ?: -1 >= 0
    }

    /**
     * Picks one of three images. If timesOfWeek is below requiredCount the image is _0; for
     * example, 5 of 7 gives _0. Otherwise a received slot gets _1, and any other slot gets _2.
     */
    fun updateRewardIcon(index: Int, accumulatedInfo: LuckyDrawSlot) {
        val hasCompleteNum = luckyDrawConfig?.info?.timesOfWeek ?: 0
        val iconRes = when {
            hasCompleteNum < accumulatedInfo.requiredCount ->
                R.drawable.ic_lucky_week_reward_received_0

            accumulatedInfo.claimable -> R.drawable.ic_lucky_week_reward_received_1

            else -> R.drawable.ic_lucky_week_reward_received_2
        }
        rewardIconViews.getOrNull(index)?.setImageResource(iconRes)
    }

    /**
     * Swaps the status and moves the bar without rebuilding slots or views. The ProgressBar clamps
     * counts above max, and layoutRewards then refreshes the icons.
     */
    fun updateProgress(config: LuckyDrawStatus?) {
        luckyDrawConfig = config
        progressView.progress = config?.info?.timesOfWeek ?: 0
        layoutRewards()
    }

}
