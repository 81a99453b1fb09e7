package question

import app.game.story2.QuestionCardDialog
import app.store.purchase.PropInfoLoader.PropInfoWrapper
import com.zenmelin.oao.base.BaseActivity
import io.reactivex.rxjava3.functions.Consumer

/**
 * Gets the two question-card infos (all, single) once both have loaded and offers them in a
 * QuestionCardDialog; the chosen card goes to onSelected.
 */
class QuestionCardConsumer(
    private val activity: BaseActivity,
    private val onSelected: (String) -> Unit
) : Consumer<Pair<PropInfoWrapper, PropInfoWrapper>> {
    override fun accept(cards: Pair<PropInfoWrapper, PropInfoWrapper>) {
        val dialog = QuestionCardDialog(activity, cards.first, cards.second)
        dialog.onSelected = onSelected
        dialog.show()
    }
}
