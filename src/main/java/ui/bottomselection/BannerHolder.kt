package ui.bottomselection

import com.zenmelin.oao.widget.bottomselection.BottomCommonSelection

/**
 * The selections of a pager cut into pages of pageSize; the last page holds the remainder.
 */
internal class BannerHolder(val items: List<BottomCommonSelection>, val pageSize: Int) {

    val total: Int
        get() = items.size

    val pageCount: Int
        get() = (total + pageSize - 1) / pageSize
}
