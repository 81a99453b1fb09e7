package app.contract

import app.base2.LifecycleView

/**
 * onStateChanged allows a null result, unlike onState, which only carries text.
 */
interface StateView : LifecycleView {

    fun onState(msg: String)
    fun onStateChanged(msg: String, result: Boolean?)
}
