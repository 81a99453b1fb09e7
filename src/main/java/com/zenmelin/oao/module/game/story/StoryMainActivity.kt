/*
 * Runs a story-guessing room screen. It takes room, game and chat messages from the connection
 * held by StoryMainInfoMgr, drops any that belong to another room number, and passes the rest to
 * StoryRoomViewImpl (room UI) and StoryRoomMessageFragment (chat list). StoryMainInfoMgr is the
 * shared state: room info, owner flag, status, script, answer and game id are written as messages
 * arrive and read back by later handlers. The view object is built before the layout is chosen,
 * the chat fragment is attached or recovered once content is set, and onPostCreate replays the
 * stored room info. A game end starts a chain of overlay-permission check, then an answer window
 * or a comment query, while presenter calls handle password changes, comments, revokes and
 * results.
 */
package com.zenmelin.oao.module.game.story

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.widget.Toast
import com.zenmelin.oao.AppController
import app.event2.FirstDismissEvent
import app.event2.LiveAvatarAnimLayerEvent
import app.event2.StoryClueDotRefreshEvent
import app.event2.StoryTipsShowEvent
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.StoryListResponse
import com.zenmelin.oao.http.result.UserResponse
import com.zenmelin.oao.manager.AppManager
import com.zenmelin.oao.manager.ProfileStorageUtil
import app.story.RoomManager
import com.zenmelin.oao.manager.UserSession
import app.model3.GameBgmManager
import com.zenmelin.oao.module.game.basic.GlobalGameActivity
import com.zenmelin.oao.module.game.live.data.VLiveMessage
import com.zenmelin.oao.module.game.live.dialog.LiveBottomEvent
import app.live.dialog.LiveUserDetailEvent
import com.zenmelin.oao.module.game.story.contract.StoryMainContract
import com.zenmelin.oao.module.game.story.data.GameClueWrap
import com.zenmelin.oao.module.game.story.data.GameResultData
import com.zenmelin.oao.module.game.story.data.StoryCommentResponse
import com.zenmelin.oao.module.game.story.guide.StoryGuideManager
import com.zenmelin.oao.module.game.story.presenter.StoryMainPresenter
import com.zenmelin.oao.module.home.model.ChatOne
import app.message.ReportChatMsg
import app.message.ReportUser
import app.message.ChatHistoryLoader
import com.zenmelin.oao.module.report.StoryReportHelper
import com.zenmelin.oao.util.ActivityStackUtil
import com.zenmelin.oao.util.DialogUtils
import com.zenmelin.oao.widget.dialog.ClueListDialog
import com.zenmelin.oao.widget.dialog.InCompleteStoryListBottomDialog
import com.zenmelin.oao.widget.dialog.RoomSettingsDialog
import com.zenmelin.oao.widget.dialog.SoupBottomDialog
import app.dialog5.StoryCommentDialog
import app.layer.ShareHelper
import app.common.res.ResourceHelper
import com.zenmelin.wolf.common.protocol.Auth
import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Item
import com.zenmelin.wolf.common.protocol.Live
import com.zenmelin.wolf.common.protocol.Oao
import com.zenmelin.wolf.common.protocol.Room
import app.util2.ToastUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import permissions.dispatcher.PermissionRequest

/**
 * Serves as the View of the presenter and as the listener for connection messages, chat-item
 * clicks and room settings; most callbacks only filter by room and delegate.
 */
class StoryMainActivity : GlobalGameActivity<StoryMainPresenter>(), StoryMainContract.View, StoryMainMessageCallback, StoryRoomMessageFragment.OnMessageItemClickListener, RoomSettingsDialog.OnSettingsCallback {

    /**
     * Set in onContentChanged, either newly created or recovered by the "chat" tag; it stays null
     * until then, so every use is null-safe.
     */
    private var chatFragment: StoryRoomMessageFragment? = null

    /**
     * Created in setContentViewBefore and released in destroyActivity; setLayoutId and nearly
     * every message handler delegate to it.
     */
    private var liveRoomView: StoryRoomViewImpl? = null

    private var mToast: Toast? = null

    /**
     * Created on the first settings click and reused afterwards, with update refreshing its
     * password and owner flag.
     */
    private var roomSettingsDialog : RoomSettingsDialog? = null
    /**
     * Local copy of the room password, set from room info and from SRoomPwd messages;
     * onSettingsResult compares against it to decide whether to ask the presenter for a change.
     */
    var password: String? = null

    /**
     * Set from the game-end message and cleared on game start; showOperateDialog reads it, either
     * at game end or later from onActivityResult once the overlay permission is granted.
     */
    private var hasAlert: Boolean = false

