/*
 * Shows up to three couple cards (BlindSweetUserLayout) in an inflated layout and lets the caller
 * swap them between slots, with or without animation. viewMap maps slot numbers 1 to 3 to
 * whichever card is in that slot now, so getViewByKey and getMaxViewNumByScore answer by current
 * slot. addCp fills the cards in a fixed order that stage tracks, and clearMVP hides them and
 * resets stage. Only one swap AnimatorSet is kept at a time, and each new swap or clear ends the
 * previous one first.
 */
package com.zenmelin.oao.module.game.live.widget

import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.ktx.dpToPx
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import android.widget.TextView
import com.zenmelin.oao.module.game.live.data.PositionWrapper
import com.zenmelin.oao.ktx.findViewByName
import com.zenmelin.oao.ktx.inflateLayout
import com.zenmelin.oao.ktx.setScale
import com.zenmelin.wolf.common.util.ScreenUtil

class BDSweetConfessionLayout: ConstraintLayout {

    companion object {
        /**
         * Kept in the companion, so it is shared by every instance; a lowered value stays lowered
         * for layouts built later.
         */
        private var scaleRatio = 0.82f
    }
    /**
     * Keys 1 to 3 are slots and values are the cards in them; swaps exchange the values.
     */
    val viewMap: SparseArray<BlindSweetUserLayout> by lazy {
        SparseArray<BlindSweetUserLayout>()
    }
    private var currentAnimator: AnimatorSet? = null
    constructor(context: Context) : this(context, null) {}
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}
    /**
     * The layout must be inflated before findViewByName can look up the three cards and the text.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflateLayout("layout_bd_sweet_confession")
        view1 = findViewByName("view1")
        view2 = findViewByName("view2")
        view3 = findViewByName("view3")

        viewMap.put(1, view1)
        viewMap.put(2, view2)
        viewMap.put(3, view3)

        textView = findViewByName("text")

        // Example with width 1080 px and density 3: maxWidth = 1080 - 120 - 90 = 870, maxRatio =
        // 870 / 1320 ≈ 0.659, so scaleRatio drops from 0.82 to about 0.659.
        val maxWidth = ScreenUtil.getScreenWidth(context) - dpToPx(40) - dpToPx(30)
        val maxRatio =  maxWidth / (dpToPx(220) * 2f)
        scaleRatio = scaleRatio.coerceAtMost(maxRatio)

        // view1 keeps full scale; the second and third cards start shrunk.
        view2.scaleX = scaleRatio
        view2.scaleY = scaleRatio
        view3.scaleX = scaleRatio
        view3.scaleY = scaleRatio
    }

    lateinit var view1: BlindSweetUserLayout
    private lateinit var view2: BlindSweetUserLayout
    private lateinit var view3: BlindSweetUserLayout
    private lateinit var textView: TextView

    /**
     * Counts the cards filled by addCp, from 0 to 3.
     */
    private var stage = 0

    private fun stopRunningAnimation() {
        // end() jumps to final values and fires onAnimationEnd, so a pending swap's viewMap update
        // and endAction still run.
        if (currentAnimator?.isRunning == true || currentAnimator?.isStarted == true) {
            currentAnimator?.end()
        }
    }

    fun setCpTitle(diffToNextLevel: Int, nextLevelName: String?) {
        // The label is hidden when there is no next level name.
        textView.setVisibleIf(!nextLevelName.isNullOrEmpty())
        textView.text = "距离${nextLevelName}还差${diffToNextLevel}亲密值"
    }

    fun clear() {
        view1.clear()
        view2.clear()
        view3.clear()
    }

    fun clearMVP() {
        // Resetting stage makes the next addCp fill view1 again.
        stage = 0
        stopRunningAnimation()
        view1.setVisibleIf(false)
        view2.setVisibleIf(false)
        view3.setVisibleIf(false)
        clear()
    }

    /** @param anim 是否有交换动画 */
    fun swapFromViewAfterToView(
        fromNum: Int,
        toNum: Int,
        anim: Boolean,
        needDelay: Boolean = false,
        endAction: (() -> Unit)? = null
    ) {
        // Ending the previous swap first lets its listener update viewMap before the lookups below
        // read it.
        stopRunningAnimation()
        if (!anim) {
            swapFromViewAfterToViewNoAnim(fromNum, toNum, endAction)
            return
        }

        // fromNum and toNum must be existing keys, 1 to 3.
        val fromView = viewMap[fromNum]
        val toView = viewMap[toNum]

        val fromPair = fromView.x to fromView.y
        val toPair = toView.x to toView.y

        // Each card animates to the other's scale. Example: from at 1.0 and to at 0.82 gives from
        // 1.0→0.82 and to 0.82→1.0.
        val scaleValues = floatArrayOf(fromView.scaleX, toView.scaleX)


        val animatorSet = AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofPropertyValuesHolder(
                    fromView,
                    PropertyValuesHolder.ofFloat("x", fromPair.first, toPair.first),
                    PropertyValuesHolder.ofFloat("y", fromPair.second, toPair.second),
                    PropertyValuesHolder.ofFloat("scaleX", *scaleValues),
                    PropertyValuesHolder.ofFloat("scaleY", *scaleValues)
                ),
                ObjectAnimator.ofPropertyValuesHolder(
                    toView,
                    PropertyValuesHolder.ofFloat("x", toPair.first, fromPair.first),
                    PropertyValuesHolder.ofFloat("y", toPair.second, fromPair.second),
                    PropertyValuesHolder.ofFloat("scaleX", *scaleValues.reversedArray()),
                    PropertyValuesHolder.ofFloat("scaleY", *scaleValues.reversedArray())
                )
            )
            // anim is always true on this path, so this is always 200 ms.
            duration = if (anim) 200L else 0L
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Slots are remapped only at the end, so during the animation viewMap still
                    // holds the old assignment.
                    viewMap.put(fromNum, toView)
                    viewMap.put(toNum, fromView)
                    endAction?.invoke()
                }
            })
            if (needDelay) {
                startDelay = 200L
            }
        }
        animatorSet.start()

        currentAnimator = animatorSet
    }

    /**
     * Gives the same end state as the animated swap, and runs endAction right away.
     */
    private fun swapFromViewAfterToViewNoAnim(
        fromNum: Int, toNum: Int,
        endAction: (() -> Unit)? = null
    ) {
        val fromView = viewMap[fromNum]
        val tView = viewMap[toNum]

        val fromPair = fromView.x to fromView.y
        val toPair = tView.x to tView.y

        val scaleValues = floatArrayOf(fromView.scaleX, tView.scaleX)


        fromView.x = toPair.first
        fromView.y = toPair.second
        fromView.setScale(scaleValues[1])

        tView.x = fromPair.first
        tView.y = fromPair.second
        tView.setScale(scaleValues[0])

        viewMap.put(fromNum, tView)
        viewMap.put(toNum, fromView)
        endAction?.invoke()
    }

    fun getUserLayoutByUid(uid: String): BlindSweetUserLayout? {
        return when {
            // uniqueId is "userA_userB", so hasMember() matches either member of the pair. Hidden
            // views are never returned.
            view1.visibility == View.VISIBLE && hasMember(view1.uniqueId, uid) -> view1
            view2.visibility == View.VISIBLE && hasMember(view2.uniqueId, uid) -> view2
            view3.visibility == View.VISIBLE && hasMember(view3.uniqueId, uid) -> view3
            else -> null
        }
    }

    private fun hasMember(uniqueId: String, uid: String): Boolean {
        // The underscore anchors the match. For "12_34", uid "34" matches by suffix, but uid "4"
        // or "3" does not.
        return uniqueId.startsWith("${uid}_") || uniqueId.endsWith("_$uid")
    }

    /**
     * Returns the card in that slot now, which after swaps may differ from the slot it started in.
     */
    fun getViewByKey(key: Int): BlindSweetUserLayout {
        return viewMap[key]
    }

    /**
     * Returns -1 when no enabled card scores above 0. SparseArray iterates by ascending key, and
     * the strict > keeps the lowest slot on ties, so scores 5, 5, 3 give slot 1.
     */
    fun getMaxViewNumByScore(): Int {
        var maxScore = 0
        var maxViewNum = -1
        for (i in 0 until viewMap.size()) {
            val view = viewMap.valueAt(i)
            if (view.cpEnabled && view.score > maxScore) {
                maxViewNum = viewMap.keyAt(i)
                maxScore = view.score
            }
        }
        return maxViewNum
    }

    /**
     * Ordered by ascending slot number, not by card.
     */
    fun getCPViews(): List<BlindSweetUserLayout> {
        val ret = mutableListOf<BlindSweetUserLayout>()
        for (i in 0 until viewMap.size()) {
            val view = viewMap.valueAt(i)
            if (view.cpEnabled) {
                ret.add(view)
            }
        }
        return ret
    }

    fun addCp(
        p1: Pair<Int, PositionWrapper>,
        p2: Pair<Int, PositionWrapper>,
        degree: Int,
        score: Int
    ): Pair<LiveAvatarView, LiveAvatarView>? {
        // Fills the cards by field in order view1, view2, view3, no matter which slot each one is
        // in now; once stage reaches 3, calls return null until clearMVP.
        when (stage) {
            0 -> {
                stage++
                view1.avatarView1.setupPositionWrapper(p1.second)
                view1.avatarView2.setupPositionWrapper(p2.second)
                view1.setDegreeAndScore(degree, score)
                view1.setVisibleIf(true)
                // Stores the "first_second" user id form that hasMember matches against.
                view1.uniqueId = "${p1.second.user.userId}_${p2.second.user.userId}"
                view1.cpEnabled = true
                // Returns the two avatar views so the caller can use them.
                return view1.avatarView1 to view1.avatarView2
            }
            1 -> {
                stage++
                view2.avatarView1.setupPositionWrapper(p1.second)
                view2.avatarView2.setupPositionWrapper(p2.second)
                view2.setDegreeAndScore(degree, score)
                view2.setVisibleIf(true)
                view2.uniqueId = "${p1.second.user.userId}_${p2.second.user.userId}"
                view2.cpEnabled = true
                return view2.avatarView1 to view2.avatarView2
            }
            2 -> {
                stage++
                view3.avatarView1.setupPositionWrapper(p1.second)
                view3.avatarView2.setupPositionWrapper(p2.second)
                view3.setDegreeAndScore(degree, score)
                view3.setVisibleIf(true)
                view3.uniqueId = "${p1.second.user.userId}_${p2.second.user.userId}"
                view3.cpEnabled = true
                return view3.avatarView1 to view3.avatarView2
            }
        }
        return null
    }

    fun stopChangeAnimation() {
        stopRunningAnimation()
    }
}
