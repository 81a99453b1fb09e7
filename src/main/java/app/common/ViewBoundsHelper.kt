/*
 * Maps a view's own bounds into the coordinate space of a title bar ancestor. accumulateMatrix
 * builds the transform from the target up to just below the title bar. computeRelativeRect applies
 * that transform to the target's size and rounds the result into the caller's Rect. The Matrix and
 * RectF are reused per thread.
 */
package app.common

import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import com.torreria.uix.UITitleBarView

object ViewBoundsHelper {
    // 为减少额外性能销毁，通过ThreadLocal绑定(可重用)对象，防止GC回收频繁产生回收操作
    private val matrixCache = ThreadLocal<Matrix>()
    private val rectCache = ThreadLocal<RectF>()

    // 通过matrix计算target相对于titleBar的位置信息
    fun computeRelativeRect(titleBar: UITitleBarView, target: View, rect: Rect) {
        // 先保底取原始信息
        rect.set(0, 0, target.width, target.height)
        // 获取或创建Matrix(reset, starting from identity)
        val matrix = matrixCache.get() ?: Matrix().also { matrixCache.set(it) }
        matrix.reset()
        // 获取相对于titleBar场景的matrix
        accumulateMatrix(titleBar, target, matrix)

        // 获取或创建RectF
        val rectF = rectCache.get() ?: RectF().also { rectCache.set(it) }
        // 初始化rectF
        rectF.set(rect)
        // 用matrix映射rectF
        matrix.mapRect(rectF)
        // 构建rectF到rect，由于rect是int计算，那么+0.5是保证坐标值被round到最近整数，而非被截断
        rect.set(
            (rectF.left + 0.5f).toInt(),
            (rectF.top + 0.5f).toInt(),
            (rectF.right + 0.5f).toInt(),
            (rectF.bottom + 0.5f).toInt()
        )
    }

    // 累积获取相对于ancestor场景的matrix，对于titleBar用于获取区域范围即不含titleBar相对于Window的offset
    fun accumulateMatrix(titleBar: UITitleBarView, target: View, matrix: Matrix) {
        // recursive
        target.parent?.let {
            // Recursion stops at the title bar or at a parent that is not a View, so the title
            // bar's own offset and scroll are left out. If titleBar is not an ancestor, the result
            // is relative to the top of the hierarchy.
            if (it is View && it != titleBar) {
                // Because each step pre-concatenates, a point gets the target's own matrix first,
                // then its left/top, then the parent's negated scroll, then the parent's chain. A
                // target at left 10 in a parent at left 20 scrolled by 4 ends at x 26.
                accumulateMatrix(titleBar, it, matrix)
                // 减去parent的滚动偏移
                matrix.preTranslate(-it.scrollX.toFloat(), -it.scrollY.toFloat())
            }
        }

        // 加上target在parent中的偏移
        matrix.preTranslate(target.left.toFloat(), target.top.toFloat())
        // 是否有变换
        if (!target.matrix.isIdentity) {
            // target.matrix holds the view's rotation, scale and translation relative to its own
            // left/top, so it is applied inside the layout offset.
            matrix.preConcat(target.matrix)
        }
    }
}
