/*
 * Receives loaded question detail and publish completion, with the question id and public flag.
 */
package app.island3

import app.base2.BaseView
import app.island.QuestionData

interface IslandPublishView : BaseView {
    fun onQuestionDetail(success: Boolean, data: QuestionData?, msg: String?)

    fun onPublishDone(questionId: String?, isPublic: Boolean)
}
