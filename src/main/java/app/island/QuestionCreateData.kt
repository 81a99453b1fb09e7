/*
 * Groups a question's id, text, tag and card. compositeQuests stays null unless given.
 */
package app.island

import com.zenmelin.oao.data.CompositeQuestion

data class QuestionCreateData(
    val id: String,
    val title: String?,
    val question: String?,
    val tagId: String?,
    val card: String?,
    val compositeQuests: List<CompositeQuestion>? = null,
)
