/*
 * Load state of the blind-box activity info: not loaded yet, loaded data, or a failure code and
 * message.
 */
package gift.blindbox

import com.zenmelin.oao.module.gifts.mvvm.GiftBlindResult

sealed interface BlindBoxResult {

    object Empty : BlindBoxResult

    data class SUCCESS(val result: GiftBlindResult) : BlindBoxResult

    data class Failed(
        val code: Int,
        val msg: String?
    ) : BlindBoxResult
}
