/*
 * Declares the screen callbacks a room presenter reports results to, and extends BaseView.
 * SvgaSuccessAction and SvgaErrorAction both report through onAvatarEffectLoaded with a null
 * bitmap, passing either the parsed entity or the error.
 */
package app.live.room

import android.graphics.Bitmap
import app.base2.BaseView
import com.zenmelin.oao.http.result.UserCoupleResult
import com.zenmelin.oao.util.StateHolder
import com.opensource.svgaplayer.SVGAVideoEntity

interface LiveRoomView : BaseView {

    fun onCoupleListUpdated(flag: Boolean, items: List<String>?)
    fun onRoomMessage(message: String)
    fun onCoupleResult(result: UserCoupleResult?)
    fun onUserPairUpdated(first: String?, second: String?)
    fun onSeatListUpdated(items: List<StateHolder>?)
    fun onAvatarEffectLoaded(bitmap: Bitmap?, videoEntity: SVGAVideoEntity?, error: Throwable?)
    fun onGiftListUpdated(text: String, flag: Boolean, gifts: List<*>?, items: List<*>?)
}