    /**
     * setLayoutId falls back to layout_live_empty while liveRoomView is null, so the view object
     * and presenter are created here before super continues.
     */
    override fun setContentViewBefore(savedInstanceState: Bundle?): Boolean {
        liveRoomView = StoryRoomViewImpl(this)
        presenter = createPresenter()
        return super.setContentViewBefore(savedInstanceState)
    }

    /**
     * initView runs as soon as the layout is in place, before the chat fragment exists.
     */
    override fun onContentChanged() {
        liveRoomView?.initView()
        // After recreation the fragment manager already holds the fragment under "chat", so it is
        // reused instead of a second one being added on top.
        val chatFragment = supportFragmentManager.findFragmentByTag("chat")
        if (chatFragment == null) {
            this.chatFragment = StoryRoomMessageFragment.newInstance()
            supportFragmentManager.beginTransaction().replace(ResourceHelper.getViewId("chatLayout"), this.chatFragment!!, "chat").commit()
        } else if (chatFragment is StoryRoomMessageFragment) {
            this.chatFragment = chatFragment
        }
    }

    /**
     * Join tips are added first, then the stored room info is replayed with isBack false so
     * StoryMainInfoMgr is not reset and keeps what is already stored.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        this.updateChatFragmentState(false)
        val roomInfo = StoryMainInfoMgr.getRoomInfo()
        roomInfo?.let {
            this.onLiveRoomInfoIssue(roomInfo, false)
        }
    }

    /**
     * The connection callback is registered again on every resume, followed by a connection check.
     */
    override fun onResume() {
        super.onResume()
        StoryMainInfoMgr.registerConnectionCallback(this)
        StoryMainInfoMgr.checkConnection()
    }

    /**
     * Does nothing until the chat fragment exists; when isReconnected is true the list is cleared
     * before the tips are added again.
     */
    private fun updateChatFragmentState(isReconnected: Boolean) {
        this.chatFragment?.let {
            if (isReconnected) {
                chatFragment?.clearMessages()
            }
            val roomInfo = StoryMainInfoMgr.getRoomInfo()
            // Private rooms get two extra notice tips ahead of the join tip.
            if (roomInfo?.oaoType == Defined.OaoType.OAO_PRIVATE) {
                chatFragment?.addSystemTip(0, "该房仅可通过搜索房间ID进入~快去分享吧", "")
                chatFragment?.addSystemTip(0, "官方将对房间内容24小时在线巡查，任何违法违规、色情暴力、低俗等不良行为将会被严厉处理，严重将会封号。请保持文明用语，祝您游戏愉快~", "")
            }
            val nickname = UserSession.getInstance().getUser().nickname
            // The own nickname is passed as the third argument, in the same way as other join
            // tips.
            chatFragment?.addSystemTip(0, "${nickname}进入了房间", UserSession.getInstance().getUser().nickname)
        }
    }

    override fun setLayoutId(): Int {
        return liveRoomView?.getLayoutId() ?: ResourceHelper.getLayoutId("layout_live_empty")
    }

    override fun onServerReceivedQuality(level: Int) {
    }

    override fun onRoomViewerCountChangeIssue(msg: Room.SViewerCount?) {
    }

    override fun onRoomReadyPlayerMessageIssue(msg: Room.SReadyPlayers?) {
    }

    override fun bindEvent() {
    }

    /**
     * Only PLAIN and PICTURE messages enter the chat list, but the room view receives every
     * message type for this room.
     */
    override fun onRoomChatMessageIssue(msg: Room.SRoomMessage) {
        if (msg.roomNo == StoryMainInfoMgr.getRoomNo()) {
            if (msg.type == Room.RoomMessageType.PLAIN || msg.type == Room.RoomMessageType.PICTURE) {
                this.chatFragment?.addRoomMessage(msg)
            }
            this.liveRoomView?.onRoomMessage(msg)
        }
    }

    override fun onSystemMessageCommonIssue(msg: Room.SSystemMessageCommon) {
        if (msg.roomNo == StoryMainInfoMgr.getRoomNo()) {
            chatFragment?.addSystemMessage(msg)
        }
    }

    override fun onRoomViewerInfoMessageIssue(msg: Room.SViewerInfo?) {
    }

    override fun onServerReceivedOverTime() {

    }

    /**
     * Adds the reconnect tip and shows a toast, but only once a chat fragment exists.
     */
    override fun onConnected() {
        if (this.chatFragment != null) {
            this.chatFragment?.addSystemTip(0, "重连成功，已经重新加入游戏", "")
            showToast("经过抢修，已重连成功...")
        }
    }

    override fun onAuthSuccess(msg: Auth.SValidateLogin?) {
        if (msg!!.hasRoomId() && msg.roomId <= 0) {

        }
    }

