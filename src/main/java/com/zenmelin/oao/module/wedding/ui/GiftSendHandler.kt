/*
 * Runs after a gift is sent in UserSingleWoActivity: it asks the presenter to show a notice for
 * the activity's nestId and fills a missing giftInfo from the send result. Only while the activity
 * is not finishing and nestUser is set does it stamp the session user as sender and nestUser as
 * receiver and play the effect through floatingGuide. A null data skips everything after the
 * notice.
 */
package com.zenmelin.oao.module.wedding.ui

import app.wedding.view.LoversPropView
import com.zenmelin.oao.data.SimpleUser
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.gifts.data.GiftActionInfo
import com.zenmelin.oao.module.gifts.data.GiftReceive

class GiftSendHandler(
    private val activity: UserSingleWoActivity
) : (GiftActionInfo?, GiftReceive, Map<*, *>?) -> Unit {
    override fun invoke(data: GiftActionInfo?, receive: GiftReceive, extras: Map<*, *>?) {
        val showInfo = data
        val giftReceive = receive
        val presenter = (activity.getPresenter() as LoversPropView?)
        presenter?.showNotice(activity.nestId)
        showInfo?.let { info ->
            val toUser = (if (null == activity.nestUser) null else SimpleUser(activity.nestUser!!.id, activity.nestUser!!.nickname, activity.nestUser!!.avatar, 0))
            val fromUser = SimpleUser(UserSession.getInstance().userId,UserSession.getInstance().user.nickname,UserSession.getInstance().user.avatar, 0)
            if (null == giftReceive.giftInfo) {
                giftReceive.giftInfo = info.giftInfo
            }
            if (!activity.isFinishing && null != toUser) {
                giftReceive.fromUser = fromUser
                giftReceive.toUser = toUser
                // A count of 0 takes the sent amount, e.g. 0 with amount 5 becomes 5, while 3
                // stays 3.
                giftReceive.count = if (giftReceive.count == 0) info.amount else giftReceive.count
                activity.floatingGuide?.showGiftEffect(giftReceive)
            }
        }
    }

}
