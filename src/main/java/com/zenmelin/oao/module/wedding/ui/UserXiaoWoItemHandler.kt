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
                val props = ArrayList<LoversPropInfo>()
                info.ringHistory?.let {
                    props.addAll(it)
                }

                val request = UserXiaoWoSettingActivity.Request(
                    nestId = activity.nestId,
                    type = activity.nestType,
                    // The target is whichever owner is not the current user
                    targetUserId = if (UserSession.getInstance()
                            .getUserId() == activity.nestInfo?.ownerId
                    ) {
                        activity.nestInfo?.partnerId
                    } else {
                        activity.nestInfo?.ownerId
                    },
                    level = info.loveLevel,
                    icon = activity.loversPropInfo?.icon,
                    bg = info.bg,
                    music = info.music,
                    props = props
                )
                UserXiaoWoSettingActivity.start(activity, request)
            }
            126 -> {
                activity.run {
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
                intent.putExtra(
                    "nestSimpleData", NestSimpleData(
                        loversId = info.loversId,
                        loversLev = info.loversLev,
                        loversBreakLv = info.loversBreakLv,
                        presentGoldCoin = info.loveLevel,
                        propInfo = info.propInfo,
                        man = info.man?.toSimpleUser(),
                        woman = info.woman?.toSimpleUser(),
                        status = info.status
                    )
                )
                intent.putExtra("isSelf", activity.isSelfNest)
                activity.startActivity(intent)
            }
        }
    }
}
