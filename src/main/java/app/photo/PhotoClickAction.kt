/*
 * Click handler that ignores the clicked view and opens the layout's image viewer at index with
 * url and the layout's full urlList.
 */
package app.photo

import android.view.View
import com.zenmelin.oao.widget.ninelayout.NineGridLayout
import com.zenmelin.oao.widget.ninelayout.NineGridPressedImageView

class PhotoClickAction(
        private val layout: NineGridLayout,
        private val view: NineGridPressedImageView,
        private val index: Int,
        private val url: String
) : (View) -> Unit {
    override fun invoke(it: View) {
        layout.openImageViewer(
                view,
                index,
                url,
                layout.urlList
        )
    }
}
