/*
 * Shader factory that fades a PaletteImageView's tint vertically, from strong at the bottom to
 * transparent at the top.
 */
package com.zenmelin.oao.widget

import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.ShapeDrawable
import com.zenmelin.oao.widget.PaletteImageView.Companion.withAlpha

class PaletteShaderFactory(private val view: PaletteImageView, private val tint: Int) :
    ShapeDrawable.ShaderFactory() {

    override fun resize(width: Int, height: Int): Shader {
        val measuredHeight = view.measuredHeight.toFloat()
        val x0 = 0F
        // The gradient starts at the larger of the drawable height and the view's measured height.
        val y0 = if (height < measuredHeight) {
            measuredHeight
        } else {
            height.toFloat()
        }
        val x1 = 0F
        val y1 = 0F
        val color0 = view.withAlpha(240, tint)
        val color1 = view.withAlpha(225, tint)
        val color2 = view.withAlpha(0, tint)
        val colors = intArrayOf(color0, color1, color2)
        // With y0 at 200, the stops fall at y 140 (alpha 240), y 100 (225) and y 0 (0); below y
        // 140, CLAMP keeps the first color.
        val position = floatArrayOf(0.3F, 0.5F, 1F)
        return LinearGradient(x0, y0, x1, y1, colors, position, Shader.TileMode.CLAMP)
    }
}
