/*
 * Draws each day cell of a calendar week row: days with a scheme get an outlined circle, the
 * selected day gets a circle in the selected paint, and the day number is drawn centered over the
 * cell. Both circle callbacks read the radius that onPreviewHook computes, so until that hook has
 * run the radius is 0 and the circles have no size.
 */
package com.zenmelin.oao.module.relationship.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import com.haibin.calendarview.WeekView
import app.calendar.CalendarDate

class ClockInWeekView(context: Context) : WeekView(context) {

    /**
     * 所绘圆的半径
     */
    private var radius = 0

    override fun onPreviewHook() {
        // 半径取 mItemWidth、mItemHeight 中较小值的 2/5
        radius = Math.min(mItemWidth, mItemHeight) / 5 * 2
        // Stroke style makes scheme days show as rings rather than filled discs.
        mSchemePaint.style = Paint.Style.STROKE
    }

    override fun onDrawScheme(canvas: Canvas, calendar: CalendarDate, offset: Int) {
        // offset is the cell's left edge within the row, so adding half the item width puts the
        // circle at the cell's horizontal center.
        val cx = mItemWidth / 2 + offset
        val cy = mItemHeight / 2
        canvas.drawCircle(cx.toFloat(), cy.toFloat(), radius.toFloat(), mSchemePaint)
    }

    override fun onDrawSelected(canvas: Canvas, calendar: CalendarDate, offset: Int): Boolean {
        val cx = mItemWidth / 2 + offset
        val cy = mItemHeight / 2
        canvas.drawCircle(cx.toFloat(), cy.toFloat(), radius.toFloat(), mSelectedPaint)
        return false
    }

    override fun onDrawText(canvas: Canvas, calendar: CalendarDate, offset: Int, hasScheme: Boolean, isSelected: Boolean) {
        val textY = mTextBaseLine
        val cx = mItemWidth / 2 + offset
        // A selected day always uses mSelectTextPaint, even when it has a scheme; otherwise
        // calendar.enabled chooses mCurDayTextPaint over the scheme or default paint.
        if (isSelected) {
            canvas.drawText(
                calendar.day.toString(),
                cx.toFloat(),
                textY,
                mSelectTextPaint
            )
        } else if (hasScheme) {
            canvas.drawText(
                calendar.day.toString(),
                cx.toFloat(),
                textY,
                if (calendar.enabled) mCurDayTextPaint else mSchemeTextPaint
            )
        } else {
            canvas.drawText(
                calendar.day.toString(),
                cx.toFloat(),
                textY,
                if (calendar.enabled) mCurDayTextPaint else mCurMonthTextPaint
            )
        }
    }
}
