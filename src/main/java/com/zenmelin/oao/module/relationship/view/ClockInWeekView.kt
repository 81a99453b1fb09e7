package com.zenmelin.oao.module.relationship.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import com.haibin.calendarview.WeekView
import app.calendar.b_2

class ClockInWeekView(context: Context) : WeekView(context) {

    /**
     * 所绘圆的半径
     */
    private var radius = 0

    override fun g() {
        // 半径取 q、p 中较小值的 2/5
        radius = Math.min(q, p) / 5 * 2
        h.style = Paint.Style.STROKE
    }

    override fun i(canvas: Canvas, calendar: b_2, offset: Int) {
        val cx = q / 2 + offset
        val cy = p / 2
        canvas.drawCircle(cx.toFloat(), cy.toFloat(), radius.toFloat(), h)
    }

    override fun j(canvas: Canvas, calendar: b_2, offset: Int): Boolean {
        val cx = q / 2 + offset
        val cy = p / 2
        canvas.drawCircle(cx.toFloat(), cy.toFloat(), radius.toFloat(), i)
        return false
    }

    override fun k(canvas: Canvas, calendar: b_2, offset: Int, hasScheme: Boolean, isSelected: Boolean) {
        val textY = r
        val cx = q / 2 + offset
        // A selected day always uses k, even when it has a scheme; otherwise calendar.e chooses l
        // over the scheme or default paint.
        if (isSelected) {
            canvas.drawText(
                calendar.c.toString(),
                cx.toFloat(),
                textY,
                k
            )
        } else if (hasScheme) {
            canvas.drawText(
                calendar.c.toString(),
                cx.toFloat(),
                textY,
                if (calendar.e) l else j
            )
        } else {
            canvas.drawText(
                calendar.c.toString(),
                cx.toFloat(),
                textY,
                if (calendar.e) l else b
            )
        }
    }
}
