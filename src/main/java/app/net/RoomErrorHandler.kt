/*
 * Turns server error codes from room requests into UI and connection reactions. handleError
 * ignores codes below 500 and switches on the rest; most branches combine a toast, exitToLobby,
 * closing activities down to home and island through ActivityStack, and reconnecting the home
 * socket, while others log out, post EventBus events, leave a live channel, retry a saved room,
 * start a script purchase or open dialogs. currentActivity screens out finishing or destroyed
 * activities before logouts and most dialogs. currentDialog is state kept between calls so code
 * 540 does not stack its reconnect dialog.
 */
package app.net

import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import app.account.AccountState
import app.callback.BlacklistCallback
import app.chat.mapper.SimpleRoom
import app.chat.mapper.isValidRoom
import app.common.res.ResourceHelper
import app.core.AppForegroundTracker
import app.event2.BalanceNotEnoughEvent
import app.event2.EventTracker
import app.event2.FuelShortageEvent
import app.game.story3.ScriptPurchaseHelper
import app.live.room.GameActivity
import app.live.room.LiveRoomManager
import app.model3.GameBgmManager
import app.server.ConfigRepository
import app.story.DismissDialogListener
import app.story.RoomManager
import app.util2.ToastUtil
import com.zenmelin.oao.AppController
import com.zenmelin.oao.R
import com.zenmelin.oao.base.BaseActivity
import com.zenmelin.oao.manager.ActivityStack
import com.zenmelin.oao.manager.AgoraLiveManager
import com.zenmelin.oao.manager.ProfileStorageUtil
import com.zenmelin.oao.manager.SessionManager
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.manager.roomrequest.RoomRequestData
import com.zenmelin.oao.util.AppHelper
import com.zenmelin.oao.util.DialogUtils
import com.zenmelin.oao.util.SocketConnector
import com.zenmelin.wolf.common.communication.netty.NettyClient
import com.zenmelin.wolf.common.communication.netty.NettyFacade
import com.zenmelin.wolf.common.protocol.Room
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

object RoomErrorHandler {

    /**
     * Assigned only by code 540; a later 540 returns early while this dialog is still showing.
     */
    var currentDialog: AppCompatDialog? = null

    /**
     * Returns null when no BaseActivity is on top or it is finishing or destroyed, so branches
     * that need a live window skip their logout or dialog.
     */
    fun currentActivity(): BaseActivity? {
        val activity = ActivityStack.getInstance().topBaseActivity ?: return null
        if (activity.isFinishing || activity.isDestroyed) return null
        return activity
    }

    /**
     * Dismisses the loading view of the live top activity if there is one, and posts a new
     * EventTracker on the default EventBus in every case.
     */
    fun exitToLobby() {
        currentActivity()?.dismissLoading()
        EventBus.getDefault().post(EventTracker())
    }

