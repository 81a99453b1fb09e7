/*
 * Routes every way into a room: joining, creating, matching, searching and switching. Each flow
 * first runs its checks (room actions blocked, feature unavailable, already in a room). It then
 * either posts a JoinRoomEvent on EventBus or builds an action object and hands it to
 * ensureConnected. ensureConnected compares the socket mode with the wanted server, starts a
 * connection when needed, and calls the action with true only when the Netty client is
 * authenticated. The current room is read from AgoraLiveManager's channelInfo, which decides
 * whether to join, re-send a join or refuse.
 */
package app.adapter

import app.common.res.ResourceHelper
import app.event2.JoinRoomEvent
import app.game.story3.ScriptPurchaseHelper
import app.live.room.LiveRoomManager
import app.message.MessageUtils
import app.quiz.MultiDismissClickListener
import app.story.RoomManager
import app.util.AppUtils
import app.util2.LogUtils
import app.util2.ToastUtil
import com.zenmelin.oao.AppController
import com.zenmelin.oao.manager.ActivityStack
import com.zenmelin.oao.manager.AgoraLiveManager
import com.zenmelin.oao.manager.roomrequest.RoomRequestData
import com.zenmelin.oao.manager.roomrequest.RoomRequestManager
import com.zenmelin.oao.module.game.story.game.ScriptMainActivity
import com.zenmelin.oao.module.lanlavo.manager.LanlavoManager
import com.zenmelin.oao.util.DialogUtils
import com.zenmelin.oao.util.SocketConnector
import com.zenmelin.wolf.common.communication.netty.NettyClient
import com.zenmelin.wolf.common.communication.netty.NettyFacade
import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Live
import com.zenmelin.wolf.common.protocol.Oao
import org.greenrobot.eventbus.EventBus

/**
 * RoomNavigator - 房间导航器
 * 封装进房、建房、快速匹配、搜索房间等流程
 *
 * 核心方法:
 * - [joinRoom]                    进房流程
 * - [joinRoomWithDefaults]        进房便捷方法(带默认参数)
 * - [createRoom]                  建房流程
 * - [quickMatch]                  快速匹配
 * - [showAlreadyInRoomDialog]     已在房间提示弹窗
 * - [switchRoom]                  切换房间（带确认弹窗）
 * - [searchRoom]                  房间搜索/直接进房（带 loading 提示）
 * - [searchRoomSimple]            简化版搜索/进房（便捷方法）
 */
object RoomNavigator {

    /**
     * 建房流程
     *
     * @param gameType         游戏类型
     * @param questionId       题目ID
     */
    fun createRoom(gameType: Defined.GameType, questionId: Int?) {
        // A null questionId clears the pending story id to null.
        ScriptPurchaseHelper.pendingStoryId = questionId?.toString()

        // The creation event has an empty room number, an empty password and -1 as the online
        // type. extra and isCreate are set before posting, so subscribers receive the complete
        // event.
        val event = JoinRoomEvent(
            gameType.number, "", "", -1
        )
        event.extra = questionId
        event.isCreate = true
        EventBus.getDefault().post(event)
    }

