/*
 * Lets a host View apply style attributes and ratio-based measuring. loadAttributes may install a
 * state-list animator and store a height ratio. The host's measure pass then goes through
 * onMeasure, which swaps in an exact height derived from the width when a ratio is set.
 */
package app.ui.style

import android.animation.AnimatorInflater
import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.common.function.Function2
import com.torreria.R
import java.lang.ref.WeakReference

class CommonViewHelper(target: View) {

    /**
     * Held weakly; once the view is gone, loadAttributes returns without reading anything.
     */
    private val viewRef = WeakReference(target)

    var heightRatio: Float? = null

    fun loadAttributes(context: Context?, attrs: AttributeSet?) {
        val targetView = viewRef.get() ?: return
        val array = context?.obtainStyledAttributes(attrs, R.styleable.UICommonView)
        array?.let {
            if (it.getBoolean(R.styleable.UICommonView_anim_raise, false)) {
                targetView.stateListAnimator = AnimatorInflater.loadStateListAnimator(context, R.animator.raise)
            }
            // Checked after anim_raise, so when both flags are true the alpha animator replaces
            // the raise animator.
            if (it.getBoolean(R.styleable.UICommonView_anim_alpha, false)) {
                targetView.stateListAnimator = AnimatorInflater.loadStateListAnimator(context, R.animator.alpha)
            }
            if (it.hasValue(R.styleable.UICommonView_heightRatio)) {
                heightRatio = it.getFloat(R.styleable.UICommonView_heightRatio, 1.0f)
            }
            it.recycle()
        }
    }

    /**
     * The callback always receives the original width spec; only the height spec may change.
     */
    fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int, callback: Function2<Int, Int, Unit>) {
        if (heightRatio != null) {
            val widthSize = View.MeasureSpec.getSize(widthMeasureSpec)
            // For example, ratio 0.5 and width size 400 give an EXACTLY spec of 200.
            val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec((heightRatio!! * widthSize).toInt(),View.MeasureSpec.EXACTLY)
            callback.invoke(widthMeasureSpec,heightMeasureSpec)
        } else {
            callback.invoke(widthMeasureSpec,heightMeasureSpec)
        }
    }

}