    /**
     * Called when the settings button is tapped; the dialog is shown only if it is not already
     * visible, which prevents a second show on repeated taps.
     */
    fun onBtnSettingsClicked() {
        if (roomSettingsDialog == null) {
            roomSettingsDialog = RoomSettingsDialog.newInstance(mActivity, password, StoryMainInfoMgr.isOwner(), 0)
            roomSettingsDialog?.setOnSettingsCallback(this)
        } else {
            roomSettingsDialog?.update(password, StoryMainInfoMgr.isOwner(), 0)
        }

        if (roomSettingsDialog!!.isShowing().not()) {
            roomSettingsDialog!!.show()
        }
    }

    /**
     * Background music plays only when enabled and the game is running; in every other case it is
     * stopped.
     */
    override fun onSettingsResult(roomType: Int, password: String?, bgmEnable: Boolean) {
        if (!bgmEnable) {
            GameBgmManager.stopBgm()
        } else if (StoryMainInfoMgr.isGaming()) {
            GameBgmManager.playBgm(14, true)
        } else {
            GameBgmManager.stopBgm()
        }
        //密码有效输入
        if (password != null || this.password != null) {
            if (password == null || password != this.password) {
                (presenter as StoryMainPresenter).changePassword(password)
            }
        }
    }

    override fun onDisconnected() {
        if (this.chatFragment != null) {
            this.chatFragment?.addSystemTip(0, "连接断开，请检查网络", "")
            this.chatFragment?.addSystemTip(0, "正在为你重连...", "")
            showToast("断线重连数据恢复中~")
        }
    }

    override fun getRoomNo(): String {
        return StoryMainInfoMgr.getRoomNo()
    }

    /**
     * isBack true replaces all stored room state with msg; false (from onPostCreate) renders what
     * is already stored.
     */
    override fun onLiveRoomInfoIssue(msg: Oao.SRoomInfo, isBack: Boolean) {
        if (isBack) {
            StoryMainInfoMgr.reset()
            StoryMainInfoMgr.setRoomInfo(msg)
        }

        this.liveRoomView?.onRoomInfo(msg)
        this.liveRoomView?.refreshRoomStatus(msg)
        //消息历史
        if (msg.statusInfo.msgsList != null && msg.statusInfo.msgsList.size > 0) {
            for (historyMsg in msg.statusInfo.msgsList) {
                onMessageHistory(historyMsg)
            }
        }

        // Only non-owners get the prompt to ask questions while the game is running.
        if (StoryMainInfoMgr.isOwner().not() && msg.statusInfo.statusType == Oao.OaoStatus.OAO_STATUS_GAMING) {
            chatFragment?.addSystemTip(0, "游戏进行中！快点击底部输入框进行提问吧~", "")
        }

        if (StoryMainInfoMgr.isGaming()) {
            GameBgmManager.playBgm(14, true)
        } else {
            GameBgmManager.stopBgm()
        }

        // The password tip appears only for a non-empty password.
        password = msg.pwd
        if (TextUtils.isEmpty(password).not()) {
            this.chatFragment?.addSystemTip(0, "房间密码为$password", "")
        }

        // Example: 3 clues while gaming gives a tip with the count 3 and a tappable "view" suffix
        // as the third argument.
        if (StoryMainInfoMgr.isGaming() && msg.statusInfo.clueListSize > 0) {
            chatFragment?.addSystemTip(0, "已获得${msg.statusInfo.clueListSize}条线索，点击查看>>", "点击查看>>")
        }
    }

    override fun onLiveRoomUserJoinIssue(msg: Live.SJoinRoom) {
        if (StoryMainInfoMgr.getRoomNo() == msg.roomNo) {
            this.liveRoomView?.onUserJoin(msg)

            // Users coming back (back true) rejoin without a join tip.
            if (msg.back.not()) {
                chatFragment?.addSystemTip(0, "${msg.position.user.nickName}进入了房间", msg.position.user.nickName)
            }
        }
    }

    override fun onLiveRoomUserLeaveIssue(msg: Live.SLeaveRoom) {
        if (StoryMainInfoMgr.getRoomNo() == msg.roomNo) {
            this.liveRoomView?.onUserLeave(msg)
        }
    }

    /**
     * The chat is cleared first so the new round starts without earlier messages; the game id
     * stored here is what onMessageGetGameResultItemClick checks later.
     */
    override fun onStoryGameStart(msg: Oao.SGameStart) {
        if (msg.roomNo == StoryMainInfoMgr.getRoomNo()) {
            chatFragment?.clearMessages()
            liveRoomView?.onGameStart(msg)

            StoryMainInfoMgr.setGameId(msg.gameId)
            this.chatFragment?.addSystemTip(0, "游戏开始，请玩家进行提问", "")
            this.chatFragment?.addSystemTip(0, "房主正在阅读汤底，请耐心等候", "")
            GameBgmManager.playBgm(14, true)
            // Only the owner gets the answer sheet, built from the answer stored in onStoryChange.
            if (StoryMainInfoMgr.isOwner()) {
                SoupBottomDialog.newInstance(StoryMainInfoMgr.getAnswer(), true).show(supportFragmentManager, "soupbottom")
            }
            hasAlert = false
        }
    }

