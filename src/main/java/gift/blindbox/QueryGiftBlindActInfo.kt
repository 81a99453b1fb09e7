/*
 * Loads the blind-box activity info for actId into the state's info field and leaves draw
 * unchanged.
 */
package gift.blindbox

import app.api2.GiftApiHolder
import app.mvvm.ext.httpRequest

suspend fun GiftViewModel.queryGiftBlindActInfo(actId: String) {
    val rst = httpRequest {
        GiftApiHolder.api.fetchGiftBlind(actId)
    }
    // A successful response with null data is also recorded as Failed, using that response's code
    // and message.
    if (rst.isSuccess() && rst.data != null) {
        mutableState.value.value.copy(
            info = BlindBoxResult.SUCCESS(rst.data)
        ).also {
            mutableState.value.emit(it)
        }
    } else {
        mutableState.value.value.copy(
            info = BlindBoxResult.Failed(rst.code, rst.msg)
        ).also {
            mutableState.value.emit(it)
        }
    }
}
