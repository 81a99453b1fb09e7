package com.zenmelin.oao.module.basic

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import cn.jzvd.JzvdStd
import com.zenmelin.oao.ktx.setVisibleIf

@SuppressLint("ViewConstructor")
class CompletableJzvdStd(
    context: Context,
    set: AttributeSet
) : JzvdStd(context, set) {

    /**
     * h0 and i0 start hidden, and y() hides them again after every super.y() call.
     */
    init {
        h0?.setVisibleIf(false)
        i0?.setVisibleIf(false)
        i0.progressDrawable = null
    }

    var onCompleteDispatch: (() -> Unit)? = null

    override fun y(source: p2.a_2) {
        super.y(source)
        h0?.setVisibleIf(false)
        i0?.setVisibleIf(false)
    }

    override fun k() {
        super.k()
        onCompleteDispatch?.invoke()
        posterImageView.visibility = View.GONE
    }

    override fun onDetachedFromWindow() {
        // Cleared before detaching so the view stops holding the host's callback.
        onCompleteDispatch = null
        super.onDetachedFromWindow()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // Always false, so touches are never consumed here.
        return false
    }
}
