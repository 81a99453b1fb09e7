/*
 * Holds a question's core text. question and answer are var, and answer is null when mapped from a
 * brief.
 */
package app.island

import com.zenmelin.oao.data.CompositeQuestion

data class SimpleQuestion(
    val id: String,
    val title: String?,
    var question: String?,
    var answer: String?,
    val tagId: String?,
    val bgId: String?,
    val compositeQuests: List<CompositeQuestion>? = null,
    val compositeKeys: List<CompositeQuestion>? = null
)
