package com.torreria.uix.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Bottom sheet behavior for sheets holding a ViewPager. Its state callback is a single settable
 * listener taking (state, sheet) and (sheet) for slides.
 */
open class ViewPagerBottomSheetBehavior<V : View> : BottomSheetBehavior<V> {

    constructor() : super()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    interface BottomSheetCallback {
        fun onStateChanged(newState: Int, bottomSheet: View)

        fun onSlide(bottomSheet: View)
    }

    var callback: BottomSheetCallback? = null

    init {
        addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                callback?.onStateChanged(newState, bottomSheet)
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                callback?.onSlide(bottomSheet)
            }
        })
    }
}
