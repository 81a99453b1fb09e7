/*
 * A prompt dialog that cannot be cancelled, telling the user that a submitted soup matches another
 * game type and offering to move into the island screen. When its view is created, it replaces the
 * content layout with a single white message TextView. It then saves the question's title,
 * question and answer into SoupStore's current storage and, if a scriptId was given, rewrites the
 * message to highlight that id. Its OK button is the only way out: it dismisses the dialog and
 * opens IslandMainActivity.
 */
package app.island2

import com.zenmelin.oao.ktx.dpToPx
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.core.app.ActivityOptionsCompat
import app.island.SimpleQuestion
import app.ui2.AlertDialog2
import com.zenmelin.oao.manager.ActivityStack
import com.zenmelin.oao.manager.SoupStore
import com.zenmelin.oao.module.game.story.island.IslandMainActivity
import com.blankj.utilcode.util.SpanUtils

open class IslandQuestionDialog(context: Context
                                , private val question: SimpleQuestion
                                , private val scriptId: String?): AlertDialog2(context) {

    override fun getDefaultTitle(): CharSequence? {
        return "提示"
    }

    override fun getDefaultOkText(): CharSequence? {
        return "进入海龟岛"
    }

    /**
     * This is set only in onViewCreated, so highlightScriptId has no effect if it is called before
     * the view exists.
     */
    var titleView2: TextView? = null
    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        contentLayout?.apply {
            removeAllViews()
            val textView = TextView(this@IslandQuestionDialog.context)
            titleView2 = textView
            textView.setPadding(dpToPx(31), dpToPx(21), dpToPx(34), dpToPx(24))
            textView.textSize = 16f
            textView.setTextColor(Color.WHITE)
            textView.text = "投稿汤内容包含的敏感词为其他游戏类型，请到海龟岛内进行题目创建和开局~"
            addView(textView)
        }
        // Null fields on the question are stored as empty strings, so the saved data never holds
        // nulls.
        SoupStore.currentStorage.data = SoupStore.StoreData(question.title ?: "", question.question ?: "", question.answer ?: "")
        SoupStore.currentStorage.save(context)
        scriptId?.let {
            highlightScriptId(it)
        }
        setCanceledOnTouchOutside(false)
        // With both flags off, neither outside touches nor the back key close the dialog.
        setCancelable(false)
    }

    /**
     * Open so that subclasses can change the message. An empty id returns early and keeps the
     * plain text. Because SpanUtils colours the segment appended just before, only the id turns
     * red, and create() writes the spanned text back into the TextView.
     */
    open fun highlightScriptId(scriptId: String) {
        if (scriptId.isEmpty()) return
        titleView2?.let {
            val spanUtils = SpanUtils.with(it)
            spanUtils.append("投稿汤内容包含的")
            spanUtils.append("“")
            spanUtils.append(scriptId)
            spanUtils.setForegroundColor(0xffd02c3f.toInt())
            spanUtils.append("”")
            spanUtils.append("为其他游戏类型，请到海龟岛内进行题目创建和开局")
            spanUtils.create()
        }
    }

    override fun onOkClick(view: View) {
        dismiss()
        // If the dialog's context is an Activity, it starts the island screen with a scene
        // transition and finishes itself. Otherwise the top activity from ActivityStack is used;
        // if there is none, nothing opens. If that activity is finishing, the screen is started
        // from the dialog's context without a transition.
        context.let {
            if(it is Activity) {
                val options = ActivityOptionsCompat.makeSceneTransitionAnimation(it).toBundle()
                it.startActivity(Intent(it, IslandMainActivity::class.java), options)
                it.finish()
            }else{
                val top = ActivityStack.getInstance().topBaseActivity ?: return
                if(!top.isFinishing) {
                    val options = ActivityOptionsCompat.makeSceneTransitionAnimation(top).toBundle()
                    top.startActivity(Intent(top, IslandMainActivity::class.java), options)
                    top.finish()
                }else {
                    context.startActivity(Intent(context, IslandMainActivity::class.java))
                }
            }
        }
    }

}
