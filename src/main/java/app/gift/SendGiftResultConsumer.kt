/*
 * Casts each Rx emission to a send-gift Result and passes it to GiftSender's shared handler.
 */
package app.gift

import com.zenmelin.oao.http.Result
import com.zenmelin.oao.module.gifts.result.SendGiftResult
import io.reactivex.rxjava3.functions.Consumer

/**
 * 送礼结果消费处理。
 */
internal object SendGiftResultConsumer : Consumer<Any> {

    override fun accept(t: Any) {
        val result = t as Result<SendGiftResult>
        GiftSender.handleSendGiftResult(result)
    }
}
