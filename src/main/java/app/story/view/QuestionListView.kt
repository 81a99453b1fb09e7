/*
 * A base view that gets a success flag and a possibly null QuestionListInfoResponse through one
 * callback.
 */
package app.story.view

import app.base2.BaseView
import com.zenmelin.oao.module.game.story.data.QuestionListInfoResponse

/**
 * 问题列表
 */
interface QuestionListView : BaseView {

    fun onQuestionListLoaded(success: Boolean, tagList: QuestionListInfoResponse?)

}
