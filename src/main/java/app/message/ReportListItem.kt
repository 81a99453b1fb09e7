/*
 * Serializable report list entry with a main type, handler type and title.
 */
package app.message

import java.io.Serializable

data class ReportListItem(
    val mainType: Int,
    val handlerType: String,
    val title: String
) : Serializable
