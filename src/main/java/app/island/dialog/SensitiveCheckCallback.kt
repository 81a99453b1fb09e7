/*
 * Handles the sensitive-word check reply for IslandQuestionDialog. It first closes the host's
 * loading dialog, then either highlights flagged characters in the question and answer views, or
 * writes the edited texts into the host's question and asks submitCheck whether to close.
 */
package app.island.dialog

import com.zenmelin.oao.http.Result
import app.quiz.HighlightHelper
import com.zenmelin.oao.module.game.story.data.HighlightChrInfo
import io.reactivex.rxjava3.functions.Consumer
import app.util2.ToastUtil

class SensitiveCheckCallback<T : Any>(
    private val host: IslandQuestionDialog,
    private val questionText: String,
    private val answerText: String
) : Consumer<T> {
    override fun accept(value: T) {
        val result = value as Result<*>
        host.loadingDialog?.takeIf { it.isShowing }?.dismiss()
        if (result.isSuccess()) {
            val data = result.data
            // Each entry lists the sensitive words found in the matching submitted text
            val hasMatch = (data as? Collection<*>)?.any { item ->
                (item as? Collection<*>)?.isNotEmpty() == true
            } == true
            // Hits are positional: index 0 belongs to the question and index 1 to the answer,
            // matching the order onOkClick sent them. An empty entry means that text had no hits.
            if (hasMatch) {
                val hits = result.data as? List<*>
                val questionHit = hits?.getOrNull(0) as? List<HighlightChrInfo>
                if (!questionHit.isNullOrEmpty()) {
                    HighlightHelper.applyHighlight(questionText, questionHit, host.questionView)
                }
                val answerHit = hits?.getOrNull(1) as? List<HighlightChrInfo>
                if (!answerHit.isNullOrEmpty()) {
                    HighlightHelper.applyHighlight(answerText, answerHit, host.answerView)
                }
                ToastUtil.showToastIfReady("内容包含敏感词")
            } else {
                // Texts are reread from the views and trimmed instead of being taken from the
                // constructor arguments, and host.question is changed in place.
                val question = host.question
                question.question = host.questionView?.text?.trim().toString()
                question.answer = host.answerView?.text?.trim().toString()
                if (host.submitCheck?.invoke(host.question) == true) {
                    host.dismiss()
                }
            }
        } else {
            ToastUtil.showToastIfReady(
                result.msg?.takeIf { it.isNotEmpty() } ?: "提交失败，请稍候重试！"
            )
        }
    }
}
