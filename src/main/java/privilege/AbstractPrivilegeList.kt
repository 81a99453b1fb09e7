package privilege

import com.zenmelin.oao.ktx.dpToPx
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A privilege shown as a grid of items. addContent puts an empty three-column list in the anchor;
 * subclasses give it an adapter in bindTip, so recyclerView must not be read before addContent.
 */
abstract class AbstractPrivilegeList : PrivilegeRenderer {

    lateinit var recyclerView: RecyclerView

    override fun addContent(anchor: FrameLayout) {
        // Clearing first means a repeated call replaces the list instead of stacking a second one.
        anchor.removeAllViews()
        recyclerView = RecyclerView(anchor.context).apply {
            layoutManager = GridLayoutManager(anchor.context, 3)
        }
        // Same side margins as BasePrivilegeItem's column.
        val params = FrameLayout.LayoutParams(-1, -2)
        params.leftMargin = dpToPx(29)
        params.rightMargin = dpToPx(31)
        anchor.addView(recyclerView, params)
    }
}
