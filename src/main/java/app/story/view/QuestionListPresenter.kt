/*
 * A lifecycle-bound contract that fetches question list info and loads questions by skip and
 * limit.
 */
package app.story.view

import app.base2.LifecycleView

/**
 * 问题列表
 */
interface QuestionListPresenter : LifecycleView {

    fun getQuestionListInfo()

    fun loadQuestions(skip: Int, limit: Int)

}
