/*
 * Holds question results and query strings, either of which may be null.
 */
package app.island

data class SearchData(
    val items: List<SimpleQuestion>?,
    val queries: List<String>?
)
