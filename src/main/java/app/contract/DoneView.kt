/*
 * Lifecycle-bound view callback reporting completion with an optional message.
 */
package app.contract

import app.base2.LifecycleView

interface DoneView : LifecycleView {

    fun onDone(msg: String?)
}
