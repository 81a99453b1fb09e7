/*
 * Process-wide singleton that links room entry to the app's connection and response handling and
 * reacts to live-room server pushes. attach stores the activity room screens start from and, once
 * until release, registers itself and its RoomEntryHandler with AppController, RoomRequestManager
 * and EventBus. release undoes those registrations. onResponse queues some live ops to
 * LiveResponseTask, declines microphone invitations, clears room state when the current user
 * leaves, handles the end of a live room and mutes audio when the user loses a seat. Its teardown
 * paths reset the Agora channel and game state and reconnect to the home server.
 */
package app.room

import app.config.SpyGameState
import app.core.AppForegroundTracker
import app.exit.RoomExiter
import app.game.GameControl
import app.home.events.LiveRoomController
import app.home.events.LiveRoomErrorConsumer
import app.home.events.LiveRoomPageConsumer
import app.live.dialog.LiveResponseTask
import app.live.dialog.LiveUtils
import app.live.room.LiveRoomManager
import app.model.LiveFinishStats
import app.net.ApiClient
import app.net.ResponseCallback
import app.quiz.MultiDismissClickListener
import app.request.LoginCallback
import app.request.RespUtils
import app.story.RoomManager
import app.util.AppUtils
import app.util2.ToastUtil
import com.zenmelin.oao.AppController
import com.zenmelin.oao.base.BaseActivity
import com.zenmelin.oao.manager.ActivityStack
import com.zenmelin.oao.manager.AgoraLiveManager
import com.zenmelin.oao.manager.SessionManager
import com.zenmelin.oao.manager.roomrequest.RoomRequestManager
import com.zenmelin.oao.module.game.live.LiveMainActivity
import com.zenmelin.oao.module.game.live.ui.voice.LantaRenFinishActivity
import com.zenmelin.oao.module.game.story.island.data.UploadConfig
import com.zenmelin.oao.util.DialogUtils
import com.zenmelin.oao.util.SocketConnector
import com.zenmelin.wolf.common.communication.netty.NettyFacade
import com.zenmelin.wolf.common.protocol.Auth
import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Live
import com.zenmelin.wolf.common.protocol.Resp
import com.zenmelin.wolf.common.protocol.Room
import android.content.Intent
import org.greenrobot.eventbus.EventBus
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class RoomSessionManager private constructor() : LoginCallback, ResponseCallback {
    /**
     * True between attach and release; it stops attach from registering the same handlers twice.
     */
    var inRoom = false
    /**
     * Never cleared by release; RoomEntryHandler prefers it in resolveActivity and falls back to
     * it in getCurrentActivity.
     */
    var currentActivity: BaseActivity? = null
    
    /**
     * One handler for the singleton's whole life, so the register and unregister calls in attach
     * and release act on the same object.
     */
    val roomEventHandler = RoomEntryHandler()
    /**
     * Holds the disposable of the room-list request made when a live room ends.
     */
    val requestTracker = LiveRoomController()

    override fun onLoginValidated(authInfo: Auth.SValidateLogin, isReconnect: Boolean) {
    }

    /**
     * Registers what release undoes: the connect listener, both channel response handlers, the
     * request listener and the handler's events. activity becomes the one room screens start from.
     */
    fun attach(activity: BaseActivity?) {
        // Set before the guard so a repeated attach still switches the activity without
        // registering again.
        currentActivity = activity
        if (inRoom) return
        AppController.get().addOnConnectChangedListener(this)
        AppController.get().registerChannelResponseHandler(this)
        RoomRequestManager.listener = roomEventHandler
        EventBus.getDefault().register(roomEventHandler)
        AppController.get().registerChannelResponseHandler(roomEventHandler)
        inRoom = true
    }

    /**
     * Does not check inRoom: it runs every removal on each call and leaves currentActivity as it
     * was.
     */
    fun release() {
        AppController.get().removeOnConnectChangedListener(this)
        AppController.get().unregisterChannelResponseHandler(this)
        RoomRequestManager.listener = null
        EventBus.getDefault().unregister(roomEventHandler)
        AppController.get().unregisterChannelResponseHandler(roomEventHandler)
        inRoom = false
    }

    override fun onDisconnected() {
        // The Agora channel is reset only when no session is active and the engine reports it has
        // joined.
        if (!SessionManager.isActive()) {
            val agoraLoader = AgoraLiveManager.holder
            if (agoraLoader.get().isJoined()) {
                agoraLoader.get().reset(true)
            }
        }
    }

    override fun onConnected() {
        // no-op
    }

    override fun onResponse(op: Int, response: Resp.SResponse) {
        val agoraLoader = AgoraLiveManager.holder
        val channelInfo = agoraLoader.get().channelInfo
        // While the channel is a live room, these five ops with code 0 are queued as
        // LiveResponseTask indexes 0 to 4. Processing then goes on, so 4105 and 6200 are also
        // handled inline below; for example, op 4105 queues task 3 and then runs the leave-room
        // block.
        if (null != channelInfo && channelInfo.isLiveRoom) {
            if (op == 4103 && response.code == 0) {
                LiveUtils.executorService.execute(LiveResponseTask(0, response))
            } else if (op == 4020 && response.code == 0) {
                LiveUtils.executorService.execute(LiveResponseTask(1, response))
            } else if (op == 7102 && response.code == 0) {
                LiveUtils.executorService.execute(LiveResponseTask(2, response))
            } else if (op == 4105 && response.code == 0) {
                LiveUtils.executorService.execute(LiveResponseTask(3, response))
            } else if (op == 6200 && response.code == 0) {
                LiveUtils.executorService.execute(LiveResponseTask(4, response))
            }
        }

        // 收到邀请上麦请求时回复拒绝
        if (op == 4047 && agoraLoader.get().channelInfo?.isLocal == true) {
            if (!RespUtils.isSuccess(response)) {
                return
            }
            val sInviteMicrophone = Room.SInviteMicrophone.parseFrom(response.data)
            // Only invitations get an answer: approval false, with the reply op, for the LIVE game
            // type.
            if (sInviteMicrophone.op == Defined.MicrophoneOp.INVITE_MICROPHONE) {
                // 应答
                val cMicrophoneManage = Room.CMicrophoneManage.newBuilder().setRoomNo(sInviteMicrophone.roomNo)
                    .setGameType(Defined.GameType.LIVE).setApproval(false)
                    .setOp(Defined.MicrophoneOp.INVITE_MICROPHONE_REPLY).build()
                NettyFacade.sendWithoutResult(cMicrophoneManage)
            }
            return
        }

        // 离开房间
        if (op == 4105) {
            if (!RespUtils.isSuccess(response)) {
                return
            }
            val sLeaveRoom = Room.SLeaveRoom.parseFrom(response.data)
            val agoraLoader2 = AgoraLiveManager.holder.get().channelInfo
            val baseActivity = ActivityStack.instance.topBaseActivity
            if (AppUtils.isCurrentUserId(sLeaveRoom.userId)) {
                // LIVE, CP_LIVE and WEDDING are compared against LiveRoomManager's room number.
                if (sLeaveRoom.gameType == Defined.GameType.LIVE || sLeaveRoom.gameType == Defined.GameType.CP_LIVE || sLeaveRoom.gameType == Defined.GameType.WEDDING) {
                    if (sLeaveRoom.roomNo == LiveRoomManager.getRoomNo()) {
                        // On LiveMainActivity, the code resets Agora, trims the stack to home and
                        // island, then exits. With a local channel it exits, then resets, and
                        // leaves the stack. With a remote channel it exits, resets and trims. With
                        // no channel info and another top activity, none of these runs.
                        if (baseActivity is LiveMainActivity) {
                            AgoraLiveManager.holder.get().reset(true)
                            ActivityStack.instance.finishAllExceptHomeAndIsland()
                            RoomExiter.instance.exitTo(baseActivity as LiveMainActivity)
                        } else if (null != agoraLoader2 && agoraLoader2.isLocal) {
                            baseActivity?.run {
                                RoomExiter.instance.exitTo(this)
                            }
                            AgoraLiveManager.holder.get().reset(true)
                        } else if (null != agoraLoader2 && !agoraLoader2.isLocal) {
                            baseActivity?.run {
                                RoomExiter.instance.exitTo(this)
                            }
                            AgoraLiveManager.holder.get().reset(true)
                            ActivityStack.instance.finishAllExceptHomeAndIsland()
                        }
                        // canSwitch is read before LiveRoomManager.reset below clears the room
                        // state.
                        if (LiveRoomManager.canSwitch) {
                            baseActivity?.run {
                                showToast("你已被踢出房间")
                            }
                        }
                        GameControl.resetGame()
                        LiveRoomManager.reset()
                        SocketConnector.connectHomeServer(AppController.getContext())
                    }
                } else if (sLeaveRoom.gameType == Defined.GameType.HGD || sLeaveRoom.gameType == Defined.GameType.OAO) {
                    if (sLeaveRoom.roomNo == RoomManager.roomNo) {
                        if (ActivityStack.instance.hasGlobalGameActivity()) {
                            ActivityStack.instance.finishAllExceptMainAndPurchase()
                        }
                        RoomManager.reset()
                        SocketConnector.connectHomeServer(AppController.getContext())
                    }
                } else if (sLeaveRoom.gameType == Defined.GameType.SPY) {
                    if (sLeaveRoom.roomNo == SpyGameState.roomNo) {
                        if (ActivityStack.instance.hasGlobalGameActivity()) {
                            ActivityStack.instance.finishAllExceptMainAndPurchase()
                        }
                        // Spy state is cleared field by field here, not through SpyGameState.reset
                        // as in RoomEntryHandler.
                        SpyGameState.gameType = Defined.GameType.UNKNOWN_GAME_TYPE
                        SpyGameState.gameId = 0L
                        UploadConfig()
                        SpyGameState.roomInfo = null
                        SocketConnector.connectHomeServer(AppController.getContext())
                    }
                }
            }
            return
        }

        // 房间结束
        if (op == 6200) {
            if (!RespUtils.isSuccess(response)) {
                return
            }
            val sLiveFinish = Live.SLiveFinish.parseFrom(response.data)
            // Ignored unless the finished room is the current live room.
            if (sLiveFinish.roomNo != LiveRoomManager.getRoomNo()) {
                return
            }
            val agoraLoader2 = AgoraLiveManager.holder.get().channelInfo
            val baseActivity = ActivityStack.instance.topBaseActivity
            // Agora is reset on every branch. Only the remote-channel branch trims the stack: to
            // home, island and tab while the app has started activities, otherwise to home alone.
            if (baseActivity is LiveMainActivity) {
                AgoraLiveManager.holder.get().reset(true)
            } else if (null != agoraLoader2 && agoraLoader2.isLocal) {
                AgoraLiveManager.holder.get().reset(true)
                baseActivity?.run {
                    RoomExiter.instance.exitTo(this)
                }
            } else if (null != agoraLoader2 && !agoraLoader2.isLocal) {
                AgoraLiveManager.holder.get().reset(true)
                baseActivity?.run {
                    RoomExiter.instance.exitTo(this)
                }
                if (AppForegroundTracker.instance.hasStartedActivities()) {
                    ActivityStack.instance.finishAllExceptHomeIslandAndTab()
                } else {
                    ActivityStack.instance.finishAllExceptHome()
                }
            } else {
                // Reached when the top activity is not LiveMainActivity and there is no channel
                // info.
                AgoraLiveManager.holder.get().reset(true)
                baseActivity?.run {
                    RoomExiter.instance.exitTo(baseActivity)
                }
            }
            GameControl.resetGame()
            val roomManager = LiveRoomManager
            // refreshUserStatus runs first, and isLocalUserSeated only if it returns false. A live
            // room where neither holds gives a toast and the room list. For a live room where
            // either holds, the else branch opens the finish screen. A room that is not live opens
            // the wedding dialog, or the toast, only for a wedding.
            if ((!roomManager.refreshUserStatus() && !LiveRoomManager.isLocalUserSeated()) || !LiveRoomManager.isLive()) {
                if (LiveRoomManager.isLive()) {
                    ToastUtil.showToastIfReady("当前房间已结束！")
                    val baseActivity2 = ActivityStack.instance.topBaseActivity
                    if (null != baseActivity2) {
                        if (AppForegroundTracker.instance.hasStartedActivities()) {
                            // Only while the app has started activities; the request runs on an io
                            // thread and its result is handled on the main thread, with both
                            // consumers given the tracker.
                            requestTracker.disposable =
                                ApiClient.getGiftApi().getRoomList(null, 8, null, 4)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread()).subscribe(
                                        LiveRoomPageConsumer(
                                            baseActivity2,
                                            requestTracker
                                        ), LiveRoomErrorConsumer(requestTracker)
                                    )
                        }
                    }
                } else if (LiveRoomManager.isWedding()) {
                    // 婚礼结束
                    if (roomManager.refreshUserStatus()) {
                        // finishType 0 gets the congratulation text, and any other value gets the
                        // plain ended text.
                        val msg =
                            if (sLiveFinish.finishType == 0) "恭喜你们完成了这场难忘的婚礼！" else "婚礼已结束"
                        // The dialog needs started activities and a resumed top activity;
                        // baseActivity!! is evaluated only when the first check passes.
                        if (AppForegroundTracker.instance.hasStartedActivities() && baseActivity!!.isResumed) {
                            DialogUtils.createSimpleDialog(
                                baseActivity,
                                "提示",
                                msg,
                                "确定",
                                MultiDismissClickListener(8)
                            )
                        } else {
                            // Otherwise the message becomes a toast and the stack drops to home
                            // and island.
                            ToastUtil.showToastIfReady(msg)
                            ActivityStack.instance.finishAllExceptHomeAndIsland()
                        }
                    } else {
                        ToastUtil.showToastIfReady("当前房间已结束！")
                        ActivityStack.instance.finishAllExceptHomeAndIsland()
                    }
                }
            } else {
                ActivityStack.instance.finishAllExceptHomeAndIsland()
                // liveTime is widened to Long and multiplied by 1000, so 90 becomes 90000 in the
                // duration extra.
                val duration = (sLiveFinish.liveTime.toLong()) * 1000
                val model = LiveFinishStats(sLiveFinish)
                // The sub type is read from LiveRoomManager before its reset below.
                model.subType = LiveRoomManager.liveSubType
                // This path requires a non-null top activity because of the !! assertion.
                val intent2 = Intent(
                    baseActivity!!, LantaRenFinishActivity::class.java
                )
                intent2.putExtra("duration", duration)
                intent2.putExtra("data", model)
                baseActivity.startActivity(intent2)
            }
            // Every path past the room-number check ends by resetting live state and reconnecting
            // to the home server.
            LiveRoomManager.reset()
            SocketConnector.connectHomeServer(AppController.getContext())
            return
        }

        // 下位置的结果
        if (op == 6212 && agoraLoader.get().channelInfo?.isLocal == true) {
            if (!RespUtils.isSuccess(response)) {
                return
            }
            val sMicrophoneManage = Room.SMicrophoneManage.parseFrom(response.data)
            // For a local channel, closing the position, sending the user back to the audience or
            // closing the microphone calls setUserRole(false) and mutes local audio, but only when
            // the target is the current user.
            if (sMicrophoneManage.op == Defined.MicrophoneOp.CLOSE_POSITION || sMicrophoneManage.op == Defined.MicrophoneOp.REQUEST_FOR_AUDIENCE || sMicrophoneManage.op == Defined.MicrophoneOp.CLOSE_MICROPHONE) {
                if (AppUtils.isCurrentUserId(sMicrophoneManage.targetUser.userId)) {
                    agoraLoader.get().setUserRole(false)
                    agoraLoader.get().muteLocalAudio(true)
                }
            }
            return
        }
    }

    companion object {
        /**
         * Created on first access under a lock, so all callers share one instance and one
         * RoomEntryHandler.
         */
        val instance: RoomSessionManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { RoomSessionManager() }
    }
}
