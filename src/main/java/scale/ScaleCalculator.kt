package scale

import android.widget.ImageView

/**
 * Works out how an animation of videoWidth x videoHeight is scaled into a canvas for an
 * ImageView scale type: x and y are the horizontal and vertical scale factors.
 */
class ScaleCalculator {
    var x = 1f
    var y = 1f

    fun calculate(canvasWidth: Float, canvasHeight: Float, videoWidth: Float, videoHeight: Float, scaleType: ImageView.ScaleType) {
        if (canvasWidth <= 0f || canvasHeight <= 0f || videoWidth <= 0f || videoHeight <= 0f) {
            x = 1f
            y = 1f
            return
        }
        val sx = canvasWidth / videoWidth
        val sy = canvasHeight / videoHeight
        val scale = when (scaleType) {
            ImageView.ScaleType.FIT_XY -> {
                x = sx
                y = sy
                return
            }
            ImageView.ScaleType.CENTER -> 1f
            ImageView.ScaleType.CENTER_CROP -> maxOf(sx, sy)
            ImageView.ScaleType.CENTER_INSIDE -> minOf(1f, minOf(sx, sy))
            else -> minOf(sx, sy)
        }
        x = scale
        y = scale
    }
}
