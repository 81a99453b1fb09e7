package viewutil

import android.view.View

/**
 * Scales the view by ratio on both axes; the avatar frame passes its size relative to the 210px
 * frame artwork.
 */
fun View.applyFrameRatio(ratio: Float) {
    scaleX = ratio
    scaleY = ratio
}
