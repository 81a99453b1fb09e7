/*
 * Holds the five tag choices of a filter, each of which may be null.
 */
package app.model4

import com.zenmelin.oao.manager.TagManager

data class FilterData(
    val sort: TagManager.Tag?,
    val history: TagManager.Tag?,
    val type: TagManager.Tag?,
    val hard: TagManager.Tag?,
    val payType: TagManager.Tag?
)