    /**
     * 处理错误码（errLevel >= 500）
     */
    fun handleError(errLevel: Int, errMessage: String?, requestData: RoomRequestData?) {
        // Codes of 500 and above that match no branch, such as 500 or 530, fall to the else
        // branch, which toasts errMessage and exits to the lobby.
        if (errLevel < 500) return
        when (errLevel) {
            501 -> {
                showToast("房间不存在")
                exitToLobby()
                // Checked after exitToLobby; activities below home and island close only when the
                // live top one is a GameActivity.
                if (currentActivity() is GameActivity) {
                    ActivityStack.getInstance().finishAllExceptHomeAndIsland()
                }
                SocketConnector.connectHomeServer(ResourceHelper.context)
            }
            502 -> {
                showToast(errMessage)
                exitToLobby()
            }
            503 -> {
                showToast("请求失败，请稍候重试！")

                exitToLobby()

                val activity = currentActivity()

                if (activity != null && activity is GameActivity) {
                    ActivityStack.getInstance().finishAllExceptHomeAndIsland()
                }

                SocketConnector.connectHomeServer(ResourceHelper.context)
            }
            // The toast is shown even when there is no live activity, in which case logout is
            // skipped.
            504 -> {
                showToast("封号通知")
                val activity = currentActivity()
                if (activity != null) {
                    AppHelper.logout(activity)
                }
            }
            505 -> {
                showToast(errMessage)
            }
            506, 507 -> {
                showToast(errMessage)

                // The socket is stopped before the token check, so it stays stopped even when no
                // relaunch follows.
                NettyFacade.stopServer()

                var session: String? = null
                // Reading the token may throw; the exception is swallowed and handled like a
                // missing token.
                try {
                    session = UserSession.getInstance().token
                } catch (e: Exception) {
                }

                // A null token makes this expression null rather than false, so only a non-empty
                // token leads to logoutAndRelaunch.
                if (session?.isEmpty() == false) {
                    val activity = currentActivity()
                    if (activity != null) {
                        AppHelper.logoutAndRelaunch(activity)
                    }
                }
            }
            // Marks the session initialized before reconnecting, using AppController's context.
            508 -> {
                SessionManager.initialized = true
                SocketConnector.connectHomeServer(AppController.getContext())
            }
            511, 512 -> {
                // The event carries the code so subscribers can tell 511 from 512.
                EventBus.getDefault().post(BalanceNotEnoughEvent(errLevel))
            }
            513 -> {
                showToast("道具不足")
            }
            517 -> {
                // showToast drops empty text, so without this fallback an empty errMessage would
                // show nothing.
                showToast(if (TextUtils.isEmpty(errMessage)) "燃料不足" else errMessage)
                EventBus.getDefault().post(FuelShortageEvent())
            }
            520 -> {
                showToast(errMessage)
                val channelInfo = AgoraLiveManager.holder.get().channelInfo
                if (channelInfo != null) {
                    // Switching is turned off before the leave request, which is sent without
                    // waiting for a reply and uses the current channel's game type and room
                    // number.
                    LiveRoomManager.canSwitch = false
                    NettyFacade.sendWithoutResult(
                        Room.CLeaveRoom.newBuilder().setGameType(channelInfo.gameType)
                            .setRoomNo(channelInfo.roomNo).build()
                    )
                }
            }
            // Order: exit to lobby, reset room state if a global game activity exists, reset a
            // joined live session and detach its floating view, close activities down to home and
            // island, stop game music, toast, then reconnect home.
            522, 527, 528 -> {
                exitToLobby()
                if (ActivityStack.getInstance().hasGlobalGameActivity()) {
                    RoomManager.reset()
                }

                if (AgoraLiveManager.holder.get().isJoined()) {
                    AgoraLiveManager.holder.get().reset(true)
                    val activity = currentActivity()
                    if (activity != null) {
                        AppForegroundTracker.detachFloatingView(activity)
                    }
                }

                ActivityStack.getInstance().finishAllExceptHomeAndIsland()
                GameBgmManager.stopBgm()
                showToast(errMessage)
                SocketConnector.connectHomeServer(ResourceHelper.context)
            }
            523 -> {
                // Room and activity teardown runs only when a global game activity exists, but the
                // live session is reset either way.
                if (ActivityStack.getInstance().hasGlobalGameActivity()) {
                    RoomManager.reset()
                    ActivityStack.getInstance().finishAllExceptHomeAndIsland()
                    GameBgmManager.stopBgm()
                    SocketConnector.connectHomeServer(ResourceHelper.context)
                    LiveRoomManager.reset()
                }

                AgoraLiveManager.holder.get().reset(true)

                // 0 is the default for a missing entry, so with no saved game type the branch goes
                // straight to the toast.
                val gt = ProfileStorageUtil.getInt("user_latest_simple_game_type", 0)
                if (gt != 0) {
                    val rn = ProfileStorageUtil.getString("user_latest_simple_room_no", null)
                    val simpleRoom =
                        if (!TextUtils.isEmpty(rn)) SimpleRoom(gt, rn) else null
                    // A valid saved room is rejoined by posting PendingJoinTask on the main looper
                    // after 300 ms, and the return skips the toast; an empty room number gives a
                    // null room and falls through to the toast.
                    if (simpleRoom?.isValidRoom() == true) {
                        Handler(Looper.getMainLooper()).postDelayed(
                            PendingJoinTask(simpleRoom, 23),
                            300
                        )
                        return
                    }
                }
                showToast(errMessage)
            }
            529 -> {
                showToast("房间人数已满")
                exitToLobby()
                SocketConnector.connectHomeServer(ResourceHelper.context)
            }
            531 -> {
                showToast("无法创建更多房间~")
                exitToLobby()
                SocketConnector.connectHomeServer(ResourceHelper.context)
            }
            532 -> {
                showToast(if (TextUtils.isEmpty(errMessage)) "游戏已开始" else errMessage)
                exitToLobby()
                SocketConnector.connectHomeServer(ResourceHelper.context)
            }
            533 -> {
                exitToLobby()
                showToast(if (TextUtils.isEmpty(errMessage)) "条件不满足" else errMessage)
                SessionManager.refreshData()
            }
            534 -> {
                showToast(if (TextUtils.isEmpty(errMessage)) "无法进入房间" else errMessage)
                exitToLobby()
                if (currentActivity() is GameActivity) {
                    ActivityStack.getInstance().finishAllExceptHomeAndIsland()
                }
                SocketConnector.connectHomeServer(ResourceHelper.context)
            }
            535 -> {
                exitToLobby()
                AccountState.runOnCurrentActivity()
            }
            536 -> {
                exitToLobby()
                showToast(errMessage)
            }
            537 -> {
                exitToLobby()
                // When a purchase is already flagged, the pending story's detail is loaded with a
                // RoomRequestCallback built from requestData and 0; the parsed path below uses 1.
                if (ScriptPurchaseHelper.purchased) {
                    ScriptPurchaseHelper.loadPurchaseDetail(
                        ScriptPurchaseHelper.pendingStoryId,
                        ScriptPurchaseHelper.PurchaseType.BUY,
                        RoomRequestCallback(requestData, 0) as BlacklistCallback<Boolean>
                    )
                } else {
                    val responseJson: JSONObject
                    try {
                        // errMessage is read as JSON, with null becoming "{}":
                        // {"errMsg":"x","scriptId":"7"} loads script 7's purchase detail,
                        // {"errMsg":"x"} only toasts x, and non-JSON text throws and shows the
                        // fixed fallback.
                        val json = errMessage ?: "{}"
                        responseJson = JSONObject(json)
                        // optString returns an empty string for a missing key, so ifEmpty supplies
                        // the default message.
                        val message = responseJson.optString("errMsg").ifEmpty { "还未拥有该汤，购买后自动进入房间" }
                        val scriptId = responseJson.optString("scriptId")
                        if (TextUtils.isEmpty(scriptId)) {
                            showToast(message)
                            return
                        }
                        ScriptPurchaseHelper.loadPurchaseDetail(
                            scriptId,
                            ScriptPurchaseHelper.PurchaseType.BUY,
                            RoomRequestCallback(requestData, 1) as BlacklistCallback<Boolean>
                        )
                    } catch (e: Exception) {
                        showToast("还未拥有该汤，购买后自动进入房间")
                    }
                }
            }
            538 -> {
                exitToLobby()
                // 无法进入围观
                val activity = ActivityStack.getInstance().topBaseActivity
                // Reads the top activity directly, so only finishing is checked, not destroyed.
                if (activity != null && !activity.isFinishing) {
                    DialogUtils.createAlertDialog(
                        activity,
                        false,
                        "提示",
                        "当前房间已开局，无法进入围观",
                        "确定",
                        "",
                        DismissDialogListener(12),
                        null
                    )
                }
            }
            539 -> {
                // The bind dialog is cancelable and closes on an outside touch; it is created
                // before exitToLobby runs.
                currentActivity()?.let {
                    DialogUtils.createAlertDialog(
                        it,
                        true,
                        "提示",
                        errMessage,
                        "去绑定",
                        null,
                        ActivityDialogClickListener(it, 0),
                        null
                    )?.setCanceledOnTouchOutside(true)
                }
                exitToLobby()
            }
            540 -> {
                exitToLobby()
                val dialog = currentDialog
                // A showing reconnect dialog ends the branch, so repeated 540 errors show only one
                // dialog.
                if (dialog?.isShowing == true) return
                if (NettyClient.getInstance().authenticated) {
                    if (currentDialog?.isShowing == true) {
                        currentDialog?.dismiss()
                        return
                    }
                }
                // With a live activity the user chooses in the dialog; without one, the socket
                // reconnects at once, to the home server in home mode and to the game server
                // otherwise.
                val activity = currentActivity()
                if (activity != null) {
                    currentDialog = DialogUtils.createAlertDialog(
                        activity,
                        true,
                        "提示",
                        "当前网络不畅，请尝试重新连接",
                        "重新连接",
                        "退出",
                        DialogDismissListener(1),
                        DialogDismissListener(2)
                    )
                    // While SessionManager is active the cancel button gets the exit label and
                    // back press cannot close the dialog; otherwise it gets the ignore label and
                    // back press or an outside touch dismisses it.
                    val btn = currentDialog?.findViewById<TextView>(R.id.btn_cancel)
                    btn?.text = if (SessionManager.isActive()) {
                        "退出"
                    } else {
                        "忽略"
                    }
                    if (!SessionManager.isActive()) {
                        currentDialog?.setCancelable(true)
                        currentDialog?.setCanceledOnTouchOutside(true)
                    } else {
                        currentDialog?.setCancelable(false)
                    }
                } else if (SocketConnector.getHomeMode()) {
                    SocketConnector.connectHomeServer(ResourceHelper.context)
                } else {
                    SocketConnector.connectGameServer(ResourceHelper.context)
                }
            }
            542 -> {
                // The dialog is built inside the contacts callback, on whatever BaseActivity is on
                // top at that moment, with the contacts span appended to the fixed notice.
                ConfigRepository.subscribeOfficialContacts(color = -11021189) { span: SpannableStringBuilder ->
                    val activity = ActivityStack.getInstance().topBaseActivity
                    if (activity != null) {
                        DialogUtils.createAlertDialog(
                            activity,
                            false,
                            "提示",
                            SpannableStringBuilder("因涉嫌违规操作，主持权限被封禁，如有疑问请联系官方:\n").append(span),
                            "确定",
                            null,
                            DialogDismissListener(3),
                            null
                        )
                    }
                }
            }
            else -> {
                showToast(errMessage)
                exitToLobby()
            }
        }
    }

    /**
     * Null or empty text is dropped; a non-finishing top activity shows it, and otherwise
     * ToastUtil.showToastIfReady is tried.
     */
    fun showToast(msg: String?) {
        if (msg.isNullOrEmpty()) return
        val activity = ActivityStack.getInstance().topBaseActivity
        if (activity != null && !activity.isFinishing) {
            activity.showToast(msg)
        } else {
            ToastUtil.showToastIfReady(msg)
        }
    }
}
