/*
 * Draws a grey checkerboard background, clipped on API 26+ either to a centred circle or to a
 * centred shapeWidth by shapeHeight rectangle. Each draw call rebuilds one Path holding every
 * other cell and fills it with a single paint, whose alpha and colour filter come from setAlpha
 * and setColorFilter. The canvas state is saved first and restored in finally, so the clip never
 * carries over into later drawing.
 */
package app.anim

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.os.Build

/**
 * 创建背景图
 */
class CheckerboardDrawable(
    context: Context, 
    private val shapeWidth: Int,
    private val shapeHeight: Int,
    private val cornerRadius: Int
) : Drawable() {

    /**
     * Cell side in pixels is 4dp, truncated; at density 2.75 this is 11.
     */
    private val cellSize: Int = (4 * context.resources.displayMetrics.density).toInt()
    private val paint: Paint = Paint()
    private val path: Path = Path()
    
    override fun draw(canvas: Canvas) {
        val width = bounds.width()
        val height = bounds.height()
        val saveCount: Int = canvas.save();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (cornerRadius > 0) {
                    path.reset()
                    val diameter = if (shapeWidth >= shapeHeight) shapeWidth.toFloat() else shapeHeight.toFloat()
                    // Both centre terms reduce to width/2 and height/2, so the circle is centred
                    // in the bounds with radius cornerRadius whatever diameter is.
                    path.addCircle((width - diameter) / 2 + diameter / 2, (height - diameter) / 2 + diameter / 2, cornerRadius.toFloat(), Path.Direction.CCW)
                    canvas.clipPath(path)
                } else {
                    val left = (width - shapeWidth) / 2
                    val top = (height - shapeHeight) / 2
                    canvas.clipRect(left, top, left + shapeWidth, top + shapeHeight)
                }
            }

            // 方格纹理
            path.reset()
            run {
                var row = 0f
                while (row < height) {
                    val col = cellSize.toFloat()
                    // Rows alternate phase. With cellSize 8, row 0 gives 0 so its first cell is
                    // empty, and row 8 gives 1 so its first cell is filled.
                    var current = row / col % 2.0f == 1.0f
                    var blockCol = 0f
                    while (blockCol < width) {
                        if (current) {
                            path.addRect(blockCol, row, blockCol + col, row + col, Path.Direction.CCW)
                        }
                        current = !current
                        blockCol += col
                    }
                    row += col
                }
            }
            // The colour is rebuilt with the current paint alpha because assigning color would
            // otherwise overwrite the alpha set by setAlpha.
            paint.color = Color.argb(paint.alpha, 204, 204, 204)
            canvas.drawPath(path, paint)
        } finally {
            canvas.restoreToCount(saveCount)
        }
    }

    /**
     * 设置画笔透明度
     */
    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    /**
     * 设置画笔颜色过滤器
     */
    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    /**
     * 半透明
     */
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }
}
