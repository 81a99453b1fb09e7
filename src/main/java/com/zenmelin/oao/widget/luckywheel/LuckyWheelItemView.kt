/*
 * Renders one wheel slice as a LinearLayout: it inflates a text-and-image layout, shows the item's
 * name and image, and sizes these relative to length and radius. In draw it paints a filled pie
 * wedge of the given angle, pointing straight up, behind its children. The wedge belongs to a
 * circle twice radius wide, centered horizontally on this view.
 */
package com.zenmelin.oao.widget.luckywheel

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zenmelin.oao.http.result.LuckyWheelConfig
import com.zenmelin.oao.util.ImageLoadUtils
import app.common.res.ResourceHelper

@SuppressLint("ViewConstructor")
class LuckyWheelItemView(
        context: Context?,
        private val item: LuckyWheelConfig.LuckyItem,
        private val length: Double,
        private val angle: Float,
        private val radius: Int,
        private val color: Int
) : LinearLayout(context) {
    private val paint: Paint
    private val rectF: RectF

    private val textView: TextView
    private val imageView: ImageView


    init {
        inflate(context, ResourceHelper.getLayoutId("item_lucky_wheel_view"), this)
        gravity = Gravity.CENTER
        // Without this, a LinearLayout is marked as not drawing, and its draw override could be
        // skipped in favor of drawing only the children.
        setWillNotDraw(false)
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = color
        paint.style = Paint.Style.FILL

        rectF = RectF()

        textView = findViewById(ResourceHelper.getViewId("text"))
        imageView = findViewById(ResourceHelper.getViewId("image"))

        val layoutParams = imageView.layoutParams
        // Image width is half of length and height is 0.3 of radius, so a radius of 300 gives a
        // height of 90.
        layoutParams.width = (length * 0.5F).toInt()
        layoutParams.height = (radius * 0.3F).toInt()

        val textParams = textView.layoutParams as ViewGroup.MarginLayoutParams
        textParams.topMargin = (radius * 0.136F).toInt()
        textView.layoutParams = textParams

        textView.text = item.name
        ImageLoadUtils.loadImage(getContext(), item.image, imageView)
    }

    override fun draw(canvas: Canvas?) {
        if (canvas != null) {
            canvas.save()
            // Centers the circle horizontally on this view. For example, with radius 300 and width
            // 200, the canvas shifts by -200, the circle spans -200..400, and its center lands at
            // x=100.
            canvas.translate(-(radius - measuredWidth / 2F), 0F)
            rectF.set(0F, 0F, radius * 2F, radius * 2F)
            // Angles run clockwise from the right, so -90 is straight up. For angle 60 the wedge
            // spans -120 to -60. useCenter=true closes it into a pie slice.
            canvas.drawArc(rectF, -90 - angle / 2, angle, true, paint)
            canvas.restore()
        }
        // Children are drawn after the wedge, so the text and image appear on top of it.
        super.draw(canvas)
    }
}