    /**
     * The stored status is what onMessageGetGameResultItemClick compares against
     * OAO_STATUS_GAME_FINISHED.
     */
    override fun onGameStatus(msg: Oao.SStatusStart) {
        if (msg.roomNo == StoryMainInfoMgr.getRoomNo()) {
            liveRoomView?.onStatusStart(msg)
            val status = msg.oaoStatus
            StoryMainInfoMgr.setStatus(status)
        }
    }

    /**
     * Stores the new script, id, owner and answer and clears the draft; game id 0 makes a later
     * result-item tap show a toast instead of querying the old game.
     */
    override fun onStoryChange(msg: Oao.SChangeScript) {
        if (msg.roomNo == StoryMainInfoMgr.getRoomNo()) {
            liveRoomView?.onScriptChange(msg)

            StoryMainInfoMgr.setScript(msg.script)
            StoryMainInfoMgr.setScriptId(msg.script.scriptId)
            StoryMainInfoMgr.setOwnerUid(msg.script.owner.uid)
            StoryMainInfoMgr.setAnswer(msg.script.answer)
            StoryMainInfoMgr.setDraft("")
            StoryMainInfoMgr.setGameId(0)
            chatFragment?.apply {
                addSystemTip(AppController.get().systemCurrentTime, "房主更换了题目", "")
            }
        }
    }

    override fun onOwnerCanEndGameIssue(msg: Oao.SOwnerCanEndGame) {
    }

    /**
     * Cleanup runs in this order: guide released, room left, shared state reset, then the app
     * returns to the main screen; only non-owners see the closing toast.
     */
    override fun onRoomClose(msg: Live.SLiveFinish) {
        if (msg.roomNo == StoryMainInfoMgr.getRoomNo()) {
            if (StoryMainInfoMgr.isOwner().not()) {
                ToastUtil.showShortToast("房主离开房间，房间关闭")
            }
            StoryGuideManager.release()
            AppManager.get().leaveRoom()
            StoryMainInfoMgr.reset()
            ActivityStackUtil.backToMain(AppController.getContext())
        }
    }

    override fun onStoryMessage(msg: Oao.SOaoMessage) {
        if (msg.roomNo == StoryMainInfoMgr.getRoomNo()) {
            onMessageHistory(msg.msg)
        }
    }

