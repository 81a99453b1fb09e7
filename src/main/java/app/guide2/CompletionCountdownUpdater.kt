/*
 * Shows each countdown value on the question fragment's operate button as "完成(NS)". At 0 it
 * restores plain "完成", enables the button and attaches ViewActionClickListener(6).
 */
package app.guide2

import app.handlers.ViewActionClickListener
import io.reactivex.rxjava3.functions.Consumer

class CompletionCountdownUpdater<T : Any>(val fragment: QuestionFragment) :
    Consumer<T> {

    override fun accept(o: T) {
        // Values arrive as any Number and are cut to Int; a value that is not a Number throws
        // ClassCastException.
        val last = (o as Number).toInt()
        if (last != 0) {
            fragment.mOperateBtn.text = "完成(${last}S)"
        } else {
            fragment.mOperateBtn.text = "完成"
            fragment.mOperateBtn.isEnabled = true
            fragment.mOperateBtn.setOnClickListener(ViewActionClickListener(6))
        }
    }
}
