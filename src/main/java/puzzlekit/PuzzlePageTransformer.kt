package puzzlekit

import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs

/**
 * Page style of the puzzle reward banner: the centred page at full size, its neighbours (shown in
 * the banner's side margins) scaled down towards MIN_SCALE.
 */
class PuzzlePageTransformer : ViewPager.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        val offset = abs(position).coerceAtMost(1f)
        val scale = 1f - offset * (1f - MIN_SCALE)
        page.scaleX = scale
        page.scaleY = scale
    }

    companion object {
        const val MIN_SCALE = 0.85f
    }
}
