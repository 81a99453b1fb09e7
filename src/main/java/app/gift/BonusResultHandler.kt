package app.gift

import com.zenmelin.oao.http.Result
import io.reactivex.rxjava3.functions.Consumer

/**
 * 结果处理器 - 将结果交给 GiftSender 处理
 */
object BonusResultHandler : Consumer<Result<*>> {

    /**
     * Results are forwarded to GiftSender, not GiftSender2.
     */
    override fun accept(result: Result<*>) {
        GiftSender.handleSendGiftResult(result)
    }
}
