/*
 * Turns room-search results and server responses into entering a room. RoomRequestManager reports
 * search results through onRoomRequestResult, which reopens the password dialog, shows a
 * JoiningDialog, connects straight to the game server or reports the error. Responses with ops
 * 6202, 7224 and 7402 carry room info that enterRoom stores in the matching game state before
 * starting that game's activity. EventBus subscriptions start create and search requests and show
 * or hide the shared loading view. Every EventTracker post, including the ones posted here,
 * dismisses that view.
 */
package app.room

import app.account.ConfirmDialogTask
import app.adapter.CreateRoomAction
import app.adapter.RoomNavigator
import app.message.MessageUtils
import app.config.SpyGameState
import app.dialog5.SearchRoomDialog
import app.event2.ChangeQuestionEvent
import app.event2.EventTracker
import app.event2.JoinRoomEvent
import app.home.events.AlertDialogHolder
import app.live.room.LiveRoomManager
import app.net.ResponseCallback
import app.net.RoomErrorHandler
import app.request.RespUtils
import app.room2.RoomRequestListener
import app.story.RoomManager
import com.google.protobuf.GeneratedMessageLite
import com.zenmelin.oao.base.BaseActivity
import com.zenmelin.oao.manager.ActivityStack
import com.zenmelin.oao.manager.SessionManager
import com.zenmelin.oao.manager.roomrequest.RoomRequestData
import com.zenmelin.oao.manager.roomrequest.RoomServer
import com.zenmelin.oao.module.game.live.LiveMainActivity
import com.zenmelin.oao.module.game.spy.SpyMainActivity
import com.zenmelin.oao.module.game.story.game.ScriptMainActivity
import com.zenmelin.oao.module.lanlavo.manager.LanlavoManager
import com.zenmelin.oao.util.SocketConnector
import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Live
import com.zenmelin.wolf.common.protocol.Oao
import com.zenmelin.wolf.common.protocol.Resp
import com.zenmelin.wolf.common.protocol.Spy
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RoomEntryHandler : ResponseCallback, RoomRequestListener {

    // region Loading dialog
    var loadingView: AlertDialogHolder? = null
    // endregion

    // region JoinDialog
    private var joiningDialog: JoiningDialog? = null
    // endregion

    // region ResponseCallback
    override fun onResponse(op: Int, response: Resp.SResponse) {
        // Each op is decoded with a different protobuf type, so enterRoom can pick the game by
        // message class; failed responses and other ops are ignored.
        when (op) {
            6202 -> {
                if (RespUtils.isSuccess(response)) {
                    val sRoomInfo = Live.SRoomInfo.parseFrom(response.data)
                    enterRoom(sRoomInfo)
                }
            }

            7224 -> {
                if (RespUtils.isSuccess(response)) {
                    val sRoomInfo = Oao.SRoomInfo.parseFrom(response.data)
                    enterRoom(sRoomInfo)
                }
            }

            7402 -> {
                if (RespUtils.isSuccess(response)) {
                    val sRoomInfo = Spy.SRoomInfo.parseFrom(response.data)
                    enterRoom(sRoomInfo)
                }
            }
        }
    }
    // endregion

    // region RoomRequestListener
    override fun onRequestFinished() {
        // no-op
    }

    override fun onRoomRequestResult(
        request: RoomRequestData,
        code: Int,
        roomServer: RoomServer?,
        errorMessage: String?,
    ) {
        // Code 541 on a search request reopens the password dialog. A toast appears only if a
        // password was sent, so a search without one just prompts for it.
        if (code == 541 && request is RoomRequestData.SearchRequest) {
            EventBus.getDefault().post(EventTracker(true))
            if (!request.pwd.isNullOrEmpty()) {
                resolveActivity()?.showToast(errorMessage ?: "密码错误")
            }
            getCurrentActivity()?.takeIf { !it.isFinishing }?.let {
                // The dialog receives game type 0 when the request carried none.
                val nonNullableGameType = request.gameType ?: 0
                SearchRoomDialog(
                    it,
                    request.roomNo,
                    "",
                    1,
                    nonNullableGameType
                ).also { dialog ->
                    dialog.show()
                    // Cancelling reconnects to the home server; submitting runs a new simple
                    // search with the entered media type, room number and password.
                    dialog.onCancel = RoomCleanupAction
                    dialog.onPasswordSubmit = JoinRoomAction
                }
            }
        } else if (code == 0 && roomServer != null) {
            // roomServer.view decides whether the user confirms in a JoiningDialog first;
            // otherwise the socket connects to the game server at once.
            if (roomServer.view) {
                // Keeps at most one joining dialog open.
                if (joiningDialog?.isShowing == true) joiningDialog?.dismiss()
                EventBus.getDefault().post(EventTracker())
                // With no usable activity, no dialog appears and the room is not joined.
                getCurrentActivity()?.takeIf { !it.isFinishing }?.let {
                    JoiningDialog(
                        it,
                        this,
                        roomServer,
                        roomServer.tips,
                        roomServer.playedWarn
                    ).also { dialog ->
                        dialog.show()
                        joiningDialog = dialog
                    }
                }
            } else {
                val resolvedActivity = resolveActivity()
                SocketConnector.saveGameServerAndConnect(
                    roomServer.roomSvrPort,
                    roomServer.roomSvrAddr,
                    resolvedActivity
                )
            }
        } else {
            // Example routing: code 403 or any negative code gives a toast, 536 a confirm dialog,
            // while 541 on a non-search request, codes from 500 up and code 0 with a null server
            // go to RoomErrorHandler.
            val msg = errorMessage ?: "请求失败，请稍候重试！"
            EventBus.getDefault().post(EventTracker())
            if (code != 0 && code < 500) {
                getCurrentActivity()?.showToast(msg)
            } else if (code == 536) {
                // Runs ConfirmDialogTask on the top activity's UI thread; with no top activity
                // nothing happens.
                ActivityStack.instance.topBaseActivity?.let { activity ->
                    activity.runOnUiThread(ConfirmDialogTask(activity, 0))
                }
            } else {
                RoomErrorHandler.handleError(code, msg, request)
            }
        }
    }
    // endregion

    fun resolveActivity(): BaseActivity? =
        RoomSessionManager.instance.currentActivity ?: ActivityStack.instance.topBaseActivity

    /**
     * Uses the same two sources as resolveActivity in reverse order: the stack top wins, and the
     * session's activity is used only when the stack is empty.
     */
    private fun getCurrentActivity(): BaseActivity? {
        var currentActivity = ActivityStack.instance.topBaseActivity
        if (currentActivity === null)
            currentActivity = RoomSessionManager.instance.currentActivity
        return currentActivity
    }

    /**
     * Posts EventTracker, which hides the loading view, even when entry is skipped.
     */
    private fun enterRoom(roomInfo: GeneratedMessageLite<*, *>) {
        EventBus.getDefault().post(EventTracker())
        // While a session is active, nothing is entered and the activity stack is not trimmed.
        if (SessionManager.isActive()) return
        EventBus.getDefault().post(EventTracker())
        when (roomInfo) {
            is Oao.SRoomInfo -> {
                // Reset comes before the update so no data from an earlier room stays in the
                // state.
                RoomManager.reset()
                RoomManager.updateRoomInfo(roomInfo)
                loadingView?.dismiss()
                resolveActivity()?.run {
                    val intent = android.content.Intent(this, ScriptMainActivity::class.java)
                    startActivity(intent)
                }
            }

            is Live.SRoomInfo -> {
                LiveRoomManager.reset()
                LiveRoomManager.applyRoomInfo(roomInfo)
                loadingView?.dismiss()
                resolveActivity()?.run {
                    val intent = android.content.Intent(this, LiveMainActivity::class.java)
                    startActivity(intent)
                }
            }

            is Spy.SRoomInfo -> {
                SpyGameState.reset()
                SpyGameState.updateRoomInfo(roomInfo)
                loadingView?.dismiss()
                resolveActivity()?.run {
                    val intent = android.content.Intent(this, SpyMainActivity::class.java)
                    startActivity(intent)
                }
            }

            else -> {
                // An unrecognised message type only gives a toast; the stack is still trimmed
                // below.
                resolveActivity()?.showToast("未找到的游戏类型")
            }
        }
        // Runs after every branch of the when, right after the new game activity was started.
        ActivityStack.instance.finishAllExceptHomeIslandAndTab()
    }

    // region 创建房间请求
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCreateRoomRequestEvent(event: ChangeQuestionEvent) {
        // Creation is skipped while room actions are blocked, LanlavoManager is enabled or the
        // already-in-room dialog is shown. Otherwise it runs only when online.
        if (!MessageUtils.isRoomActionBlocked()) {
            if (!LanlavoManager.isLanlavoEnabled() && !RoomNavigator.showAlreadyInRoomDialog()) {
                RoomNavigator.ensureConnected(callback = CreateRoomAction(event))
            }
        }
    }
    // endregion

    // region 指定关闭加载窗口
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHideLoadingRequestEvent(event: EventTracker) {
        // Fires for every EventTracker, whatever its argument, including those posted by
        // onRoomRequestResult and enterRoom.
        loadingView?.dismiss()
    }
    // endregion

    // region 指定匹配加载窗口
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMatchLoadingRequestEvent(event: MathLoadingEvent) {
        // Uses the stack top first; a finishing activity gets no loading view.
        getCurrentActivity()?.run {
            if (isFinishing) return
            loadingView?.show(this, event.message)
        }
    }
    // endregion

    // region 搜索房间请求
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSearchRoomEvent(event: JoinRoomEvent) {
        // Searches pass 0 as first argument, while JoinRoomAction passes 1; create events
        // quick-match instead, with an unknown media type.
        if (!event.isCreate) {
            RoomNavigator.searchRoom(
                0,
                event.gameType,
                event.searchMode,
                event.roomNo,
                event.password,
                event.timestamp
            )
        } else {
            // forNumber returns null for a number with no enum value, and that null is passed on
            // as is.
            val gameType = Defined.GameType.forNumber(event.gameType)
            RoomNavigator.quickMatch(
                gameType,
                Defined.MediaType.MEDIA_UNKNOWN,
                event.extra
            )
        }
    }
    // endregion
}
