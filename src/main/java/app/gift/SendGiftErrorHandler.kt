/*
 * Handles a failed gift send: logs the stack trace, shows a short failure toast, then dismisses
 * the panel.
 */
package app.gift

import app.util2.ToastUtil
import io.reactivex.rxjava3.functions.Consumer

/**
 * GiftSender2 错误处理器 - 处理发送礼物错误
 */
class SendGiftErrorHandler(
    private val panel: GiftSender2
) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()

        // 显示错误消息
        ToastUtil.showShortToast("送礼失败")

        // 关闭面板
        panel.dismissDialog()
    }
}
