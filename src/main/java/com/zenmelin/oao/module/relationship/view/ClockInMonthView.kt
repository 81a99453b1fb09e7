/*
 * Renders each day cell of a calendar month view for check-ins. The drawing methods read the same
 * CheckCalendar from the first entry of the CalendarDate. onDrawScheme draws a status icon chosen
 * by missionFinish, and onDrawSelected draws a rounded rectangle behind the selected cell.
 * onDrawText draws the day number as a stroke with a fill on top, adds a "今" marker on enabled
 * days, and adds a corner badge on some marked days. The paints, the draw filter and the badge
 * bitmap are built once per view and reused for every cell.
 */
package com.zenmelin.oao.module.relationship.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextPaint
import app.calendar.CalendarDate
import com.haibin.calendarview.MonthView
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.CheckCalendar
import com.zenmelin.oao.ktx.dpToPxFloat
import com.zenmelin.oao.ktx.spToPx

class ClockInMonthView(context: Context) : MonthView(context) {

    /**
     * Outline paint for the day number; onDrawText copies the chosen paint's textSize and color
     * into it on every call.
     */
    private val strokePaint = TextPaint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeWidth = 1f.dpToPxFloat()
        textAlign = Paint.Align.CENTER
    }

    /**
     * Used only for the "今" marker; its color is copied from the chosen paint before each draw.
     */
    private val boldTextPaint = TextPaint().apply {
        isAntiAlias = true
        textAlign = Paint.Align.CENTER
        isFakeBoldText = true
        textSize = 7.33f.spToPx()
    }

    private val bitmapPaint = TextPaint().apply {
        isAntiAlias = true
        isFilterBitmap = true
    }

    /**
     * Set on the canvas before each bitmap draw so that scaled bitmaps are drawn with bitmap
     * filtering.
     */
    private val drawFilter = PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG)

    /**
     * Decoded once when the view is built and reused for every badge, unlike the per-cell icons in
     * onDrawScheme.
     */
    private val iconBitmap: Bitmap = BitmapFactory.decodeResource(resources, R.drawable.icon_bu)

    override fun onLoopStart() {

    }

    override fun onPreviewHook() {
        val radius = mItemWidth.coerceAtMost(mItemHeight) / 5
        mSchemePaint.apply {
            style = Paint.Style.STROKE
        }
    }

    override fun onDrawScheme(canvas: Canvas, calendar: CalendarDate, x: Int, y: Int) {
        val width = mItemWidth
        val height = mItemHeight
        val data: CheckCalendar? = calendar.entries?.getOrNull(0)?.data as? CheckCalendar

        // Enabled cells with missionFinish 0 get no icon, cells without CheckCalendar data get
        // none, and unmarked cells get none.
        if (calendar.enabled && data != null && data.missionFinish == 0) return
        if (data == null) return
        if (!calendar.marked) return

        // Values 1 and 2 each pick their own icon; any other value, including 0 on a cell that is
        // not enabled, falls to the third.
        val bitmap = when (data.missionFinish) {
            1 -> BitmapFactory.decodeResource(resources, R.drawable.icon_clock_in_dk_ax3)
            2 -> BitmapFactory.decodeResource(resources, R.drawable.icon_clock_in_dk_ax1)
            else -> BitmapFactory.decodeResource(resources, R.drawable.icon_clock_in_dk_ax2)
        }

        // 原比例
        val scale = 0.81958336f
        // The icon's width is 70% of the shorter side and its height is that times scale; a
        // 100x120 cell gives size 70, height about 57.4, offsetX 15 and top about 31.3, which
        // centres it.
        val size = width.coerceAtMost(height).times(0.7f)
        val offsetY = size * scale

        val offsetX = (width - size) / 2
        // vertically centre the icon in the cell
        val top = (height - offsetY) / 2

        val rect = Rect(0, 0, bitmap.width, bitmap.height)
        val dest = RectF(
                x.toFloat() + offsetX,
                y.toFloat() + top,
                x.toFloat() + offsetX + size,
                y.toFloat() + offsetY + top,
        )
        canvas.drawFilter = drawFilter
        canvas.drawBitmap(bitmap, rect, dest, mSchemePaint)
        // A fresh bitmap is decoded for every drawn cell, so it is recycled right after drawing to
        // free its pixels.
        bitmap.recycle()
    }

    override fun onDrawSelected(canvas: Canvas, calendar: CalendarDate, x: Int, y: Int) {
        val size = mItemWidth.coerceAtMost(mItemHeight)
        val centerH = (mItemWidth - size) / 2f
        // The highlight is as wide as the shorter side and centred across the cell, and its bottom
        // adds half the spare height; a 100x120 cell gives left x, top y, right x+100 and bottom
        // y+110.
        val rect = RectF(x + centerH, y.toFloat(), x + centerH + size, (mItemHeight - size) / 2f + (y + size))
        canvas.drawRoundRect(rect, 3.33f.dpToPxFloat(), 3.33f.dpToPxFloat(), mSelectedPaint)
    }

    override fun onDrawText(canvas: Canvas, calendar: CalendarDate, x: Int, y: Int, hasScheme: Boolean, isSelected: Boolean) {
        val width = mItemWidth
        val height = mItemHeight

        // Integer division; mY only places the "今" marker, one sixth of the cell height below the
        // day number's baseline.
        val mY = y + height / 6
        val cx = x + width / 2
        val top = y

        val data: CheckCalendar? = calendar.entries?.getOrNull(0)?.data as? CheckCalendar

        // From here on p is the chosen paint.
        val p = when {
            // The first matching branch wins, so a cell that is both enabled and marked uses
            // mCurDayTextPaint.
            calendar.enabled -> {
                mCurDayTextPaint
            }
            calendar.marked -> {
                mSchemeTextPaint
            }
            else -> {
                mOtherMonthTextPaint
            }
        }

        if (calendar.enabled) {
            boldTextPaint.color = p.color
            canvas.drawText("今", x + (width * 0.7f), mTextBaseLine + mY, boldTextPaint)
        }

        strokePaint.also {
            it.textSize = p.textSize
            it.color = p.color
        }
        // Drawn before the fill so that the fill lands on top and the stroke stays visible as an
        // outline.
        canvas.drawText(calendar.day.toString(), cx.toFloat(), mTextBaseLine + top, strokePaint)

        // p is one of the month view's shared paints, so its color is switched to white only for
        // this draw and then restored for the cells that follow.
        if (data != null) {
            val bgColor = p.color
            p.color = Color.WHITE
            canvas.drawText(calendar.day.toString(), cx.toFloat(), mTextBaseLine + top, p)
            p.color = bgColor
        } else {
            canvas.drawText(calendar.day.toString(), cx.toFloat(), mTextBaseLine + top, p)
        }

        // The badge appears only on marked cells that are not enabled and whose missionFinish is
        // not 2. It spans the right 40% of the cell width, with a height of 0.6567164 times that
        // width; a cell 100 wide gives a 40x26.3 badge at x+60.
        if (data != null && calendar.marked && data.missionFinish != 2 && !calendar.enabled) {
            val xcw = width * 0.4f
            val rect = Rect(0, 0, iconBitmap.width, iconBitmap.height)
            val dest = RectF(width - xcw + x, top.toFloat(), (x + width).toFloat(), xcw * 0.6567164f + top)
            canvas.drawFilter = drawFilter
            canvas.drawBitmap(iconBitmap, rect, dest, bitmapPaint)
        }
    }

}