    /**
     * 进房流程
     *
     * @param gameType         目标游戏类型 (可为null)
     * @param roomNo           房间号 (可为null)
     * @param homeOnlineType   在线类型参数
     * @param roomPwd         房间密码
     * @param roomTime        进房时间戳
     */
    fun joinRoom(
        gameType: Defined.GameType?,
        roomNo: String?,
        homeOnlineType: Int,
        roomPwd: String,
        roomTime: Long
    ): Boolean {
        // Nothing is posted and false is returned when the feature-unavailable check reports true.
        if (LanlavoManager.showFeatureUnavailable()) return false

        // A non-null channelInfo means a channel is already joined. In that case this method never
        // posts a JoinRoomEvent.
        val channelInfo = AgoraLiveManager.getInstance().channelInfo
        if (channelInfo != null) {
            val gt = gameType
            // The target counts as the current room when the enum instance is the same and roomNo
            // is either null or equal. Example: inside LIVE room "1001", joinRoom(LIVE, null, …)
            // matches, while joinRoom(null, "1001", …) does not, because gameType is null.
            if (gt != null && channelInfo.gameType === gt && (roomNo == null || roomNo == channelInfo.roomNo)) {
                // A local user in a live room gets a fresh CJoinRoom for the current channel.
                // Anyone else has every activity finished except those ActivityStack keeps. Both
                // cases return true.
                if (channelInfo.isLocal && channelInfo.isLiveRoom) {
                    // 重新发送进房请求
                    val joinedGameType = channelInfo.gameType
                    val joinedRoomNo = channelInfo.roomNo
                    NettyFacade.sendWithoutResult(
                        Live.CJoinRoom.newBuilder()
                            .setGameType(joinedGameType)
                            .setRoomNo(joinedRoomNo)
                            .build())
                } else {
                    ActivityStack.getInstance().finishAllExceptHomeIslandAndTab()
                }
                return true
            } else {
                // A different target while already in a room shows a toast and returns false.
                ToastUtil.showToastIfReady("您当前已在房间内~")
            }
            return false
        } else {
            // With no current channel, a join event is always posted and true is returned. A null
            // roomNo becomes an empty string, and a null gameType selects the event constructor
            // without a game type.
            if (gameType == null) {
                // 未指定游戏类型，仅按房间号进入
                val joinEvent = JoinRoomEvent(roomNo ?: "", roomPwd, homeOnlineType)
                joinEvent.timestamp = roomTime
                EventBus.getDefault().post(joinEvent)
            } else {
                // 按指定游戏类型进入
                val joinEvent = JoinRoomEvent(gameType.number, roomNo ?: "", roomPwd, homeOnlineType)
                joinEvent.timestamp = roomTime
                EventBus.getDefault().post(joinEvent)
            }
            return true
        }
    }

    /**
     * 便捷进房方法
     */
    fun joinRoomWithDefaults(
        gameType: Defined.GameType?,
        roomNo: String? = null,
        homeOnlineType: Int = 1,
        roomPwd: String = ""
    ): Boolean {
        // The defaults are online type 1, an empty password and timestamp 0.
        return joinRoom(gameType, roomNo, homeOnlineType, roomPwd, 0L)
    }

    /**
     * 显示"已在房间"提示弹窗
     *
     * @return true 如果正在房间内(已显示弹窗即returned)
     */
    fun showAlreadyInRoomDialog(): Boolean {
        // When room actions are blocked, this returns false even while joined. quickMatch and
        // matchRoom return earlier on that same check, and searchRoom stops inside
        // ensureConnected.
        if (AgoraLiveManager.getInstance().isJoined() && !MessageUtils.isRoomActionBlocked()) {
            val channelInfo = AgoraLiveManager.getInstance().channelInfo
            val activity = ActivityStack.getInstance().topBaseActivity
            val gameType = channelInfo?.gameType
            // A null channelInfo yields a null game type, which falls through to the generic
            // game-room label.
            val typeName = when (gameType) {
                Defined.GameType.LIVE -> "聊天派对"
                Defined.GameType.WEDDING -> "婚房"
                Defined.GameType.CP_LIVE -> "CP房"
                else -> "游戏房"
            }
            DialogUtils.createSimpleDialog(
                activity,
                "房间提醒",
                AppUtils.concatThree(
                    "你当前在",
                    typeName,
                    "，不能进入其他房间"
                ),
                "好的",
                MultiDismissClickListener(4),

                )
            // A return of true means the dialog was shown, and every caller in this object then
            // abandons its flow.
            return true
        }
        return false
    }

    /**
     * 快速匹配流程
     *
     * @param gameType      游戏类型
     * @param mediaType     媒体类型
     * @param questionId    题目ID
     * @param oaoSubType    子类型(默认COMMON)
     */
    fun quickMatch(
        gameType: Defined.GameType,
        mediaType: Defined.MediaType,
        questionId: Int? = null,
        oaoSubType: Oao.OaoSubType = Oao.OaoSubType.OAO_SUB_TYPE_COMMON
    ) {
        // The checks run in a fixed order. Because the already-in-room dialog comes last, it is
        // never shown while actions are blocked or the feature is unavailable.
        if (MessageUtils.isRoomActionBlocked()) return
        if (LanlavoManager.showFeatureUnavailable()) return
        if (showAlreadyInRoomDialog()) return

        // showToast is true here, so a connection problem produces a toast. QuickMatchAction sends
        // the request only when it receives true.
        val afterConnected = QuickMatchAction(gameType, oaoSubType, mediaType, questionId)
        ensureConnected(true, afterConnected)
    }

