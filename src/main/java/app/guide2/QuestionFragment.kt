/*
 * Shows one multiple-choice question page. initViews reads the index, the last-page flag and the
 * question from the arguments. It binds the tip, button and question text views, and fills a list
 * with three options whose taps go to AnswerOrBookingClickListener with index 0. That listener
 * writes into mQuestionAnswerTips and mOperateBtn, so these lateinit fields must be set here
 * before any tap.
 */
package app.guide2

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.model4.QuestionItem
import com.zenmelin.oao.R
import com.zenmelin.oao.module.game.story.adapter.QuestionListAdapter
import com.zenmelin.oao.module.game.story.data.HostQuestionItem

class QuestionFragment : BaseFragment() {
        companion object
        var index = 0
        var question: HostQuestionItem? = null
        var isLastPage = false
        lateinit var mQuestionAnswerTips: TextView
        lateinit var mOperateBtn: TextView
        lateinit var mQuestion: TextView

        override fun initViews(view: View) = view.run {
            // With no arguments the defaults stay and question remains null. The question!! below
            // then throws, so the "question" argument is required.
            arguments?.run {
                index = getInt("index")
                isLastPage = getBoolean("is_last_page")
                question = getParcelable("question")
            }

            mQuestionAnswerTips = view.findViewById(R.id.question_answer_tips)
            mOperateBtn = view.findViewById(R.id.operate_btn)
            mQuestion = view.findViewById(R.id.question)

            view.findViewById<RecyclerView>(R.id.question_data_rv).apply {
                setHasFixedSize(true)
                isNestedScrollingEnabled = false
                layoutManager = LinearLayoutManager(activity).apply {
                    isSmoothScrollbarEnabled = true
                    isAutoMeasureEnabled = true
                }

                QuestionListAdapter().also { adapter = it }.run {
                    // 正确答案
                    val q = question!!
                    val items = mutableListOf<QuestionItem>().apply {
                        val a = q.answer
                        // An answer code of 1 picks choiceA and 2 picks choiceB; any other value,
                        // including 3, picks choiceC. For example, answer 2 gives every item
                        // choiceB as its answer text.
                        val answer = if (a == 1) {
                            q.choiceA
                        } else if (a == 2) {
                            q.choiceB
                        } else {
                            q.choiceC
                        }
                        // The items get option numbers 1, 2 and 3 in order, matching the codes the
                        // click listener compares with question.answer.
                        add(QuestionItem(1, q.question, q.choiceA, answer))
                        add(QuestionItem(2, q.question, q.choiceB, answer))
                        add(QuestionItem(3, q.question, q.choiceC, answer))
                    }
                    replaceData(items)
                    // Index 0 selects the answer branch, and this adapter and fragment satisfy
                    // that branch's casts.
                    setOnItemClickListener(AnswerOrBookingClickListener(this, this@QuestionFragment, 0))
                }
            }
            mQuestion.text = question?.question
        }

        override fun getLayoutId() = R.layout.fragment_question_test

        override fun setupWidgets() {
            // 空实现
        }

        override fun bindData() {
            // 空实现
        }

        override fun getPageName() = "QuestionFragment"
}
