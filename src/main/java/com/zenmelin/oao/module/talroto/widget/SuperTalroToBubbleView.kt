/*
 * A FrameLayout bubble that shows one prop: an animatable image in a centered square, and the
 * prop's name as a white label of up to two lines near the bottom. onLayout places both children
 * by hand, using the sizes that FrameLayout measured. setPropResourceId looks up the prop's
 * metadata and loads either the full animatable or its "icon" variant, depending on the metadata
 * type.
 */
package com.zenmelin.oao.module.talroto.widget

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import app.avatar.MetaDataManager
import app.avatar.loadAnimatable
import com.zenmelin.oao.R
import com.plugin.anim.render.UIAnimatableView

class SuperTalroToBubbleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val label = TextView(context)
    private val animView = UIAnimatableView(context)

    init {
        removeAllViews()
        setBackgroundResource(R.drawable.wk_icon_yuan)
        label.setTextColor(Color.WHITE)
        label.setTextSize(9f)
        label.maxLines = 2
        label.ellipsize = TextUtils.TruncateAt.END
        addView(label, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(animView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))

        // Only the layout editor preview gets this sample text and drawable; at runtime the bubble
        // stays empty until setPropResourceId.
        if (isInEditMode) {
            label.text = "VIP会员"
            animView.setSource(R.drawable.af_vip)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val w = right - left
        val h = bottom - top

        // Example: w=200, h=160 gives a side of 100 and offsets l=50, t=30, so animView fills
        // (50,30)-(150,130) whatever size it measured.
        run {
            // square whose side is half of the width, centered
            val width = (w * 0.50f).toInt()
            val height = width
            val l = (w - width) / 2
            val t = (h - height) / 2
            animView.layout(l, t, l + width, t + height)
        }

        run {
            // The label's bottom edge sits at 90% of the height, so h=160 puts it at 144; the
            // label may overlap the lower part of the animation square.
            val bottom = (h * 0.9f).toInt()
            val top = bottom - label.measuredHeight
            val left = (w - label.measuredWidth) / 2
            label.layout(left, top, left + label.measuredWidth, bottom)
        }
    }

    fun setPropResourceId(id: String?) {
        // A null or unknown id returns early and leaves the previous image and label in place.
        val meta = MetaDataManager.getMetaById(id) ?: return
        // These four types load the animatable by id alone; every other type asks for the "icon"
        // variant.
        val special = when (meta.type) {
            "wedding_ring", "enter_sp_effect", "decoration", "microphone" -> true
            else -> false
        }
        if (special) {
            animView.loadAnimatable(id)
        } else {
            animView.loadAnimatable(id, "icon")
        }
        label.text = meta.name
    }
}
