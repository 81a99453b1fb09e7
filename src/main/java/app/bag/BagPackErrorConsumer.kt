/*
 * Handles a failed bag sync by logging the message and stack trace, then runs the optional
 * callback unless UserBagManager.syncing is set.
 */
package app.bag

import app.util2.LogUtils
import io.reactivex.rxjava3.functions.Consumer

class BagPackErrorConsumer(private val callback: (() -> Unit)?) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        LogUtils.infoFormat("UserBagManager", "更新背包数据失败--" + t.message)
        t.printStackTrace()
        if (!UserBagManager.syncing) {
            callback?.invoke()
        }
    }

}
