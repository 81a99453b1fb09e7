/*
 * A base view with two callbacks: one for the queried subscribe state and one for the result of
 * changing it.
 */
package subscribe.notify

import app.base2.BaseView

/**
 * 通知视图
 */
interface SubscribeView : BaseView {

    fun onSubscribeResult(empty: Boolean, request: Boolean?, error: String?)

    fun onNotifyResult(msg: String?, empty: Boolean, success: Boolean)

}