    /**
     * Renders one Oao.Message and, for player text, also records it in ChatHistoryLoader.
     */
    private fun onMessageHistory(msg: Oao.Message) {
        //提问及房主回答
        if (msg.recalled) {
            // Only recalled questions and recalled written stories leave a tip; other recalled
            // types show nothing.
            if (msg.type == Oao.OaoMessageType.OAO_MESSAGE_TYPE_QUESTION) {
                chatFragment?.apply {
                    addSystemTip(0, "房主撤回了一条问题", "")
                }
            } else if (msg.type == Oao.OaoMessageType.OAO_MESSAGE_TYPE_WRITE_STORY) {
                chatFragment?.apply {
                    addSystemTip(0, "房主撤回了一个故事", "")
                }
            }
        } else {
            if (msg.type == Oao.OaoMessageType.OAO_MESSAGE_TYPE_COMMON || msg.type == Oao.OaoMessageType.OAO_MESSAGE_TYPE_QUESTION) {
                // isOwner is false when no room info is stored; opUid is true when the sender is
                // someone other than the local user.
                val isOwner = msg.player.uid == StoryMainInfoMgr.getRoomInfo()?.owner?.uid
                val opUid = msg.player.uid != UserSession.getInstance().getUserId()
                chatFragment?.apply {
                    addQuestionMessage(msg.msgId, msg.player.uid, msg.player.nickname, msg.player.avatar, if (isOwner) 1 else 0, opUid , msg.content)
                }

                // The own-message flag is opUid.not(); the last argument is 1 for others and 0 for
                // the local user.
                ChatHistoryLoader.cacheMessage(ReportChatMsg(ReportUser(msg.player.uid, msg.player.nickname, msg.player.avatar, if (isOwner) 1 else 0), opUid.not(),
                        msg.content, msg.createTs, if (opUid) 1 else 0))
            } else if (msg.type == Oao.OaoMessageType.OAO_MESSAGE_TYPE_ANSWER || msg.type == Oao.OaoMessageType.OAO_MESSAGE_TYPE_CORRECT) {
                chatFragment?.apply {
                    //被回复的问题
                    if (msg.parentId > 0) {
                        updateQuestionState(liveRoomView?.getAnswerMode() ?: 0, msg.parentId)
                    }

                    addAnswerMessage(msg.msgId, msg.player.uid, msg.player.nickname, msg.player.avatar,
                            if (msg.player.uid == StoryMainInfoMgr.getRoomInfo()?.owner?.uid) 1 else 0,
                            msg.player.uid != UserSession.getInstance().getUserId(),
                            msg.parentContent,
                            msg.answerType.number, msg.mark, msg.type == Oao.OaoMessageType.OAO_MESSAGE_TYPE_CORRECT)
                }

                // A marked answer or a YES answer lights the new-clue indicator; other answers do
                // not.
                if (msg.mark) {
                   liveRoomView?.onNewClue()
                } else if (msg.answerType == Oao.OaoAnswerType.OAO_ANSWER_TYPE_YES) {
                    liveRoomView?.onNewClue()
                }
            } else if (msg.type == Oao.OaoMessageType.OAO_MESSAGE_TYPE_WRITE_STORY || msg.type == Oao.OaoMessageType.OAO_MESSAGE_TYPE_CHECK_STORY) {
                if (msg.type == Oao.OaoMessageType.OAO_MESSAGE_TYPE_CHECK_STORY && msg.parentId > 0) {
                    chatFragment?.updateQuestionState(liveRoomView?.getAnswerMode() ?: 0, msg.parentId)
                }


                // A checked story is drawn with the parent author and text under kind 13, and a
                // written story with the sender and content under kind 12; in both the owner flag
                // reflects the local user, not the sender.
                if (msg.type == Oao.OaoMessageType.OAO_MESSAGE_TYPE_CHECK_STORY) {
                    chatFragment?.apply {
                        addStoryMessage(msg.msgId, msg.parentPlayer.uid, msg.parentPlayer.nickname, msg.parentPlayer.avatar, if (StoryMainInfoMgr.isOwner()) 1 else 0, 13, msg.parentContent, msg.checkStoryType.number)
                    }
                } else {
                    val isOwner = if (StoryMainInfoMgr.isOwner()) 1 else 0
                    val opUid = msg.player.uid != UserSession.getInstance().getUserId()
                    chatFragment?.apply {
                        addStoryMessage(msg.msgId, msg.player.uid, msg.player.nickname, msg.player.avatar, isOwner, 12, msg.content, msg.checkStoryType.number)
                    }

                    // Only written stories are cached, with the owner flag fixed at 0 and a last
                    // argument of 2.
                    ChatHistoryLoader.cacheMessage(ReportChatMsg(ReportUser(msg.player.uid, msg.player.nickname, msg.player.avatar, 0), opUid.not(),
                            msg.content, msg.createTs, 2))
                }
            } else if (msg.type == Oao.OaoMessageType.OAO_MESSAGE_TYPE_HINT) {
                // A hint is drawn like a question, cached with a prefix on its text, lights the
                // clue indicator and sets the stored hint-updated flag.
                val isOwner = msg.player.uid == StoryMainInfoMgr.getRoomInfo()?.owner?.uid
                val opUid = msg.player.uid != UserSession.getInstance().getUserId()
                chatFragment?.apply {
                    addQuestionMessage(msg.msgId, msg.player.uid, msg.player.nickname, msg.player.avatar, if (isOwner) 1 else 0, opUid, msg.content)
                }

                ChatHistoryLoader.cacheMessage(ReportChatMsg(ReportUser(msg.player.uid, msg.player.nickname, msg.player.avatar, if (isOwner) 1 else 0), opUid.not(),
                        "提示:${msg.content}", msg.createTs, if (opUid) 1 else 0))
                liveRoomView?.onNewClue()

                ProfileStorageUtil.setHintUpdated(true)
            }
        }
    }

    /**
     * Clues and hints are checked against separate stored read indexes; with a read index of 3,
     * clues 1 to 3 are marked read and clues 4 and 5 unread.
     */
    override fun onClueList(msg: Oao.SClueList) {
        if (msg.roomNo == StoryMainInfoMgr.getRoomNo()) {
            val clueList = msg.cluesList.map {
                GameClueWrap(it).apply {
                    val localClue = it.index <= ProfileStorageUtil.getReadClueIndex()
                    setRead(localClue)
                }
            }

            val hintList = msg.hintsList.map {
                GameClueWrap(it).apply {
                    val localClue = it.index <= ProfileStorageUtil.getReadHintIndex()
                    setRead(localClue)
                }
            }

            ClueListDialog.newInstance(clueList, hintList).show(supportFragmentManager, "clue_list")
        }
    }

