/*
 * Shows each countdown value on the operate button as "下一题(NS)". At 0 it enables the button and
 * attaches SendEventClickListener with argument 1.
 */
package app.guide2

import io.reactivex.rxjava3.functions.Consumer

class NextCountdownUpdater<T : Any>(val fragment: QuestionFragment) : Consumer<T> {

    override fun accept(o: T) {
        val last = (o as Number).toInt()
        if (last != 0) {
            fragment.mOperateBtn.text = "下一题(${last}S)"
        } else {
            fragment.mOperateBtn.text = "下一题"
            fragment.mOperateBtn.isEnabled = true
            fragment.mOperateBtn.setOnClickListener(SendEventClickListener(fragment, 1))
        }
    }
}
