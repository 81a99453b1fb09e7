/*
 * Shows one fixed short toast for any error and ignores the throwable; ScriptPurchaseHelper uses
 * it for the story detail request.
 */
package app.game.story3

import app.util2.ToastUtil
import io.reactivex.rxjava3.functions.Consumer

/**
 * 获取付费汤价格的请求失败时提示用户
 */
internal class PurchaseErrorHandler : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        ToastUtil.showShortToast("获取付费汤价格失败")
    }
}