    override fun onGameEnd(msg: Oao.SGameEnd) {
        if (msg.roomNo == StoryMainInfoMgr.getRoomNo()) {
            // Each of the three finish types adds its own tip with the winner's nickname where
            // present; any other type adds no tip.
            if (msg.finishType == Oao.OaoGameFinishType.OAO_GAME_FINISH_COMPLETE) {
                chatFragment?.apply {
                    addSystemTip(AppController.get().systemCurrentTime, "恭喜" + msg.winner.nickname + "推理出完整的故事", msg.winner.nickname)
                }
            } else if (msg.finishType == Oao.OaoGameFinishType.OAO_GAME_FINISH_INCOMPLETE) {
                chatFragment?.apply {
                    addSystemTip(AppController.get().systemCurrentTime, "${msg.winner.nickname}的答案离谜底很是接近，房主选择揭晓谜底", msg.winner.nickname)
                }
            } else if (msg.finishType == Oao.OaoGameFinishType.OAO_GAME_FINISH_NO_RESULT) {
                chatFragment?.apply {
                    addSystemTip(AppController.get().systemCurrentTime, "房主结束游戏，揭晓谜底", "")
                }
            }

            liveRoomView?.onGameEnd(msg)

            // Non-owners who have not seen the answer get a tappable tip offering to reveal it.
            if (msg.viewAnswer.not()) {
                if (StoryMainInfoMgr.isOwner().not()) {
                    chatFragment?.addSystemTip(0, "好奇吗？看了下次就玩不了了哦>>>", "好奇吗？看了下次就玩不了了哦>>>")
                }
            }

            hasAlert = msg.hasAlert()

            // On API 26 and later without overlay permission, a confirm dialog opens the overlay
            // settings with request 10101, and onActivityResult calls showOperateDialog once the
            // permission is granted; below API 26 no check is made.
            if (Build.VERSION.SDK_INT >= 26) {
                if (Settings.canDrawOverlays(mActivity).not()) {
                    DialogUtils.showConfirmDialog(this, "提示", "常驻查看汤底，需要开启上层悬浮窗权限",
                            DialogInterface.OnClickListener { p0, _ ->
                                p0.dismiss()
                                val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName"))
                                startActivityForResult(intent, 10101)
                            })
                } else {
                    showOperateDialog()
                }
            } else {
                showOperateDialog()
            }
            // Input and more panels are closed and music stopped whichever dialog path was taken.
            onRootViewClick()

            GameBgmManager.stopBgm()
        }
    }

    /**
     * With an alert, the owner gets the owner answer window and others the answer window for this
     * room and owner; without one, only the owner of a common room queries comments, and the
     * answer arrives in onQuerySoupCommentByYourselfCallback.
     */
    private fun showOperateDialog() {
        if (hasAlert) {
            if (StoryMainInfoMgr.isOwner()) {
                DialogUtils.showOwnerAnswerWindow()
            } else {
                DialogUtils.showAnswerWindow(StoryMainInfoMgr.getRoomNo(), StoryMainInfoMgr.getRoomInfo()?.owner?.uid, StoryMainInfoMgr.getRoomInfo()?.owner?.nickname)
            }
        } else {
            if (StoryMainInfoMgr.isOwner()) {
                val oaoType = StoryMainInfoMgr.getRoomInfo()?.oaoType

                if (oaoType == Defined.OaoType.OAO_COMMON) {
                    (currentPresenter() as StoryMainPresenter?)?.querySoupComment(StoryMainInfoMgr.getScriptId())
                }
            }
        }
    }

    /**
     * Only non-owners open a result screen; owner avatar and nickname come from the stored script,
     * and the room type picks the private or standard result activity.
     */
    override fun onGameResult(msg: Oao.SGameResult) {
        if (msg.roomNo == StoryMainInfoMgr.getRoomNo() && StoryMainInfoMgr.isOwner().not()) {
            val dataBean = GameResultData(msg)
            dataBean.setOwnerAvatar(StoryMainInfoMgr.getRoomInfo()?.statusInfo?.script?.owner?.avatar)
            dataBean.setOwnerNickname(StoryMainInfoMgr.getRoomInfo()?.statusInfo?.script?.owner?.nickname)
            if (StoryMainInfoMgr.getRoomInfo()?.oaoType == Defined.OaoType.OAO_PRIVATE) {
                PrivateStoryGameResultActivity.start(mActivity!!, dataBean)
            } else {
                GameResultActivityV2.start(mActivity!!, dataBean)
            }
        }
    }

