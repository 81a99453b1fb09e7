/*
 * Shows the player's word with a seconds countdown that starts at count, in a content layout with
 * an empty title and empty buttons.
 */
package app.game.story2

import android.content.Context
import android.view.View
import android.widget.TextView
import com.zenmelin.oao.R
import app.ui2.AlertDialog2

class SpyVocabularyDialog(context: Context, private val word: String?, private val count: Int = 3): AlertDialog2(context) {

    private var wordView: TextView? = null
    private var descView: TextView? = null
    private var countView: TextView? = null

    /**
     * Formats the remaining seconds the same way initData does, so 3 becomes （3S）.
     */
    override fun updateCountdown(total: Int) {
        countView?.text = "（${total}S）"
    }

    override fun onViewCreated(root: View) {
        super.onViewCreated(root)
        countView = root.findViewById(R.id.secondView)
        descView = root.findViewById(R.id.descView)
        wordView = root.findViewById(R.id.vocabularyView)
    }

    override fun getDefaultTitle(): CharSequence = ""
    override fun getDefaultOkText(): CharSequence = ""
    override fun getDefaultCancelText(): CharSequence = ""
    override fun getDefaultContentLayoutId(): Int = R.layout.dialog_spy_vocabulary

    /**
     * Starts the countdown, then sets the first label itself. The labels need the views bound in
     * onViewCreated; otherwise the safe calls leave them blank.
     */
    override fun initData() {
        startCountdown(count.toLong())
        countView?.text = "（${count}S）"
        descView?.text = "你的词汇"
        wordView?.text = word
    }
}
