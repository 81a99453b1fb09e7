/*
 * A question dialog for submitted content that belongs to the island game type. Confirming moves
 * the user to the island upload type, carrying the question over. The title highlights the matched
 * script id.
 */
package com.zenmelin.oao.module.game.story.upload

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.island.SimpleQuestion
import app.island2.IslandQuestionDialog
import com.blankj.utilcode.util.SpanUtils

class ChangeTypeDialog(
    private val simpleQuestion: SimpleQuestion,
    scriptId: String?,
    private val fragment: ScriptUploadFragment,
    activity: AppCompatActivity
) : IslandQuestionDialog(activity, simpleQuestion, scriptId) {

    override fun onOkClick(view: View) {
        dismiss()
        val fragment = fragment
        val activity = fragment.activity
        // Other host activities only get the dismissal: no type switch, no copying and no
        // clearing.
        if (activity is UserUploadActivity) {
            activity.switchType(1)
            val sq  = simpleQuestion
            val island = activity.islandFragment
            // The island fragment receives title, question and answer before this fragment's
            // inputs are cleared, so the content moves rather than being copied.
            island?.titleView?.setText(sq.title)
            island?.questionView?.setText(sq.question)
            island?.answerView?.setText(sq.answer)
            fragment.clearInputs()
        }
    }

    override fun highlightScriptId(id: String) {
        if (id.isEmpty()) return
        val view = titleView2 ?: return
        val span = SpanUtils.with(view)
        span.append("投稿的汤内容包含的")
        span.append("“")
        span.append(id.trim().toString())
        // SpanUtils styles the most recently appended segment, so only the trimmed id is coloured,
        // not the quotes around it.
        span.setForegroundColor(0xffd02c3f.toInt())
        span.append("”")
        span.append("为海龟岛内游戏类型，请更换投稿类型至“海龟岛”进行投稿~")
        span.create()
    }

    override fun getDefaultOkText(): CharSequence {
        return "更换类型"
    }

}