    override fun onQuerySoupCommentByYourselfCallback(success: Boolean, data: StoryCommentResponse?, tips: String?) {
        // The rating dialog opens only when the query succeeded with no existing comment and the
        // activity is still alive.
        if (success && data == null && !isFinishing && isActivityActive()) {
            val v = StoryCommentDialog(this, null, true)
            v.setOnCommitListener(StoryCommentCommitListener(v, this))
            v.setOnReportListener(object : StoryCommentDialog.OnReportListener {
                override fun onReport(comment: StoryCommentResponse?) {

                    // A report is sent only while a script id other than 0 is stored.
                    if (StoryMainInfoMgr.getScriptId() != 0L) {
                        StoryReportHelper.report(this@StoryMainActivity,
                                StoryMainInfoMgr.getScriptId().toString(),
                                oaoType = StoryMainInfoMgr.getRoomInfo()?.oaoType?.number ?: 0
                        )
                    }
                }
            })
            v.show()
        }
    }

    override fun onSoupCommentHandleCallback(success: Boolean, tips: String?) {
        hideLoading()

        if (success) {
            showToast("感谢评分~")
        } else {
            showToast(tips)
        }
    }

    override fun onBestStory(msg: Oao.SBestStory) {
        if (msg.roomNo == StoryMainInfoMgr.getRoomNo()) {
            this.chatFragment?.apply {
                // Best-story entries have no message id or owner flag, so both are passed as 0.
                addStoryMessage(0, msg.player.uid, msg.player.nickname, msg.player.avatar, 0, 12, msg.content, 0)
            }
        }
    }

    override fun onRoomChangeHostActionIssue(msg: Live.SChangeHost) {
        if (msg.roomNo == StoryMainInfoMgr.getRoomNo()) {
            liveRoomView?.onChangeHost(msg)
        }
    }

    override fun onRoomChangeHost(msg: Room.SHostChange) {
        if (msg.roomNo == StoryMainInfoMgr.getRoomNo()) {
            this.chatFragment?.apply {
                addSystemTip(AppController.get().systemCurrentTime, "${msg.nickname}成为本场主持人", msg.nickname)

            }

            // The local user gets an extra toast when the new host's uid matches their own.
            if (msg.uid != null && msg.uid == UserSession.getInstance().getUserId()) {
                ToastUtil.showShortToast("你已成为房主")
            }

            liveRoomView?.onHostChange(msg)
        }
    }

    override fun onRoomWantToPlayNum(msg: Oao.SWantToPlay) {
        liveRoomView?.onWantToPlay(msg)
    }

    /**
     * The recall is applied by message id without a room-number check.
     */
    override fun onRoomMessageRevoke(msg: Oao.SRecallMsg) {
        chatFragment?.recallMessage(msg.msgId)
    }

    override fun onInCompleteStoryList(msg: Oao.SIncompleteStoryList) {
        if (msg.roomNo == StoryMainInfoMgr.getRoomNo()) {
            val msgList = ArrayList<StoryListResponse>()

            msg.msgsList.forEach {
                msgList.add(StoryListResponse().apply { message = it })
            }

            InCompleteStoryListBottomDialog.newInstance(msgList).show(supportFragmentManager, "story_list")
        }
    }

    override fun onGameItemUseIssue(msg: Item.SGameItemUse?) {

    }

    /**
     * msg!! throws on a null message; the room info is copied through its builder with the new
     * password because the stored object is not changed in place.
     */
    override fun onRoomPasswordChangedIssue(msg: Room.SRoomPwd?) {
        if (msg!!.roomNo == StoryMainInfoMgr.getRoomNo()) {
            password = msg.pwd
            if (StoryMainInfoMgr.getRoomInfo() != null) {
                StoryMainInfoMgr.updateRoomInfo(StoryMainInfoMgr.getRoomInfo()!!.toBuilder().setPwd(password).build())
            }

            if (StoryMainInfoMgr.isOwner()) {
                showToast("密码修改成功")
            }
        }
    }

    override fun createPresenter(): StoryMainPresenter {
        return StoryMainPresenter(this)
    }

    override fun isEventBusEnable(): Boolean {
        return true
    }

    /**
     * Keeps the screen on while the room is open.
     */
    override fun isKeepScreenOn() = true

    /**
     * These subscribers receive events because isEventBusEnable returns true; each runs on the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLiveRoomBottomMoreEvent(event: LiveBottomEvent) {
        liveRoomView?.onBottomMoreEvent(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLiveUserDetailEvent(event: LiveUserDetailEvent) {
        liveRoomView?.onUserDetailEvent(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLiveAvatarAnimLayerEvent(event: LiveAvatarAnimLayerEvent) {
        liveRoomView?.onAvatarAnimLayerEvent(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFirstDismissEvent(event: FirstDismissEvent) {
        (presenter as StoryMainPresenter).onFirstDismiss()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStoryTipsShowEvent(event: StoryTipsShowEvent) {
        (presenter as StoryMainPresenter).showTips(event.tipsType)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStoryClueDotRefreshEvent(event: StoryClueDotRefreshEvent) {
        liveRoomView?.refreshClueDot()
    }

    /**
     * The message callback is detached before disconnecting so later messages no longer reach this
     * activity; the in-room flag is cleared and music stopped before super runs.
     */
    override fun destroyActivity() {
        StoryMainInfoMgr.setMessageCallback(null)
        StoryMainInfoMgr.disconnect()
        RoomManager.get().release()

        liveRoomView?.release()
        StoryMainInfoMgr.isInRoom = false
        GameBgmManager.stopBgm()
        super.destroyActivity()
    }

