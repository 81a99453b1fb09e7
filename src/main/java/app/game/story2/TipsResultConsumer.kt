/*
 * Receives the quick-answer list on the main thread and fills QuickAnswerDialog's adapter. It does
 * nothing when the dialog's disposables report disposed or the result failed. A non-empty list is
 * shown and sets isQuickAnswerTipsShown, which stops later dialogs from loading the list again.
 */
package app.game.story2

import com.zenmelin.oao.http.Result
import com.zenmelin.oao.ktx.setVisibleIf
import app.guide.GameGuideHolder
import io.reactivex.rxjava3.functions.Consumer

class TipsResultConsumer(
    private val dialog: QuickAnswerDialog
) : Consumer<Result<List<String>>> {

    override fun accept(result: Result<List<String>>) {
        if (dialog.disposables?.isDisposed == true) return
        if (!result.isSuccess()) return

        if (!result.data.isNullOrEmpty()) {
            dialog.adapter?.setNewData(result.data)
            dialog.answerList?.setVisibleIf(true)
            GameGuideHolder.getInstance().isQuickAnswerTipsShown = true
        }
    }
}
