/*
 * Requests blind-box loot for actId and fetchId. On success the returned loots go to
 * UserBagManager and the draw field becomes SUCCESS with the caller's position. Otherwise it
 * becomes Failed with the response code and message.
 */
package gift.blindbox

import app.api2.GiftApiHolder
import app.bag.UserBagManager
import app.mvvm.ext.httpRequest

suspend fun GiftViewModel.drawBlindReward(actId: Int?, fetchId: Int, position: Int) {
    val params = mapOf(
        "actId" to actId,
        "fetchId" to fetchId,
    )
    val rst = httpRequest {
        GiftApiHolder.api.fetchBlindLoot(params)
    }
    if (rst.isSuccess()) {
        UserBagManager.applyLoots(rst.data)
        // copy keeps the current info, so only draw changes.
        mutableState.value.value.copy(
            draw = DrawResult.SUCCESS(position)
        ).also {
            mutableState.value.emit(it)
        }
    } else {
        mutableState.value.value.copy(
            draw = DrawResult.Failed(rst.code, rst.msg)
        ).also {
            mutableState.value.emit(it)
        }
    }
}
