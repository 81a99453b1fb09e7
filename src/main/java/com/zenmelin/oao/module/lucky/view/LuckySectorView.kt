/*
 * A single wheel sector: a transparent FrameLayout holding a centred icon, with the prize name and
 * count painted along an arc above it. The constructor sets up the icon from XML attributes.
 * onMeasure widens the icon to half the view width unless iconWidth was given, and setData loads
 * the icon and stores the name and count text that onDraw paints. Icon taps are debounced and
 * report the item stored at tap time.
 */
package com.zenmelin.oao.module.lucky.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.avatar.loadImage
import app.store.PropUtils
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.dpToPx
import com.zenmelin.oao.ktx.setClickDebounced
import com.zenmelin.oao.ktx.spToPx
import com.zenmelin.oao.module.lucky.data.LuckyDrawItem

/**
 * 转盘抽奖的扇形（控件）
 */
class LuckySectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val count: Int = 8 //每个扇形区域
) : FrameLayout(context, attrs, defStyleAttr) {

    private val iconView = ImageView(context) //图片View
    private var item: LuckyDrawItem? = null  //奖励数据
    private var name = "" //道具名称
    /**
     * Shown until setData replaces it.
     */
    private var countText = "×1"
    private var hasIconWidth = false //xml中是否设置了iconWidth
    private val textPaint = Paint().apply {
        isAntiAlias = true
        textSize = spToPx(10f)
    }

    /**
     * xml中设置android:src即可设置扇形图片
     * app:iconWidth → 控制ImageView的宽度
     */
    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.LuckySectorView,
            defStyleAttr, 0)
        val iconWidth = typedArray.getDimensionPixelSize(R.styleable.LuckySectorView_iconWidth, dpToPx(50))
        // getDimensionPixelSize returns the default either way, so whether the attribute was set
        // is recorded separately for onMeasure.
        hasIconWidth = typedArray.hasValue(R.styleable.LuckySectorView_iconWidth)
        val iconResId = typedArray.getResourceId(R.styleable.LuckySectorView_android_src, 0)

        //设置该控件下边距为35dp
        setPadding(0,0,0,dpToPx(35))

        val defaultLayoutParams = LayoutParams(iconWidth, LayoutParams.MATCH_PARENT)
        defaultLayoutParams.gravity = Gravity.CENTER
        iconView.layoutParams = defaultLayoutParams
        iconView.setImageResource(iconResId)
        addView(iconView)
        typedArray.recycle()

        //设置透明背景色
        setBackgroundColor(0x00FFFFFF)
    }

    /**
     * 在圆周线上画道具名称和数量
     */
    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        // onDraw runs for this FrameLayout because the constructor gave it a transparent
        // background; a ViewGroup without one skips drawing.
        super.onDraw(canvas)
        canvas.save()

        //圆周线
        val side = if (width < height) height else width
        // The path is the top half of a circle of radius side, running left to right over the top.
        // The translation moves the circle centre from x = side to the view's horizontal centre.
        // Example: width 250 and height 350 give a shift of -(350 - 125) = -225.
        val rectF = RectF(0f, 0f, 2f * side, 2f * side)
        val path = Path()
        path.addArc(rectF, -180f, 180f)
        val offset = if (width < height) height else width
        val endX = -(offset.toFloat() - width / 2)
        canvas.translate(endX, 0f)
        textPaint.apply {
            style = Paint.Style.FILL
            letterSpacing = 0.2f
        }
        // This value is 2π times the diameter, so dividing by 8 yields π·side/2, the midpoint of
        // the half-circle arc. Subtracting half the combined text width therefore centres name and
        // count over the top.
        val circumference = rectF.width() * (Math.PI * 2.0)

        val startX = (circumference / 2 / 2 / 2 - textPaint.measureText(this.name + this.countText) / 2).toFloat()
        textPaint.color = Color.WHITE
        // The vertical offset is the measured width of one character, which moves the text below
        // the path, toward the inside of the circle.
        canvas.drawTextOnPath(name, path, startX,textPaint.measureText("椰"), textPaint)
        // The count starts where the name ends and is painted in yellow.
        val startX2 = startX + textPaint.measureText(this.name)
        textPaint.color = 0xFFF8E155.toInt()
        canvas.drawTextOnPath(countText, path, startX2,textPaint.measureText("椰"), textPaint)
        canvas.restore()

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        
        //测量完成后更新宽度
        val iconParams = iconView.layoutParams as LayoutParams
        val halfWidth = (measuredWidth*0.5).toInt()
        // Reassigning the layout params requests another layout pass; the width check keeps that
        // from repeating once the icon already has half the width.
        if (!hasIconWidth && iconParams.width != halfWidth) {
            iconParams.width = halfWidth
            iconView.layoutParams = iconParams
        }
    }
    

    fun setData(luckyDrawItem: LuckyDrawItem) {
        this.item = luckyDrawItem
        // If loadImage returns null, the name and count text stay as before, but the new item is
        // already stored for clicks.
        val info = iconView.loadImage(luckyDrawItem.itemId) ?: return
        this.name = info.name
        val num = luckyDrawItem.num.toString()
        this.countText = PropUtils.buildDayText(info.type, num)
        invalidate()
    }

    /**
     * 设置扇形点击事件（图片点击）
     */
    fun setOnIconClickListener(action: (View, LuckyDrawItem?) -> Unit) {
        // The item is read when the tap happens, so the listener gets whatever setData stored
        // last, or null before any call.
        iconView.setClickDebounced {
            action(it, item)
        }
    }

}
