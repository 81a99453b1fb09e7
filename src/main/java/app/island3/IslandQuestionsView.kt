package app.island3

import app.base2.BaseView
import app.island.QuestionData

/**
 * Reports a question load; records is nullable, so check it even when success is true.
 */
interface IslandQuestionsView: BaseView {
    fun onQuestionsLoaded(success: Boolean, records: List<QuestionData>?)
}
