/*
 * Arranges up to three user cards around a heart animation and tracks which card sits in which
 * numbered slot. viewMap maps slot keys 1 to 3 to card views. It starts as 1→userView1,
 * 2→userView2, 3→userView3 and is rewritten by layoutForCount and the non-animated swap, so the
 * userView fields name fixed cards while the map names slots. getCPViews and getMaxViewNumByScore
 * walk the map in key order and skip cards whose cpEnabled is false. swapViews ends any running
 * swap first, so it reads positions from settled views.
 */
package com.zenmelin.oao.module.game.live.widget

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.dpToPx
import com.zenmelin.oao.ktx.setScale
import com.zenmelin.oao.ktx.setVisibleIf
import com.opensource.svgaplayer.SVGAImageView
import kotlin.math.min
import app.live.seat.SweetSeatSwapListener
import app.util2.DisplayUtil

@SuppressLint("SetTextI18n")
class BlindSweetLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val userView1: BlindSweetUserLayout
    val userView2: BlindSweetUserLayout
    val userView3: BlindSweetUserLayout
    val distanceView: TextView

    private val animDuration = 200L
    /**
     * Last swap AnimatorSet, kept so cancelAnimation can finish it early.
     */
    private var runningAnimator: AnimatorSet? = null

    /**
     * SparseArray keeps its keys sorted, so the index loops below run in slot order 1, 2, 3.
     */
    private val viewMapLazy = lazy { SparseArray<BlindSweetUserLayout>() }
    val viewMap by viewMapLazy

    var mode = 0

    /**
     * Clears every edge anchor and gone margin so the anchors set in layoutForCount don't mix with
     * those from the XML or an earlier call.
     */
    private fun resetConstraints(params: ConstraintLayout.LayoutParams) {
        params.bottomToTop = ConstraintLayout.LayoutParams.UNSET
        params.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
        params.topToTop = ConstraintLayout.LayoutParams.UNSET
        params.topToBottom = ConstraintLayout.LayoutParams.UNSET
        params.startToEnd = ConstraintLayout.LayoutParams.UNSET
        params.startToStart = ConstraintLayout.LayoutParams.UNSET
        params.endToStart = ConstraintLayout.LayoutParams.UNSET
        params.endToEnd = ConstraintLayout.LayoutParams.UNSET
        params.goneTopMargin = 0
        params.goneEndMargin = 0
        params.goneBottomMargin = 0
        params.goneStartMargin = 0
    }

    init {
        val baseHeight = dpToPx(214)
        View.inflate(context, R.layout.layout_bd_sweet_confession, this)
        val heartView = findViewById<SVGAImageView>(R.id.heartView)
        heartView.clearsAfterDetached = true
        userView1 = findViewById(R.id.view1)
        userView2 = findViewById(R.id.view2)
        userView3 = findViewById(R.id.view3)
        viewMap.apply {
            put(1, userView1)
            put(2, userView2)
            put(3, userView3)
        }
        distanceView = findViewById(R.id.text)
        DisplayUtil.updateScreenSize()
        // Fits two cards side by side: the available width is screen width minus 30 dp, capped at
        // 388 dp, and scale is limited to half of that over the 214 dp base height. E.g. on a 320
        // dp screen 290/2/214 ≈ 0.68 replaces 0.77, while on a 360 dp screen 330/2/214 ≈ 0.77
        // leaves 0.77.
        val sw = DisplayUtil.screenWidth - dpToPx(30)
        val max = dpToPx(388)
        val maxWidth = if (sw > max) max else sw
        // scale lives in the companion object, so a lowered value carries over to every later
        // instance and never grows back.
        scale = min(scale, 1f * maxWidth / 2 / baseHeight)
        // userView1 keeps its XML scale; only the cards in slots 2 and 3 start reduced.
        userView2.setScale(scale)
        userView3.setScale(scale)
    }

    /**
     * Counts other than 1 and 2 leave the layout untouched.
     */
    fun layoutForCount(count: Int) {
        when (count) {
            1 -> {
                // One card: the first enabled card in slot order is reset to full size and zero
                // translation, then pinned 90 dp below the top of the heart and centred
                // horizontally.
                getCPViews().getOrNull(0)?.let { v ->
                    v.setScale(1f)
                    v.translationX = 0f
                    v.translationY = 0f

                    val params = v.layoutParams as ConstraintLayout.LayoutParams
                    resetConstraints(params)
                    params.topMargin = dpToPx(90)
                    params.startToStart = R.id.heartView
                    params.endToEnd = R.id.heartView
                    params.topToTop = R.id.heartView
                    v.layoutParams = params
                }
            }
            2 -> {
                var v1 = viewMap.get(1)
                v1?.let { v ->
                    v.setScale(1f)
                    v.translationX = 0f
                    v.translationY = 0f
                    val params = v.layoutParams as ConstraintLayout.LayoutParams
                    resetConstraints(params)
                    params.topMargin = dpToPx(90)
                    params.startToStart = R.id.heartView
                    params.endToEnd = R.id.heartView
                    params.topToTop = R.id.heartView
                    v.layoutParams = params
                    viewMap.put(1, v)
                }
                v1 = viewMap.get(1)
                var v2 = viewMap.get(2)
                // The partner is slot 2's card when it is enabled; otherwise it is slot 3's card,
                // whose cpEnabled is not checked.
                if (v2 == null || !v2.cpEnabled) {
                    v2 = viewMap.get(3)
                }
                if (v1 == null || v2 == null) {
                    return
                }
                // The partner goes 15 dp above the heart's bottom, centred, at 0.85 scale;
                // translation is cleared so the new anchors decide its position.
                v2.setScale(1f)
                v2.translationX = 0f
                v2.translationY = 0f
                val v2Scale = 0.85f
                v2.setScale(v2Scale)
                val params = v2.layoutParams as ConstraintLayout.LayoutParams
                resetConstraints(params)
                params.startToStart = R.id.heartView
                params.endToEnd = R.id.heartView
                params.bottomToBottom = R.id.heartView
                params.bottomMargin = dpToPx(15)
                v2.layoutParams = params
                // When the partner came from key 3, the former slot-2 view moves to key 3.
                val old2 = viewMap.get(2)
                if (old2 != null && old2 !== v2) {
                    viewMap.put(3, old2)
                }
                // Slot 1 keeps its card and slot 2 now names the partner, so later swaps and
                // lookups see the layout as drawn.
                viewMap.put(1, v1)
                viewMap.put(2, v2)
            }
        }
    }

    fun setDistanceText(sweetValue: Int, nickname: String?) {
        // The text is assigned even when the view is hidden for a null or empty nickname.
        val showText = !nickname.isNullOrEmpty()
        distanceView.setVisibleIf(showText)
        distanceView.text = "距离${nickname}还差${sweetValue}亲密值"
    }

    fun getUserLayout(viewNum: Int): BlindSweetUserLayout {
        // Only keys 1, 2 and 3 are ever put into viewMap.
        return viewMap[viewNum]
    }

    fun getCPViews(): List<BlindSweetUserLayout> {
        val list = mutableListOf<BlindSweetUserLayout>()
        for (index in 0 until viewMap.size()) {
            // Keeps only enabled cards, in slot order.
            viewMap.valueAt(index).takeIf { it.cpEnabled }?.let(list::add)
        }
        return list
    }

    fun getMaxViewNumByScore(): Int {
        // Starting at 0 with a strict comparison means scores of 0 or less never win. The method
        // returns -1 when no enabled card scores above 0, and ties go to the lowest slot; e.g.
        // scores 5, 5, 3 in slots 1 to 3 give 1.
        var maxScore = 0
        var maxViewNum = -1
        for (index in 0 until viewMap.size()) {
            val view = viewMap.valueAt(index)
            if (view.cpEnabled && view.score > maxScore) {
                maxScore = view.score
                maxViewNum = viewMap.keyAt(index)
            }
        }
        return maxViewNum
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    fun cancelAnimation() {
        // end() jumps the set to its final values and runs its listeners, so a pending swap
        // completes before a new one reads positions.
        runningAnimator?.takeIf {
            it.isRunning || it.isStarted
        }?.end()
    }

    fun findUserByUid(uid: String): BlindSweetUserLayout? {
        // Checks the fixed card fields in order, not the slots, skips cards that are not VISIBLE,
        // and compares case-sensitively.
        if (userView1.visibility == View.VISIBLE && userView1.uniqueId.equals(uid, ignoreCase = false)) {
            return userView1
        }
        if (userView2.visibility == View.VISIBLE && userView2.uniqueId.equals(uid, ignoreCase = false)) {
            return userView2
        }
        if (userView3.visibility == View.VISIBLE && userView3.uniqueId.equals(uid, ignoreCase = false)) {
            return userView3
        }
        return null
    }

    companion object {
        @JvmField
        var scale = 0.77f

        @JvmStatic
        fun swapViews(self: BlindSweetLayout, m1: Int, m2: Int, animation: Boolean) {
            // Finishes any running swap so the x, y and scale values read below are settled.
            self.cancelAnimation()
            if (!animation) {
                // Without animation, the two cards exchange x, y and scaleX at once and trade
                // their slot keys. E.g. swapping slots 1 and 2 with scales 1 and 0.77 puts the old
                // slot-2 card at slot 1's position with scale 1.
                val viewA = self.viewMap[m1]
                val viewB = self.viewMap[m2]
                val pa = Pair(viewA.x, viewA.y)
                val pb = Pair(viewB.x, viewB.y)
                val sizePair = floatArrayOf(viewA.scaleX, viewB.scaleX)

                viewA.x = pb.first
                viewA.y = pb.second
                viewA.setScale(sizePair.last())
                viewB.x = pa.first
                viewB.y = pa.second
                viewB.setScale(sizePair[0])

                self.viewMap.put(m1, viewB)
                self.viewMap.put(m2, viewA)

            } else {
                val viewA = self.viewMap[m1]
                val viewB = self.viewMap[m2]
                val pa = Pair(viewA.x, viewA.y)
                val pb = Pair(viewB.x, viewB.y)
                val sizePair = floatArrayOf(viewA.scaleX, viewB.scaleX)

                // Animated path: each card moves to the other's position and scale over
                // animDuration. viewMap is not rewritten here, and the listener gets m1 paired
                // with viewB and m2 with viewA.
                val animSet = AnimatorSet().apply {
                    val a1 = ObjectAnimator.ofPropertyValuesHolder(
                        viewA,
                        PropertyValuesHolder.ofFloat("x", pa.first, pb.first),
                        PropertyValuesHolder.ofFloat("y", pa.second, pb.second),
                        PropertyValuesHolder.ofFloat("scaleX", *sizePair),
                        PropertyValuesHolder.ofFloat("scaleY", *sizePair)
                    )
                    val a2 = ObjectAnimator.ofPropertyValuesHolder(
                        viewB,
                        PropertyValuesHolder.ofFloat("x", pb.first, pa.first),
                        PropertyValuesHolder.ofFloat("y", pb.second, pa.second),
                        PropertyValuesHolder.ofFloat("scaleX", *sizePair.reversedArray()),
                        PropertyValuesHolder.ofFloat("scaleY", *sizePair.reversedArray())
                    )
                    playTogether(a1, a2)
                    duration = if (animation) {
                        self.animDuration
                    } else {
                        0L
                    }
                    addListener(SweetSeatSwapListener(self, null, m1, viewB, m2, viewA))
                }
                animSet.start()
                // Stored after start so the next swap or cancelAnimation can end it.
                self.runningAnimator = animSet
            }
        }
    }
}
