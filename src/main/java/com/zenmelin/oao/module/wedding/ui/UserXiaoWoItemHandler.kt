/*
 * Dispatches taps in the nest menu list by item id. Id 125 opens the nest settings screen with the
 * current values, 126 opens a web page, and 127 opens the lover level decoration screen with a
 * summary of the nest; other ids are ignored. Values come from two places: the NestInfo passed in
 * and the activity's own nest fields.
 */
package com.zenmelin.oao.module.wedding.ui

import android.content.Intent
import com.zenmelin.oao.http.result.LoversPropInfo
import com.zenmelin.oao.http.result.NestInfo
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.basic.SimpleWebActivity
import com.zenmelin.oao.module.game.story.dialog.ListItem
import com.zenmelin.oao.module.relationship.data.NestSimpleData
import com.zenmelin.oao.module.relationship.ui.LoverLevelDecorActivity
import userext.toSimpleUser
import app.server.ServerUrls
import app.wedding.WeddingBookingType

internal class UserXiaoWoItemHandler(
    private val activity: UserXiaoWoActivity,
    private val info: NestInfo
) : (ListItem, Map<String, Any>) -> Unit {
    override fun invoke(
        item: ListItem,
        map: Map<String, Any>
    ) {
        when (item.id) {
            125 -> {
                // A fresh list is built for the request, and a null ring history gives an empty
                // list.
                val props = ArrayList<LoversPropInfo>()
                info.ringHistory?.let {
                    props.addAll(it)
                }

                // Nest id, type and ring icon come from the activity, while closeness, gift and
                // guest book settings come from info.
                val request = UserXiaoWoSettingActivity.Request(
                    nestId = activity.nestId,
                    type = activity.nestType,
                    // The target is whichever owner is not the current user
                    toUid = if (UserSession.getInstance()
                            .getUserId() == activity.nestInfo?.id1
                    ) {
                        // If activity.nestInfo is null, both branches yield null, so toUid is
                        // null.
                        activity.nestInfo?.id2
                    } else {
                        activity.nestInfo?.id1
                    },
                    closenessType = info.closenessType,
                    ringIcon = activity.loversPropInfo?.icon,
                    giftP = info.giftP,
                    guestBookP = info.guestBookP,
                    loversPropInfos = props
                )
                UserXiaoWoSettingActivity.start(activity, request)
            }
            126 -> {
                activity.run {
                    // KEEPSAKE and every other type each open SimpleWebActivity with a URL built
                    // by ServerUrls.buildAgentUrl.
                    when (nestType) {
                        WeddingBookingType.KEEPSAKE -> {
                            SimpleWebActivity.Launcher.start(
                                this,
                                "",
                                ServerUrls.buildAgentUrl("")
                            )
                        }
                        else -> {
                            SimpleWebActivity.Launcher.start(
                                this,
                                "",
                                ServerUrls.buildAgentUrl("")
                            )
                        }
                    }
                }

            }
            127 -> {
                val intent = Intent(activity, LoverLevelDecorActivity::class.java)
                // The decor screen receives the nest as a NestSimpleData extra under
                // nestSimpleData. Both users are reduced by toSimpleUser, and closeness is taken
                // from closenessType.
                intent.putExtra(
                    "nestSimpleData", NestSimpleData(
                        id = info.id,
                        days = info.marriageDays,
                        loveIdx = info.loveIdx,
                        loveLevel = info.loveLevel,
                        ringWear = info.ringWear,
                        user1 = info.user1?.toSimpleUser(),
                        user2 = info.user2?.toSimpleUser(),
                        closeness = info.closenessType
                    )
                )
                // isSelf carries the activity's isSelfNest() result alongside the data.
                intent.putExtra("isSelf", activity.isSelfNest())
                activity.startActivity(intent)
            }
        }
    }
}
