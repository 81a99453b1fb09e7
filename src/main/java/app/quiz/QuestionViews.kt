/*
 * Looks up every quiz-screen text field, label, button and layout once, in the constructor, and
 * exposes them as nullable properties. Four getters read back the trimmed text of the title,
 * question, answer and target fields. Because the lookups run only at construction, the object
 * must be built after the activity's layout is set. Otherwise findViewById finds nothing and the
 * fields stay null for the object's whole life. An id missing from the layout likewise yields null
 * instead of throwing, and the matching getter then returns null.
 */
package app.quiz

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenmelin.oao.R

/**
 * 问题视图相关的UI组件
 */
class QuestionViews(activity: Activity) {

    // 标题内容视图
    val titleContentView: TextView? = activity.findViewById(R.id.title_content_view)

    // 问题内容视图
    val questionContentView: TextView? = activity.findViewById(R.id.question_content_view)

    // 答案内容视图
    val answerContentView: TextView? = activity.findViewById(R.id.answer_content_view)

    // 目标内容视图
    val targetContentView: TextView? = activity.findViewById(R.id.target_content_view)

    // 问题文本标签
    val questionLabel: TextView? = activity.findViewById(R.id.question_text_label)

    // 答案文本标签
    val answerLabel: TextView? = activity.findViewById(R.id.answer_text_label)

    // 目标文本标签
    val targetLabel: TextView? = activity.findViewById(R.id.target_text_label)

    // 标题提示语视图
    val titleTipsView: TextView? = activity.findViewById(R.id.title_tips_view)

    // 问题提示语视图
    val questionTipsView: TextView? = activity.findViewById(R.id.question_tips_view)

    // 答案提示语视图
    val answerTipsView: TextView? = activity.findViewById(R.id.answer_tips_view)

    // 目标提示语视图
    val targetTipsView: TextView? = activity.findViewById(R.id.target_tips_view)

    // 目标帮助按钮
    val targetTipsHelp: View? = activity.findViewById(R.id.target_tips_help)

    // 关键点编辑按钮
    val keyPointEditBtn: View? = activity.findViewById(R.id.key_point_btn_edit)

    // 关键点帮助按钮
    val keyPointHelp: View? = activity.findViewById(R.id.key_point_help)

    // 关键点字数视图
    val keyPointLengthView: TextView? = activity.findViewById(R.id.key_point_length_view)

    // 确认按钮
    val sureBtn: TextView? = activity.findViewById(R.id.btn_sure)

    // 申诉按钮
    val appealBtn: TextView? = activity.findViewById(R.id.btn_appeal)

    // 难度布局
    val hardLayout: ViewGroup? = activity.findViewById(R.id.hardLayout)

    // 菜单布局
    val menuLayout: ViewGroup? = activity.findViewById(R.id.menuLayout)

    /**
     * 获取答案内容（去除首尾空白）
     */
    fun getAnswerContent(): String? {
        // trim() on a CharSequence returns a CharSequence, hence the toString(). For example, "
        // abc \n" becomes "abc". A field with no text gives "", and null comes only from a view
        // that was never found.
        return answerContentView?.text?.trim()?.toString()
    }

    /**
     * 获取问题内容（去除首尾空白）
     */
    fun getQuestionContent(): String? {
        // Same trimming as the answer getter: leading and trailing whitespace, including newlines,
        // is dropped.
        return questionContentView?.text?.trim()?.toString()
    }

    /**
     * 获取目标内容
     */
    fun getTargetContent(): String? {
        // Also trims both ends, like the question and answer getters.
        return targetContentView?.text?.trim()?.toString()
    }

    /**
     * 获取标题内容
     */
    fun getTitleContent(): String? {
        // Returns null only when the title view was not found at construction time.
        return titleContentView?.text?.trim()?.toString()
    }
}
