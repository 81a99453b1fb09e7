package app.skin

import android.app.Activity
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.view.View
import skin.BlackSkinHost

/**
 * Black skin for views outside the activity's content frame, such as a dialog's.
 */
object BlackSkinHelper {

    /** Draws view in black and white when activity has black skin on, like its content frame. */
    fun applySkin(view: View, activity: Activity) {
        if (activity is BlackSkinHost && activity.isBlackSkinEnabled()) {
            val paint = Paint()
            paint.colorFilter = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(0f) })
            view.setLayerType(View.LAYER_TYPE_HARDWARE, paint)
        }
    }
}
