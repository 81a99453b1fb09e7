/*
 * Entry point for every report flow. Each open method builds the selectable reasons for one scene,
 * wraps them with that scene's data in a ReportRequest, and starts IReportListActivity with it
 * under the "request" extra. Each reason carries a type string from the constants here, and
 * createHandler maps that string to the ReportHandler whose onListReport and onContentReport drive
 * the following screens. The type strings in the lists and the when branches must stay in step,
 * because an unknown type falls back to DefaultReportHandler.
 */
package com.zenmelin.oao.module.report

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.zenmelin.oao.base.BaseActivity
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.module.report.ReportRequest.ChatUserRequest
import com.zenmelin.oao.module.report.ReportRequest.MessageRequest
import com.zenmelin.oao.module.report.ReportRequest.ScriptRequest
import com.zenmelin.wolf.common.protocol.Defined
import app.message.DefaultReportHandler
import app.message.ReportChatMsg
import app.message.ReportHandler
import app.message.ReportListItem
import app.message.ReportRoom
import app.message.ReportUser

object ReportLauncher {

    /**
     * Each constant serves both as the type string stored in a ReportListItem and as a key in
     * createHandler; every value equals its own name.
     */
    const val TYPE_CLAN = "TYPE_CLAN"
    /** 用户在房间内 */
    const val TYPE_USER_IN_ROOM = "TYPE_USER_IN_ROOM"
    /** 用户不在房间内 */
    const val TYPE_USER_OUT_ROOM = "TYPE_USER_OUT_ROOM"
    /** 直播间 */
    const val TYPE_LIVE_ALL = "TYPE_LIVE_ALL"
    /** 海岛 */
    const val TYPE_ISLAND_WEIGUI = "TYPE_ISLAND_WEIGUI"
    const val TYPE_ISLAND_QITA = "TYPE_ISLAND_QITA"
    /** 动态消息 */
    const val TYPE_DYNAMIC = "TYPE_DYNAMIC"

    const val TYPE_TANG_CHAOXI = "TYPE_TANG_CHAOXI"
    const val TYPE_TANG_WEIGUI = "TYPE_TANG_WEIGUI"
    const val TYPE_TANG_CHONGFU = "TYPE_TANG_CHONGFU"
    const val TYPE_TANG_QITA = "TYPE_TANG_QITA"

    /**
     * Holds prebuilt handlers keyed by type string, and createHandler returns an entry from here
     * before building a new one. Values are typed Any and cast on return, so anything stored here
     * must be a ReportHandler.
     */
    private val typeHandlers by lazy { mutableMapOf<String, Any>() }

    /**
     * 不同类型的举办分发给不的处理逻辑
     */
    @JvmStatic
    fun createHandler(type: String): ReportHandler {
        // With no stored handler, a new instance is created on every call, so nothing set on one
        // handler carries over to the next call. For example, createHandler(TYPE_DYNAMIC) gives a
        // fresh DynamicReportHandler, while createHandler("x") gives a DefaultReportHandler.
        val r = typeHandlers[type]
        if (r == null) {
            return when (type) {
                /**
                 * 公会聊天
                 */
                TYPE_CLAN -> {
                    ClanReportHandler()
                }
                /**
                 * 直播间举报
                 */
                TYPE_LIVE_ALL -> UserReportHandler()
                /**
                 * 个人举报
                 */
                TYPE_USER_IN_ROOM -> ChatReportHandler()
                /**
                 * 个人举报（房间外）
                 */
                TYPE_USER_OUT_ROOM -> PlainReportHandler()
                /**
                 * 海岛违规
                 */
                TYPE_ISLAND_WEIGUI -> IslandReportHandler()
                /**
                 * 其它（海岛）
                 */
                TYPE_ISLAND_QITA -> SoupReportHandler()
                /**
                 * 涉嫌抄袭
                 */
                TYPE_TANG_CHAOXI -> StoryReportHandler()
                /**
                 * 内容违规
                 */
                TYPE_TANG_WEIGUI -> OtherReportHandler()
                /**
                 * 题库重复
                 */
                TYPE_TANG_CHONGFU -> SoupReportHandler2()
                /**
                 * 其它（汤）
                 */
                TYPE_TANG_QITA -> ContentReportHandler()
                /**
                 * 动态消息
                 */
                TYPE_DYNAMIC -> DynamicReportHandler()
                else -> DefaultReportHandler()
            }
        }
        return r as ReportHandler
    }

