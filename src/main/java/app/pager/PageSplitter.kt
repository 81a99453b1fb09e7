/*
 * Cuts a list into consecutive pages of pageSize items, the last holding any remainder.
 */
package app.pager

class PageSplitter<T>(private val dataSet: List<T>, private val pageSize: Int) {

    private val count: Int = dataSet.size
    /**
     * 10 items with pageSize 4 give 3 pages, the last spanning 8 until 10; an empty list gives 0,
     * and pageSize 0 throws.
     */
    private val pageCount: Int = if (count % pageSize == 0) count / pageSize else (count / pageSize + 1)

    fun getPageCount(): Int {
        return pageCount
    }

    fun getPage(index: Int): List<T> {
        val from = pageSize * index
        val to: Int = if (count % pageSize == 0 || index < pageCount - 1) {
            from + pageSize
        } else {
            from + count % pageSize
        }

        return dataSet.subList(from, to)
    }

}
