/*
 * Extension helpers for Android views and list adapters. The click helpers wrap the caller's
 * lambda in throttled listeners, and 350 is the shared default passed to the Delay variants. The
 * size conversions read density from the system resources rather than from a view's context, and
 * the receiver forms near the end call the top-level functions. Glide loads an image only while
 * the view's context is reported alive.
 */
package com.zenmelin.oao.ktx

import android.content.res.Resources
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Keep
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenmelin.oao.util.GlideImageUtils
import com.zenmelin.oao.util.ImageLoadUtils
import app.common.res.ResourceHelper
import app.image.transform.GlideApp
import app.image3.ThrottledClickListener
import app.image3.ThrottledItemClickListener

@JvmField
var startTimeMillis = System.currentTimeMillis()
@JvmField
var startUptimeMillis = SystemClock.uptimeMillis()
@JvmField
var lastUptimeMillis = SystemClock.uptimeMillis()

const val ZERO = 0

fun BaseQuickAdapter<*, *>.setChildClickDebounced(
    action: (BaseQuickAdapter<*, *>, View, Int) -> Unit
) {
    // Calls setOnItemChildClickListener directly with the 350 default, while the item variant goes
    // through setItemClickDebouncedDelay.
    setOnItemChildClickListener(ThrottledItemClickListener(350, action))
}

/**
 * Built fresh on each read as a snapshot, so children added or removed later do not change a list
 * already returned.
 */
val ViewGroup.childViews: List<View> get() = when (childCount) {
    0 -> emptyList()
    else -> {
        val list = arrayListOf<View>()
        for (i in 0 until childCount) {
            list.add(getChildAt(i))
        }
        list
    }
}

fun View.setClickDebouncedDelay(delay: Long, block: (View) -> Unit) {
    setOnClickListener(ThrottledClickListener(delay, block))
}

fun BaseQuickAdapter<*, *>.setItemClickDebouncedDelay(
    throttleDelay: Long,
    action: (BaseQuickAdapter<*, *>, View, Int) -> Unit
) {
    setOnItemClickListener(ThrottledItemClickListener(throttleDelay, action))
}

fun View.setClickDebounced(action: (View) -> Unit) {
    setClickDebouncedDelay(350, action)
}

fun BaseQuickAdapter<*, *>.setItemClickDebounced(
    action: (BaseQuickAdapter<*, *>, View, Int) -> Unit
) {
    setItemClickDebouncedDelay(350, action)
}

/**
 * The id is looked up from the name on every call, and the result type comes from the call site,
 * for example findViewByName<TextView>("title").
 */
fun <T : View> View.findViewByName(name: String): T = findViewById(ResourceHelper.getViewId(name))

fun dpToPxFloat(dp: Float): Float {
    val r = Resources.getSystem()
    // The 0.5 is added but the result is not truncated, so 10 dp at density 2.0 returns 20.5.
    val px = dp * r.displayMetrics.density + 0.5f
    return px
}

fun dpToPx(dp: Int): Int {
    val r = Resources.getSystem()
    // Adding 0.5 and then truncating rounds positive input to the nearest pixel: 3 dp at density
    // 1.5 gives 4.5 + 0.5 = 5.0, which becomes 5.
    val px = dp * r.displayMetrics.density + 0.5f
    return px.toInt()
}

fun spToPx(sp: Float): Float {
    val r = Resources.getSystem()
    val px = sp * r.displayMetrics.scaledDensity + 0.5f
    return px
}

fun View.setGone() {
    this.visibility = View.GONE
}

fun setInvisible(view: View) {
    view.visibility = View.INVISIBLE
}

fun View.setInvisibleIf(invisible: Boolean) {
    if (invisible) {
        setInvisible(this)
    } else {
        visibility = View.VISIBLE
    }
}

fun TextView?.isTextEmpty(): Boolean {
    // Trimming is on by default, so text made only of spaces counts as empty, and so does a null
    // view or null text.
    return getTextLength(this) == ZERO
}

fun getTextLength(textView: TextView?, trim: Boolean = true): Int {
    if (textView == null) {
        return 0
    } else {
        return if (trim) {
            textView.text?.trim()?.length ?: ZERO
        } else {
            textView.text?.length ?: ZERO
        }
    }
}

fun ImageView.loadImageRes(resId: Int) {
    // run makes ImageLoadUtils the receiver so that defaultRequestOptions resolves against it,
    // which is why the target has to be named with this@loadImageRes.
    ImageLoadUtils.run {
        // When the context is not alive, no request starts and the current image stays.
        if (GlideImageUtils.isContextAlive(context)) {
            GlideApp.with(context).load(resId).apply(defaultRequestOptions).into(this@loadImageRes)
        }
    }
}

fun ImageView.loadImageUrl(url: String?) {
    ImageLoadUtils.run {
        if (GlideImageUtils.isContextAlive(context)) {
            GlideApp.with(context).load(url).apply(defaultRequestOptions).into(this@loadImageUrl)
        }
    }
}

fun View.setVisibleIf(visible: Boolean) {
    this.visibility = if (visible) View.VISIBLE else View.GONE
}

@Keep
fun View.setScale(scale: Float) {
    this.scaleX = scale
    this.scaleY = scale
}

// Receiver forms of the conversions above, as their callers write them (35.dpToPx(), 12f.spToPx).
@JvmName("intDpToPx")
fun Int.dpToPx(): Int = dpToPx(this)

val Int.dpToPx: Int get() = dpToPx(this)

@JvmName("floatDpToPxFloat")
fun Float.dpToPxFloat(): Float = dpToPxFloat(this)

@JvmName("floatSpToPx")
fun Float.spToPx(): Float = spToPx(this)

val Float.spToPx: Float get() = spToPx(this)

// Inflates the layout named layoutName (looked up by name) into this view group.
fun ViewGroup.inflateLayout(layoutName: String): View =
    android.view.LayoutInflater.from(context).inflate(ResourceHelper.getLayoutId(layoutName), this, true)

// Picks the first value when this is true, the second otherwise.
fun <T> Boolean.pick(ifTrue: T, ifFalse: T): T = if (this) ifTrue else ifFalse

// Animation progress 0..1 applied as both opacity and scale.
fun View.setProgress(progress: Float) {
    // A progress of 0 leaves the view fully transparent and shrunk to its pivot point.
    alpha = progress
    setScale(progress)
}
