/*
 * Serializable title and content pair, bound to one row by ExplainAdapter.
 */
package app.handlers

import java.io.Serializable

data class ExplainItem(
    val title: String,
    val content: String,
    // content 是否是html内容
    val html: Boolean = false
) : Serializable