    /**
     * 发送匹配请求
     */
    fun sendMatchRequest(
        gameType: Int,
        oaoSubType: Oao.OaoSubType,
        mediaType: Defined.MediaType,
        questionId: Int?,
        isQuickEnter: Boolean
    ) {
        // The enums are sent as their protocol numbers, and gameType already arrives as a number.
        // matchRoom passes a null question id with true; quickMatch passes its question id with
        // false.
        RoomRequestManager.requestRoom(
            RoomRequestData.MatchRequest(
                isQuickEnter,
                gameType,
                mediaType.number,
                questionId,
                oaoSubType.number
            )
        )
    }

    // ==================== 房间搜索/进房流程 ====================

    /**
     * 房间搜索/直接进房流程(带 loading 提示)
     *
     * @param searchType      搜索类型: 0=搜索, 其他=加入
     * @param roomStatus      为0时提示搜索中, 否则提示进入房间
     * @param gameTypeNumber  游戏类型
     * @param roomNo          房间号
     * @param password        房间密码
     * @param enterTimestamp  进入时间戳
     */
    fun searchRoom(
        searchType: Int,
        gameTypeNumber: Int,
        roomStatus: Int,
        roomNo: String,
        password: String,
        enterTimestamp: Long
    ) {
        // This flow has no blocked check of its own. ensureConnected returns early when actions
        // are blocked, so in that case the action is never invoked.
        if (LanlavoManager.showFeatureUnavailable()) return
        // 检查是否已在房间内
        if (showAlreadyInRoomDialog()) return

        // The arguments are reordered to match SearchRoomAction's constructor, where roomStatus
        // precedes gameTypeNumber. ensureConnected runs with showToast and useHomeServer both at
        // their default of true.
        val afterConnected = SearchRoomAction(searchType, roomStatus, gameTypeNumber, roomNo, password, enterTimestamp)
        ensureConnected(callback = afterConnected)
    }

    /**
     * 简化版房间搜索/进房
     */
    fun searchRoomSimple(
        searchType: Int,
        gameTypeNumber: Int,
        roomNo: String,
        password: String
    ) {
        // roomStatus 0 selects the searching text when searchType is 0. The timestamp is
        // AppController's current time.
        searchRoom(searchType, gameTypeNumber, 0, roomNo, password, AppController.get().systemCurrentTime)
    }

    // ==================== 切换房间 ====================

    /**
     * 切换房间流程(带确认弹窗)
     *
     * @param gameTypeNumber 目标游戏类型
     * @param roomNo         目标房间号
     * @param isLiveRoom     为true时使用默认密码进房
     */
    fun switchRoom(gameTypeNumber: Int, roomNo: String?, isLiveRoom: Boolean) {
        val channelInfo = AgoraLiveManager.getInstance().channelInfo
        // Re-entering the same room, with an equal room number and an equal game type number, does
        // nothing.
        if (channelInfo != null && roomNo == channelInfo.roomNo && gameTypeNumber == channelInfo.gameType.number) {
            // 已经在同一房间,不做处理
            return
        }

        val gameType = channelInfo?.gameType
        // Only a current channel with a non-empty room number leads to the prompt path. Otherwise
        // the target is joined directly.
        if (channelInfo != null && channelInfo.roomNo.length > 0) {
            // If there is no top activity, the switch is dropped silently.
            val topActivity = ActivityStack.getInstance().topBaseActivity ?: return
            // What counts as owner depends on the top screen: room ownership inside
            // ScriptMainActivity, and being seated in the live room elsewhere.
            val isOwner = if (topActivity is ScriptMainActivity) {
                RoomManager.isSelfOwner()
            } else {
                LiveRoomManager.isLocalUserSeated()
            }
            if (isOwner) {
                // Owners and seated users cannot switch at all. HGD and OAO rooms get one message;
                // every other type gets the live-streaming message.
                if (gameType === Defined.GameType.HGD || gameType === Defined.GameType.OAO) {
                    ToastUtil.showToastIfReady("无法退出当前房间！")
                } else {
                    ToastUtil.showToastIfReady("你正在开播中，不能进入其他直播间~")
                }
            } else {
                // Other users must confirm first. The dialog's listener is a LiveRoomState built
                // from the current type, the current channel and the target room.
                DialogUtils.createConfirmDialog(
                    topActivity,
                    "提示",
                    "确定退出当前房间并进入相应的房间内？",
                    LiveRoomState(gameType, channelInfo, gameTypeNumber, roomNo)
                )
            }
        } else {
            // Live rooms join with the same fixed password literal that SearchRoomAction treats as
            // local. For an unknown number, the protobuf forNumber returns null, so joinRoom takes
            // its path that has no game type.
            val roomPwd = if (isLiveRoom) "abcd" else ""
            joinRoomWithDefaults(Defined.GameType.forNumber(gameTypeNumber), roomNo, roomPwd = roomPwd)
        }
    }

