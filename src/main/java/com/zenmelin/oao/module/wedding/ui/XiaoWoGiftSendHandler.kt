/*
 * Follows the same flow as GiftSendHandler for UserXiaoWoActivity: the notice step depends on
 * nestType, then a missing giftInfo is filled from the send result. While the activity is not
 * finishing and firstUser is set, the session user and firstUser become sender and receiver before
 * guideHelper plays the effect. Null data stops after the notice step.
 */
package com.zenmelin.oao.module.wedding.ui

import app.wedding.WeddingBookingType
import app.wedding.view.LoversPropView
import com.zenmelin.oao.data.SimpleUser
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.gifts.data.GiftActionInfo
import com.zenmelin.oao.module.gifts.data.GiftReceive

class XiaoWoGiftSendHandler(private val activity: UserXiaoWoActivity) : (GiftActionInfo?, GiftReceive, Map<*, *>?) -> Unit {
    override fun invoke(data: GiftActionInfo?, receive: GiftReceive, extra: Map<*, *>?) {
        val showInfo = data
        val giftReceive = receive
        // KEEPSAKE calls showTitle with nestId; every other type calls showName.
        when(activity.nestType){
            WeddingBookingType.KEEPSAKE->{
                (activity.getPresenter() as LoversPropView?)?.showTitle(activity.nestId)
            }
            else->{
                (activity.getPresenter() as LoversPropView?)?.showName(activity.nestId)
            }
        }
        showInfo?.let { info ->
            val toUser = (if (null == activity.firstUser) null else SimpleUser(activity.firstUser!!.id, activity.firstUser!!.nickname,
                activity.firstUser!!.avatar, 0))
            val fromUser = SimpleUser(UserSession.getInstance().userId,UserSession.getInstance().user.nickname,UserSession.getInstance().user.avatar, 0)
            if (null == giftReceive.giftInfo) {
                giftReceive.giftInfo = info.giftInfo
            }
            if (!activity.isFinishing && null != toUser) {
                giftReceive.fromUser = fromUser
                giftReceive.toUser = toUser
                // A zero count falls back to the sent amount; a non-zero count is kept.
                giftReceive.count = if (giftReceive.count == 0) info.amount else giftReceive.count
                activity.guideHelper?.showGiftEffect(giftReceive)
            }
        }
    }
}
