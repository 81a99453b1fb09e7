/*
 * Turns the gift post-action callback into a call to layout.onPostGiftAction, if set, passing the
 * receive's fromUser, the stored user and gift info, and the constant 1. The action and map
 * arguments are ignored.
 */
package app.amuse.effect

import com.zenmelin.oao.data.SimpleUser
import com.zenmelin.oao.module.game.story.widgets.FollowGuideLayout
import com.zenmelin.oao.module.gifts.data.GiftActionInfo
import com.zenmelin.oao.module.gifts.data.GiftInfo
import com.zenmelin.oao.module.gifts.data.GiftReceive

internal class GiftPostActionCallback(
    private val layout: FollowGuideLayout,
    private val user: SimpleUser,
    private val info: GiftInfo
) : (GiftActionInfo?, GiftReceive, Map<*, *>?) -> Unit {
    override fun invoke(
        action: GiftActionInfo?,
        receive: GiftReceive,
        map: Map<*, *>?
    ) {
        layout.onPostGiftAction?.invoke(receive.fromUser, user, info, 1)
    }
}
