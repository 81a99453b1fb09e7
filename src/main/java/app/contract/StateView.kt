package app.contract

import app.base2.LifecycleView

/**
 * loadGiftWall loads the worn gift wall of a user; onStateChanged wears or takes off a gift wall.
 */
interface StateView : LifecycleView {

    fun loadGiftWall(uid: String?)
    fun onStateChanged(uid: String?, state: Boolean?)
}
