/*
 * A grid of six SuperTalroToBubbleView slots, inflated from a layout and kept in a list in slot
 * order. setRewardList fills the first slots with the given prop ids, one per slot, and hides the
 * remaining slots. The list is emptied when the view is detached and rebuilt the next time
 * setRewardList runs.
 */
package com.zenmelin.oao.module.talroto.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setVisibleIf

class SuperTalroToRewardLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Kotlin runs initializers in declaration order, so this inflate runs before the second init
     * block looks up the bubble ids.
     */
    init {
        inflate(context, R.layout.layout_super_talroto_reward, this)
    }

    private val bubbleViews = mutableListOf<View>()

    init {
        bubbleViews.add(findViewById(R.id.bubbleView01))
        bubbleViews.add(findViewById(R.id.bubbleView02))
        bubbleViews.add(findViewById(R.id.bubbleView03))
        bubbleViews.add(findViewById(R.id.bubbleView04))
        bubbleViews.add(findViewById(R.id.bubbleView05))
        bubbleViews.add(findViewById(R.id.bubbleView06))
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // After this the list is empty, and the next setRewardList call looks the views up again.
        bubbleViews.clear()
    }

    fun setRewardList(ids: List<String>) {
        // At most six ids are used, because there are six slots; any extra ids are ignored.
        val shown = ids.take(6)
        // This refills the list in the same order as the init block after a detach has cleared it.
        if (bubbleViews.isEmpty()) {
            listOf(
                R.id.bubbleView01, R.id.bubbleView02, R.id.bubbleView03,
                R.id.bubbleView04, R.id.bubbleView05, R.id.bubbleView06
            ).mapTo(bubbleViews) { findViewById<View>(it) }
        }
        shown.forEachIndexed { index, id ->
            val v = bubbleViews[index]
            (v as SuperTalroToBubbleView).setPropResourceId(id)
            v.setVisibleIf(true)
        }
        // This hides the slots after the used ones. With 4 ids, takeLast(2) hides slots 5 and 6;
        // with 6 ids, takeLast(0) hides none.
        bubbleViews.takeLast(bubbleViews.size - shown.size).forEach { (it as SuperTalroToBubbleView).setVisibleIf(false) }
    }
}
