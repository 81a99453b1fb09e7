/*
 * Hands each send-gift result to GiftSender.handleSendGiftResult; instance exposes the singleton
 * as a static field for Java callers.
 */
package app.gift

import com.zenmelin.oao.http.Result
import com.zenmelin.oao.module.gifts.result.SendGiftResult
import io.reactivex.rxjava3.functions.Consumer

/**
 * 结果处理器 - 将结果交给 GiftSender 处理
 */
object BonusResultHandler : Consumer<Result<SendGiftResult>> {

    override fun accept(result: Result<SendGiftResult>) {
        GiftSender.handleSendGiftResult(result)
    }

    @JvmField
    val instance: BonusResultHandler = this
}