    /**
     * 举报动态消息
     */
    @JvmStatic
    fun openDynamicReport(activity: AppCompatActivity, msgId: String, index: Int) {
        // All seven reasons share TYPE_DYNAMIC, so DynamicReportHandler handles whichever one is
        // picked. The MessageRequest carries the msgId and index that end up in the body.
        val list = listOf(
            ReportListItem(9, ReportLauncher.TYPE_DYNAMIC, "段子或无意义的评论"),
            ReportListItem(1, ReportLauncher.TYPE_DYNAMIC, "恶意攻击谩骂"),
            ReportListItem(2, ReportLauncher.TYPE_DYNAMIC, "广告骚扰"),
            ReportListItem(7, ReportLauncher.TYPE_DYNAMIC, "抄袭侵权"),
            ReportListItem(5, ReportLauncher.TYPE_DYNAMIC, "色情暴力"),
            ReportListItem(6, ReportLauncher.TYPE_DYNAMIC, "政治敏感"),
            ReportListItem(99, ReportLauncher.TYPE_DYNAMIC, "其它")
        )
        val b = MessageRequest(list, index, msgId)
        activity.startActivity(Intent(activity, IReportListActivity::class.java).putExtra("request", b))
    }

    /**
     * 汤题库及海岛各类举报
     */
    @JvmStatic
    fun openSoupReport(activity: BaseActivity, scriptId: String, gameType: Defined.GameType, flags: Int) {
        // OAO games get four reasons, each with its own type and handler. Any other game type gets
        // the two island reasons, which go to IslandReportHandler and SoupReportHandler.
        val list = if (Defined.GameType.OAO == gameType) {
            listOf(
                ReportListItem(7, ReportLauncher.TYPE_TANG_CHAOXI, "涉嫌抄袭"),
                ReportListItem(14, ReportLauncher.TYPE_TANG_WEIGUI, "内容违规"),
                ReportListItem(15, ReportLauncher.TYPE_TANG_CHONGFU, "与题库重复"),
                ReportListItem(99, ReportLauncher.TYPE_TANG_QITA, "其它")
            )
        } else {
            listOf(
                ReportListItem(14, ReportLauncher.TYPE_ISLAND_WEIGUI, "内容违规"),
                ReportListItem(99, ReportLauncher.TYPE_ISLAND_QITA, "其它")
            )
        }
        val d = ScriptRequest(list, scriptId, gameType, flags)
        activity.startActivity(Intent(activity, IReportListActivity::class.java).putExtra("request", d))
    }

