/*
 * Stores quick-gift settings from a response in GiftCache. A successful response with data splits
 * the comma-separated audio ids into bonusIds and copies the result and room ids. Any other
 * response resets all three to empty.
 */
package app.gift

import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.QuickGiftResult
import io.reactivex.rxjava3.functions.Consumer
import java.util.ArrayList

/**
 * 快捷送礼结果消费。
 */
internal object QuickGiftResultConsumer : Consumer<Any> {

    override fun accept(t: Any) {
        val result = t as Result<QuickGiftResult>
        if (result.isSuccess && result.data != null) {
            GiftCache.bonusIds = result.data!!.quickAudioIds?.split(",")
            GiftCache.gameIdCache = result.data!!.quickResultId
            GiftCache.roomIdCache = result.data!!.quickRoomId
        } else {
            GiftCache.bonusIds = ArrayList()
            GiftCache.gameIdCache = ""
            GiftCache.roomIdCache = ""
        }
    }
}
