/*
 * Plays a received gift's effect on the user detail screen, and is passed around as a
 * three-argument function. It does nothing when the action info or the gift's recipient is null.
 * The map argument is not read.
 */
package app.usercenter.dynamic

import com.zenmelin.oao.module.gifts.data.GiftActionInfo
import com.zenmelin.oao.module.gifts.data.GiftReceive
import com.zenmelin.oao.module.usercenter.ui.UserDetailActivityV2

class GiftReceiveHandler(
    private val activity: UserDetailActivityV2
) : Function3<GiftActionInfo?, GiftReceive, Map<*, *>?, Unit> {

    override fun invoke(
        info: GiftActionInfo?,
        receive: GiftReceive,
        map: Map<*, *>?
    ) {
        info ?: return
        receive.toUser ?: return
        activity.floatHelper?.showGiftEffect(receive)
    }
}