    /**
     * super is not called, so leaving the screen is left entirely to the room view.
     */
    override fun onBackPressed() {
        liveRoomView?.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // ShareHelper sees every result first. The overlay check applies only to request 10101,
        // the code used in onGameEnd.
        ShareHelper.handleActivityResult(requestCode, resultCode, data)
        if (requestCode == 10101 && Build.VERSION.SDK_INT >= 26 && Settings.canDrawOverlays(mActivity)) {
            showOperateDialog()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onMessageItemOperateClick(isModify: Boolean, isStory: Boolean, position: Int, message: VLiveMessage, type: Int) {
        liveRoomView?.onMessageOperate(isModify, isStory, position, message, type)
    }

    override fun onMessageAvatarItemClick(item: VLiveMessage?) {
        this.liveRoomView?.onAvatarClick(item)
    }

    /**
     * Game id 0 (after a script change) gives a toast; a positive id queries the result only once
     * the stored status is finished, and otherwise nothing happens.
     */
    override fun onMessageGetGameResultItemClick(item: VLiveMessage?) {
        if (StoryMainInfoMgr.getGameId() > 0) {
            if (StoryMainInfoMgr.getStatus() == Oao.OaoStatus.OAO_STATUS_GAME_FINISHED) {
                (presenter as StoryMainPresenter).queryGameResult()
            }
        } else {
            ToastUtil.showShortToast("房主已换汤~")
        }
    }

    override fun onMessageGetClueListClick(item: VLiveMessage?) {
    }

    override fun onMessageRevokeItemClick(item: VLiveMessage?) {
        // A null item is ignored.
        if (item != null) {
            (currentPresenter() as StoryMainPresenter).revokeMessage(item)
        }
    }

    override fun onMessageModifyItemClick(item: VLiveMessage?) {
        this.liveRoomView?.showModifyDialog()
    }

    override fun onUserInfoCallback(detail: Result<UserResponse.DetailResponse>, isDialog: Boolean, showOperate: Boolean) {
        // Only requests not made for a dialog open a one-to-one chat with that user.
        if (isDialog.not()) {
            val one = ChatOne.create(detail.data.user.avatar, detail.data.user.nickname, detail.data.user.id)
            com.zenmelin.oao.module.chat.ChatActivity.start(mActivity, one)
        }
    }

    fun requestAudioPermissions() {
        this.liveRoomView?.onAudioPermissionGranted()
    }

    fun onCameraOrAudioNeverAskAgain() {
        showToast("请打开存储权限~")
    }

    /**
     * With no pending request the dialog's listener leads to settings; otherwise the listener
     * wraps the pending request.
     */
    private fun shouldShowPermissionRationaleDialog(request: PermissionRequest?) {
        if (request == null) {
            DialogUtils.showConfirmDialog(this, "权限申请", "为了确保分享体验，请务必开启存储权限（必须），请前往手机设置>应用权限管理>海龟汤，将所需权限打开", PermissionSettingsListener())
        } else {
            DialogUtils.showConfirmDialog(this, "权限申请", "为了确保分享体验，请务必开启存储权限（必须），请前往手机设置>应用权限管理>海龟汤，将所需权限打开", PermissionRequestListener(request))
        }
    }

    fun shouldShowRationaleForAudio(request: PermissionRequest?) {
        shouldShowPermissionRationaleDialog(request)
    }

    fun onAudioPermissionDenied2() {
        showToast("存储权限被拒绝，若有继续分享需要，请在设置中找到该应用并打开存储权限~")
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Grant results are forwarded to StoryMainActivityPermissionsDispatcher so a pending
        // permission request can complete.
        StoryMainActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults)
    }

    override fun onActivityDestroy() {
        mToast?.cancel()
        // Empties the shared history cache filled by onMessageHistory, so the next room starts
        // with no cached messages.
        ChatHistoryLoader.historyCache.clear()
        super.onActivityDestroy()
    }

    /**
     * Also called at game end to close the chat fragment's input and more panels.
     */
    fun onRootViewClick() {
        chatFragment?.hideInputPanel()
        chatFragment?.hideMorePanel()
    }

    companion object

}
