/*
 * Bottom sheet that pages a list of selections through a ViewPager, with each page laid out by
 * BottomSelectionPagerAdapter from the row and column counts. The setters only store values that
 * onViewCreated reads, so they must be called before the dialog's view is created. Most of the
 * differently named setters simply forward to one of the others. Taps come back through
 * onSelectionClick and go on to the activity.
 */
package ui.bottomselection

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.base.BaseBottomSheetDialogFragment
import com.zenmelin.oao.R
import com.zenmelin.oao.widget.bottomselection.BottomCommonSelection
import userdetail.UserDetailCallback

/**
 * Bottom panel of the room: pages of selection grids. A tapped selection goes to the host's
 * onBottomSelectionClick.
 */
class SelectionDialog : BaseBottomSheetDialogFragment(), OnSelectionClickListener {

    private var items = ArrayList<BottomCommonSelection>()
    /**
     * The defaults of 4 columns and 2 rows hold unless setColumns, setColumnCount or setRowCount
     * change them.
     */
    private var columns = 4
    private var rows = 2
    private var style = 0
    private var moreText: String? = null
    /** Height of the pages. */
    private var widthPx = 0
    /** Spacing between rows. */
    private var heightPx = 0
    /** Spacing between columns. */
    private var paddingPx = 0
    private var itemLayout = 0
    /** Space above the pages. */
    private var marginTopPx = 0

    fun setItems(list: ArrayList<*>) {
        // Each element is cast, so a list holding anything but BottomCommonSelection throws
        // ClassCastException; the copy keeps later changes to list out of the dialog.
        items = ArrayList(list.map { it as BottomCommonSelection })
    }

    fun setColumns(value: Int) {
        columns = value
    }

    fun setColumnCount(value: Int) = setColumns(value)

    fun setRowCount(value: Int) {
        rows = value
    }

    fun setTitle(text: String) = setMoreText(text)

    fun setWidth(value: Int) = setWidthPx(value)

    fun setItemSpacing(value: Int) = setHeightPx(value)

    fun setHorizontalPadding(value: Int) = setPaddingPx(value)

    fun setLayoutRes(layoutResId: Int) = setItemLayout(layoutResId)

    fun setItemLayoutRes(layoutResId: Int) = setItemLayout(layoutResId)

    fun setMarginTop(value: Int) {
        marginTopPx = value
    }

    /** Window gravity, read by BaseBottomSheetDialogFragment from the arguments. */
    fun setGravity(value: Int) {
        // arguments is set only by the companion factories, so on an instance made with the
        // constructor this call does nothing.
        arguments?.putInt("gravity", value)
    }

    fun setStyle(value: Int) {
        style = value
    }

    fun setMoreText(text: String) {
        moreText = text
    }

    fun setWidthPx(value: Int) {
        widthPx = value
    }

    fun setHeightPx(value: Int) {
        heightPx = value
    }

    fun setPaddingPx(value: Int) {
        paddingPx = value
    }

    fun setItemLayout(layoutResId: Int) {
        itemLayout = layoutResId
    }

    override fun getLayoutResId(): Int {
        // A missing or zero key_layout argument falls back to the default layout.
        return arguments?.getInt("key_layout", 0)?.takeIf { it != 0 } ?: R.layout.dialog_bottom_common_selection
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null moreText leaves the title empty.
        view.findViewById<TextView>(R.id.titleView).text = moreText
        val pager = view.findViewById<ViewPager>(R.id.viewPager)
        if (widthPx > 0) {
            // A value of 0 or less keeps the pager height from its layout.
            pager.layoutParams.height = widthPx
        }
        (pager.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = marginTopPx
        pager.adapter = BottomSelectionPagerAdapter(itemLayout, items, this, rows, columns, paddingPx, heightPx)
    }

    override fun onSelectionClick(view: View, selection: BottomCommonSelection) {
        (activity as? UserDetailCallback)?.onBottomSelectionClick(view, selection)
    }

    companion object {
        @JvmStatic
        fun newInstance(): SelectionDialog {
            val dialog = SelectionDialog()
            // The empty Bundle created here lets setGravity store its value.
            dialog.arguments = Bundle()
            return dialog
        }

        @JvmStatic
        fun builder(): SelectionDialog = newInstance()

        @JvmStatic
        fun create(): SelectionDialog = newInstance()
    }
}
