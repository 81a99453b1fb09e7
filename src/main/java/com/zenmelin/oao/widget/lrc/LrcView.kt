package com.zenmelin.oao.widget.lrc

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.Scroller
import app.lrc.LyricRow

/**
 * Scrolling lyrics of the playing song. The rows are stacked lineHeight + lineGap apart; the
 * music controller moves currentIndex with the playback position, scrolls the view with scroller
 * and, for a row wider than the view, slides that row sideways by scrollOffset (scrollAnimator).
 * The current row is drawn highlighted. While downloading, a loading line is shown instead.
 */
class LrcView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density

    /** Paint of the rows; the controller measures row widths with it. */
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = 14 * density
        color = Color.WHITE
    }

    val lineHeight = 20 * density
    val lineGap = 8 * density

    val scroller = Scroller(context)

    var lyricRows: List<LyricRow>? = null
        private set

    var currentIndex = 0
    var lastIndex = 0

    var scrollAnimator: ValueAnimator? = null

    /** Sideways offset of the current row (0 or negative). */
    var scrollOffset = 0f

    val animatorUpdateListener = ValueAnimator.AnimatorUpdateListener {
        scrollOffset = it.animatedValue as Float
        invalidate()
    }

    private var downloading = false

    fun setDownLoadingStatus(downloading: Boolean) {
        this.downloading = downloading
        invalidate()
    }

    fun setLrcRows(rows: List<LyricRow>?) {
        reset()
        lyricRows = rows
        invalidate()
    }

    /** Drops the rows and goes back to the top. */
    fun reset() {
        lyricRows = null
        currentIndex = 0
        lastIndex = 0
        scrollOffset = 0f
        scrollAnimator?.cancel()
        scroller.forceFinished(true)
        scrollTo(0, 0)
        downloading = false
        invalidate()
    }

    override fun computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.currX, scroller.currY)
            postInvalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val baseline = lineHeight - paint.descent()
        if (downloading) {
            paint.alpha = 153
            canvas.drawText("歌词加载中...", scrollX.toFloat(), scrollY + baseline, paint)
            return
        }
        val rows = lyricRows ?: return
        rows.forEachIndexed { index, row ->
            val top = index * (lineHeight + lineGap)
            if (index == currentIndex) {
                paint.alpha = 255
                canvas.drawText(row.text ?: "", scrollOffset, top + baseline, paint)
            } else {
                paint.alpha = 153
                canvas.drawText(row.text ?: "", 0f, top + baseline, paint)
            }
        }
    }
}