    // ==================== 快速匹配入口 ====================

    /**
     * 匹配房间流程
     */
    fun matchRoom(gameType: Defined.GameType, oaoSubType: Oao.OaoSubType, mediaType: Defined.MediaType) {
        // This uses the same checks and order as quickMatch.
        if (MessageUtils.isRoomActionBlocked()) return
        if (LanlavoManager.showFeatureUnavailable()) return
        if (showAlreadyInRoomDialog()) return

        val afterConnected = MatchEnterAction(gameType, oaoSubType, mediaType)
        // showToast is false, so connection problems give no toast. MatchEnterAction also ignores
        // a false result, so a failed connection leaves no visible sign.
        ensureConnected(false, afterConnected)
    }

    /**
     * 确保连接建立后执行回调
     *
     * @param showToast    连接失败时是否弹出提示
     * @param callback     连接状态回调 (true=已认证连接, false=尚未就绪)
     * @param useHomeServer 连接网关服(true) 或 游戏服(false)
     */
    fun ensureConnected(
        showToast: Boolean = true,
        callback: ((Boolean) -> Unit)? = null,
        useHomeServer: Boolean = true
    ) {
        val context = ResourceHelper.context
        LogUtils.debugFormat(
            "LRSRemoteClient",
            "toGateway:" + useHomeServer + " showToast:" + showToast + " auth:" + NettyClient.getInstance().authenticated
                    + "  connecting:" + NettyFacade.isConnecting() + " connected:" + NettyClient.getInstance().connected
        )

        // When room actions are blocked, the callback is not invoked at all, so even the action's
        // not-connected branch does not run.
        if (MessageUtils.isRoomActionBlocked()) {
            return
        }
        val connector = SocketConnector.getInstance()
        // homeMode says the socket is on the gateway. Together with useHomeServer this gives three
        // outcomes. Not on the gateway but wanting it: connect home. On the gateway but wanting
        // the game server: connect game. Otherwise the right server is in use and the auth state
        // is checked.
        val isGateway = connector.homeMode
        // On the wrong server kind, a reconnect starts and the callback is never invoked, so only
        // this optional toast tells the user anything.
        if (!isGateway && useHomeServer) {
            if (showToast) {
                ToastUtil.showToastIfReady("服务连接超时，请稍候重试！")
            }
            SocketConnector.connectHomeServer(context)
            LogUtils.debugFormat(
                "LRSRemoteClient",
                "gateway service connect overtime，please retry again later！(currently not in gateway service，start connecting gateway service)"
            )
        } else if (!isGateway || useHomeServer) {
            // When neither authenticated nor connecting, a connection to the requested server kind
            // starts and the callback receives false.
            if (!NettyClient.getInstance().authenticated && !NettyFacade.isConnecting()) {
                if (useHomeServer) {
                    SocketConnector.connectHomeServer(context)
                    LogUtils.debugFormat(
                        "LRSRemoteClient",
                        "unauthorized and does not connecting(connection does not exist，start connecting gateway service)"
                    )
                } else {
                    SocketConnector.connectGameServer(context)
                    LogUtils.debugFormat(
                        "LRSRemoteClient",
                        "unauthorized and does not connecting(connection does not exist，start connecting game service)"
                    )
                }
                callback?.invoke(false)
            } else if (!NettyClient.getInstance().authenticated && NettyFacade.isConnecting()) {
                LogUtils.debugFormat(
                    "LRSRemoteClient",
                    "unauthorized but is connecting(wait for the connection established，don't do anything)"
                )
                callback?.invoke(false)
            } else {
                LogUtils.debugFormat(
                    "LRSRemoteClient",
                    AppUtils.concatThree(
                        "connection established successfully (current is connection is ",
                        if (isGateway) "gateway" else "game",
                        " service)"
                    )
                )
                // This authenticated branch is the only one that reports true.
                callback?.invoke(true)
            }
        } else {
            // On the gateway while the game server is wanted: an optional toast, a game-server
            // connect, and no callback.
            if (showToast) {
                ToastUtil.showToastIfReady("游戏连接超时，请稍候重试！")
            }
            SocketConnector.connectGameServer(context)
            LogUtils.debugFormat(
                "LRSRemoteClient",
                "game service connect overtime，please retry again later！(currently not in game service，start connecting game service)"
            )
        }
    }
}
