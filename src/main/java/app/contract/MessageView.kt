/*
 * Lifecycle-bound view that displays non-null text through five separately named message methods.
 */
package app.contract

import app.base2.LifecycleView

interface MessageView : LifecycleView {

    fun showWarning(s: String)
    fun showHint(s: String)
    fun showTip(s: String)
    fun showError(s: String)
    fun showInfo(s: String)
}
