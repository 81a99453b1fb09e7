/*
 * Treats the received value as a Throwable, prints it, and tells both ChatPresenter views that
 * user details failed, passing null.
 */
package app.chat.presenter

import io.reactivex.rxjava3.functions.Consumer

/**
 * 用户信息获取错误消费者
 */
class UserInfoErrorConsumer<T : Any>(private val view: ChatPresenter) : Consumer<T> {
    override fun accept(t: T) {
        val error = t as Throwable
        error.printStackTrace()
        view.chatView?.onUserDetail(null, "用户信息获取失败")
        view.messageView?.onUserDetail(null, "用户信息获取失败")
    }
}