    /**
     * 举报房间内的用户
     */
    @JvmStatic
    fun openUserReport(
        activity: BaseActivity,
        target: ReportUser?,
        list: ArrayList<ReportChatMsg>?,
        title: String?,
        roomNo: String?,
        gameType: Int,
        isOwner: Boolean,
        mediaType: Int,
        includeCheat: Boolean
    ) {
        val d = ArrayList<ReportListItem>()
        // Owners see eight reasons, including 恶意挂机 and 恶意开局. Other users see six with 游戏作弊 when
        // includeCheat is true, or five without it. All of them use TYPE_USER_IN_ROOM, so
        // ChatReportHandler handles every choice.
        val r = if (isOwner) {
            listOf(
                ReportListItem(1,ReportLauncher.TYPE_USER_IN_ROOM,"恶意攻击谩骂"),
                ReportListItem(2,ReportLauncher.TYPE_USER_IN_ROOM,"广告骚扰"),
                ReportListItem(3,ReportLauncher.TYPE_USER_IN_ROOM,"游戏作弊"),
                ReportListItem(4,ReportLauncher.TYPE_USER_IN_ROOM,"恶意挂机"),
                ReportListItem(12,ReportLauncher.TYPE_USER_IN_ROOM,"恶意开局"),
                ReportListItem(5,ReportLauncher.TYPE_USER_IN_ROOM,"色情暴力"),
                ReportListItem(6,ReportLauncher.TYPE_USER_IN_ROOM,"政治敏感"),
                ReportListItem(99,ReportLauncher.TYPE_USER_IN_ROOM,"其它")
            )
        } else {
            if (includeCheat) {
                listOf(
                    ReportListItem(1,ReportLauncher.TYPE_USER_IN_ROOM,"恶意攻击谩骂"),
                    ReportListItem(2,ReportLauncher.TYPE_USER_IN_ROOM,"广告骚扰"),
                    ReportListItem(3,ReportLauncher.TYPE_USER_IN_ROOM,"游戏作弊"),
                    ReportListItem(5,ReportLauncher.TYPE_USER_IN_ROOM,"色情暴力"),
                    ReportListItem(6,ReportLauncher.TYPE_USER_IN_ROOM,"政治敏感"),
                    ReportListItem(99,ReportLauncher.TYPE_USER_IN_ROOM,"其它")
                )
            } else {
                listOf(
                    ReportListItem(1, ReportLauncher.TYPE_USER_IN_ROOM, "恶意攻击谩骂"),
                    ReportListItem(2, ReportLauncher.TYPE_USER_IN_ROOM, "广告骚扰"),
                    ReportListItem(5, ReportLauncher.TYPE_USER_IN_ROOM, "色情暴力"),
                    ReportListItem(6, ReportLauncher.TYPE_USER_IN_ROOM, "政治敏感"),
                    ReportListItem(99, ReportLauncher.TYPE_USER_IN_ROOM, "其它")
                )
            }
        }
        d.addAll(r)
        // target, list and roomNo must be non-null here; otherwise the !! operators throw
        // NullPointerException before any screen opens.
        val e = ChatUserRequest(
            d, target!!, list!!,
            ReportRoom(isOwner, roomNo!!, gameType, 0, mediaType)
        )
        // The title travels as its own extra alongside the request; openUserReportWithDefaults
        // passes an empty string.
        activity.startActivity(Intent(activity, IReportListActivity::class.java).putExtra("request", e).putExtra("title", title))
    }

    /**
     * Shorthand for openUserReport with an empty title, mediaType 2 and the cheating reason
     * offered to non-owners.
     */
    @JvmStatic
    fun openUserReportWithDefaults(
        activity: BaseActivity, target: ReportUser?, list: ArrayList<ReportChatMsg>?,
        roomNo: String?, gameType: Int, isOwner: Boolean
    ) {
        openUserReport(activity, target, list, "", roomNo, gameType, isOwner, 2, true)
    }

    @JvmStatic
    fun openOutRoomReport(activity: TitleBarMVPActivity<*>, target: ReportUser?, list: ArrayList<ReportChatMsg>?) {
        // Out-of-room reports offer the five basic reasons under TYPE_USER_OUT_ROOM, which go to
        // PlainReportHandler. The request is built without room data, and target and list must be
        // non-null or !! throws.
        val d = listOf(
            ReportListItem(1, ReportLauncher.TYPE_USER_OUT_ROOM, "恶意攻击谩骂"),
            ReportListItem(2, ReportLauncher.TYPE_USER_OUT_ROOM, "广告骚扰"),
            ReportListItem(5, ReportLauncher.TYPE_USER_OUT_ROOM, "色情暴力"),
            ReportListItem(6, ReportLauncher.TYPE_USER_OUT_ROOM, "政治敏感"),
            ReportListItem(99, ReportLauncher.TYPE_USER_OUT_ROOM, "其它")
        )
        val e = ChatUserRequest(d, target!!, list!!)
        activity.startActivity(Intent(activity, IReportListActivity::class.java).putExtra("request", e))
    }
}
