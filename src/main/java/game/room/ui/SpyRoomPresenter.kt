/*
 * Turns room UI events into protobuf messages sent through NettyFacade, and loads a room
 * background animation for the view. Most senders check network availability first, call
 * showNotNetwork and return when offline; the Boolean ones then return false, and true once the
 * message is handed to NettyFacade. Spy messages take the room from SpyGameState, while Oao and
 * host-change messages take ids from RoomManager. Background loading runs from a Glide prop lookup
 * to an Observable chosen by file type to a Show*Action callback that reaches the view through
 * getCurrentView, and only the latest load is kept in the disposable field.
 */
package game.room.ui

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import app.avatar.MetaDataManager
import app.base.BasePresenter
import app.base2.BaseModel
import app.common.res.ResourceHelper
import app.config.SpyAvatarView
import app.config.SpyGameState
import app.config.SpyRoomView
import app.image.transform.GlideApp
import app.listener.CallbackRouter
import app.model.RoomBg
import app.model4.ChatMessageItem
import app.net.ApiClient
import app.placeholder.EmptyMarkerTwo
import app.prop2.PropDataModel
import app.request.ApiSubscriber
import app.story.RoomManager
import app.util2.NetworkUtils
import app.util2.ToastUtil
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.zenmelin.oao.AppController
import com.zenmelin.wolf.common.communication.netty.NettyFacade
import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Live
import com.zenmelin.wolf.common.protocol.Oao
import com.zenmelin.wolf.common.protocol.Room
import com.zenmelin.wolf.common.protocol.Spy
import com.opensource.svgaplayer.SVGAVideoEntity
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import kk.MessageUtils
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * View calls go through view?., so they are skipped while the view is null.
 */
class SpyRoomPresenter(
    view: SpyAvatarView
) : BasePresenter<SpyAvatarView, BaseModel>(view), SpyRoomView {

    /**
     * Handles the password reply for isBanned: a false result or any error shows the same failure
     * toast, and a true result shows nothing.
     */
    class ChangePasswordCallback : ApiSubscriber<Boolean>() {
        override fun handleResult(result: Boolean) {
            if (result.not()) {
                ToastUtil.showToastWithDuration(0, "密码修改失败")
            }
        }

        override fun handleError(e: Throwable) {
            ToastUtil.showToastWithDuration(0, "密码修改失败")
        }
    }

    companion object {
        // Lets the resource callbacks reach the presenter's view.
        fun getCurrentView(presenter: SpyRoomPresenter): SpyAvatarView? = presenter.view
    }

    /**
     * Latest background animation load; loadResource replaces it and onDetach disposes it, while
     * addDisposable requests are not stored here.
     */
    private var disposable: Disposable? = null

    // Cancels the previous background load before subscribing to the new one.
    private fun <T : Any> loadResource(
        observable: Observable<T>,
        onNext: (T) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        // A null or already disposed subscription needs no cleanup; otherwise a load still running
        // is cancelled, so its late result never reaches the view.
        val sub = disposable
        if (sub?.isDisposed() == false) {
            sub.dispose()
        }
        // Work runs on the IO scheduler and results arrive on the Android main thread, where the
        // actions touch the view.
        disposable = observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ActionConsumer(onNext), ErrorConsumer(onError))
    }

    /**
     * Sends a CRoomPwd request with the password for the current spy room; the Boolean reply goes
     * to ChangePasswordCallback. The true return comes before any reply arrives.
     */
    override fun isBanned(password: String): Boolean {
        if (NetworkUtils.isNetworkAvailable(AppController.getContext()).not()) {
            showNotNetwork()
            return false
        }
        NettyFacade.sendForResult(
            Room.CRoomPwd.newBuilder()
                .setRoomNo(SpyGameState.roomNo)
                .setPwd(password ?: "")
                .setGameType(SpyGameState.gameType)
                .build()
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ChangePasswordCallback())
        return true
    }

    /**
     * Sends the description word as SPY_ACTION_DESC_WORD, expecting no reply.
     */
    override fun isWaitingPlayer(descWord: String): Boolean {
        if (NetworkUtils.isNetworkAvailable(AppController.getContext()).not()) {
            showNotNetwork()
            return false
        }
        NettyFacade.sendWithoutResult(
            Spy.CSpyAction.newBuilder()
                .setRoomNo(SpyGameState.roomNo)
                .setActionType(Spy.SpyActionType.SPY_ACTION_DESC_WORD)
                .setContent(descWord)
                .build()
        )
        return true
    }

    /**
     * Asks the server to recall the chat message item.msgId; if roomInfo or its oaoType is null,
     * OAO_COMMON is sent as the type.
     */
    override fun showPlayerInfo(item: ChatMessageItem) {
        if (NetworkUtils.isNetworkAvailable(AppController.getContext()).not()) {
            showNotNetwork()
            return
        }
        NettyFacade.sendWithoutResult(
            Oao.COaoAction.newBuilder()
                .setRoomNo(RoomManager.roomNo)
                .setGameId(RoomManager.gameId)
                .setActionType(Oao.OaoActionType.OAO_ACTION_RECALL)
                .setOaoType(RoomManager.roomInfo?.oaoType ?: Defined.OaoType.OAO_COMMON)
                .setMsgId(item.msgId)
                .setScriptId(RoomManager.scriptId)
                .build()
        )
    }

    /**
     * Unlike most senders here, this one sends without a network check.
     */
    override fun onSpyAction(content: String, actionType: Spy.SpyActionType) {
        NettyFacade.sendWithoutResult(
            Spy.CSpyAction.newBuilder()
                .setRoomNo(SpyGameState.roomNo)
                .setActionType(actionType)
                .setContent(content)
                .build()
        )
    }

    /**
     * Fetches the rule text over HTTP: on success data becomes the content, msg the title, and
     * isSuccess decides the button; any error shows a fixed text without a button. The
     * subscription goes to addDisposable, so loadResource never cancels it.
     */
    override fun showSpeakingState() {
        addDisposable(
            ApiClient.getUserApi().getSpyRule()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer { result ->
                        view?.showAvatarMessage(
                            content = result.data,
                            title = result.msg,
                            hasButton = result.isSuccess
                        )
                    },
                    Consumer {
                        view?.showAvatarMessage(
                            "未能正确获取游戏规则说明",
                            "查询失败", false
                        )
                    }
                )
        )
    }

    /**
     * Sends a SPY_ACTION_VOTE against uid; when MessageUtils.isSilenced() is true nothing is sent
     * and false is returned, with no network check.
     */
    override fun isMuted(uid: String): Boolean {
        if (MessageUtils.isSilenced()) {
            return false
        }
        NettyFacade.sendWithoutResult(
            Spy.CSpyAction.newBuilder()
                .setRoomNo(SpyGameState.roomNo)
                .setActionType(Spy.SpyActionType.SPY_ACTION_VOTE)
                .setTargetUid(uid)
                .build()
        )
        return true
    }

    /**
     * Requests the spy room's viewer list from index 0, at most 100 entries.
     */
    override fun onGameStart() {
        if (NetworkUtils.isNetworkAvailable(AppController.getContext()).not()) {
            showNotNetwork()
            return
        }
        NettyFacade.sendWithoutResult(
            Room.CViewerInfo.newBuilder()
                .setRoomNo(SpyGameState.roomNo)
                .setGameType(SpyGameState.gameType)
                .setLimit(100)
                .setViewerStartIndex(0)
                .build()
        )
    }

    override fun onGameEnd() {
        if (NetworkUtils.isNetworkAvailable(AppController.getContext()).not()) {
            showNotNetwork()
            return
        }
        NettyFacade.sendWithoutResult(
            Oao.COaoAction.newBuilder()
                .setRoomNo(RoomManager.roomNo).setGameId(RoomManager.gameId)
                .setActionType(Oao.OaoActionType.OAO_ACTION_FIRST_FINISH_VIEW_ANSWER)
                .build()
        )
    }

    /**
     * Sends OAO_ACTION_ANSWER targeting message.uid. forward gives the answer type unless it
     * equals 5, when mark gives it and the mark flag is set: forward 5 with mark 2 sends answer 2
     * marked, forward 3 sends answer 3 unmarked. The chosen number must be a defined
     * OaoAnswerType, because valueOf(int) returns null for unknown numbers and the builder rejects
     * null.
     */
    override fun updateSeat(message: ChatMessageItem, forward: Int, mark: Int) {
        if (NetworkUtils.isNetworkAvailable(AppController.getContext()).not()) {
            showNotNetwork()
            return
        }
        if (forward == 5) {
            NettyFacade.sendWithoutResult(
                Oao.COaoAction.newBuilder()
                    .setRoomNo(RoomManager.roomNo)
                    .setGameId(RoomManager.gameId)
                    .setActionType(Oao.OaoActionType.OAO_ACTION_ANSWER)
                    .setMsgId(message.msgId)
                    .setContent(message.content)
                    .setTargetUid(message.uid)
                    .setAnswer(Oao.OaoAnswerType.valueOf(mark))
                    .setScriptId(RoomManager.scriptId)
                    .setMark(true)
                    .build()
            )
        } else {
            NettyFacade.sendWithoutResult(
                Oao.COaoAction.newBuilder()
                    .setRoomNo(RoomManager.roomNo)
                    .setGameId(RoomManager.gameId)
                    .setActionType(Oao.OaoActionType.OAO_ACTION_ANSWER)
                    .setMsgId(message.msgId)
                    .setContent(message.content)
                    .setTargetUid(message.uid)
                    .setAnswer(Oao.OaoAnswerType.valueOf(forward))
                    .setScriptId(RoomManager.scriptId)
                    .build()
            )
        }
    }

    /**
     * Game type is fixed to SPY here rather than read from SpyGameState.
     */
    override fun setReady(ready: Boolean): Boolean {
        if (NetworkUtils.isNetworkAvailable(AppController.getContext()).not()) {
            showNotNetwork()
            return false
        }
        NettyFacade.sendWithoutResult(
            Room.CReadyOne.newBuilder()
                .setGameType(Defined.GameType.SPY)
                .setRoomNo(SpyGameState.roomNo)
                .setAction(ready)
                .build()
        )
        return true
    }

    /**
     * Without metadata for roomBg.roomId the view gets onAnimationLoaded with all three arguments
     * null, the same signal sent for a cleared load or an empty path.
     */
    override fun showVoteResult(roomBg: RoomBg) {
        val meta = MetaDataManager.getMetaById(roomBg.roomId)
        if (meta == null) {
            view?.onAnimationLoaded(null, null, null)
            return
        }
        // The anonymous target captures this presenter, reaching it through this@SpyRoomPresenter.
        GlideApp.with(ResourceHelper.context)
            .asProp()
            .detectKey("room_back")
            .load(MessageUtils.getPackUrl(meta))
            .into(object : CustomTarget<PropDataModel>() {
                override fun onLoadCleared(placeholder: Drawable?) {
                    getCurrentView(this@SpyRoomPresenter)?.onAnimationLoaded(null, null, null)
                }

                override fun onResourceReady(
                    resource: PropDataModel,
                    transition: Transition<in PropDataModel>?
                ) {
                    val path = resource.path
                    // The suffix picks the decoder: "bg.svga" goes to the SVGA branch and "bg.png"
                    // to the bitmap branch; endsWith is case-sensitive, so "BG.SVGA" is loaded as
                    // a bitmap.
                    if (path.isEmpty()) {
                        getCurrentView(this@SpyRoomPresenter)?.onAnimationLoaded(null, null, null)
                    } else if (path.endsWith(".svga")) {
                        // CallbackRouter is the Observable's source; its results go to
                        // ShowSvgaAction, its failures to ShowSvgaErrorAction.
                        loadResource(
                            Observable.create<SVGAVideoEntity>(CallbackRouter(path, 5)),
                            ShowSvgaAction(this@SpyRoomPresenter),
                            ShowSvgaErrorAction(this@SpyRoomPresenter)
                        )
                    } else {
                        loadResource(
                            Observable.create<Bitmap>(CallbackRouter(path, 6)),
                            ShowBitmapAction(this@SpyRoomPresenter),
                            ShowBitmapErrorAction(this@SpyRoomPresenter)
                        )
                    }
                }
            })
    }

    /**
     * Sends CLeaveRoom for the current spy room and game type.
     */
    override fun isHost(): Boolean {
        if (NetworkUtils.isNetworkAvailable(AppController.getContext()).not()) {
            showNotNetwork()
            return false
        }
        NettyFacade.sendWithoutResult(
            Room.CLeaveRoom.newBuilder()
                .setGameType(SpyGameState.gameType)
                .setRoomNo(SpyGameState.roomNo)
                .build()
        )
        return true
    }

    /**
     * Follows the same forward == 5 rule as updateSeat but sends OAO_ACTION_CORRECT, targeting
     * message.user's id or an empty uid when the message has no user.
     */
    override fun refreshSeat(message: ChatMessageItem, forward: Int, mark: Int) {
        if (NetworkUtils.isNetworkAvailable(AppController.getContext()).not()) {
            showNotNetwork()
            return
        }
        if (forward == 5) {
            NettyFacade.sendWithoutResult(
                Oao.COaoAction.newBuilder()
                    .setRoomNo(RoomManager.roomNo)
                    .setGameId(RoomManager.gameId)
                    .setActionType(Oao.OaoActionType.OAO_ACTION_CORRECT)
                    .setMsgId(message.msgId)
                    .setContent(message.content)
                    .setTargetUid(message.user?.id ?: "")
                    .setAnswer(Oao.OaoAnswerType.valueOf(mark))
                    .setScriptId(RoomManager.scriptId)
                    .setMark(true)
                    .build()
            )
        } else {
            NettyFacade.sendWithoutResult(
                Oao.COaoAction.newBuilder()
                    .setRoomNo(RoomManager.roomNo)
                    .setGameId(RoomManager.gameId)
                    .setActionType(Oao.OaoActionType.OAO_ACTION_CORRECT)
                    .setMsgId(message.msgId)
                    .setContent(message.content)
                    .setTargetUid(message.user?.id ?: "")
                    .setAnswer(Oao.OaoAnswerType.valueOf(forward))
                    .setScriptId(RoomManager.scriptId)
                    .build()
            )
        }
    }

    /**
     * Sends a CChangeHost request in the RoomManager room with mark as target uid, entry id 0, and
     * both isRequest and approval set.
     */
    override fun checkSeatAvailable(
        mark: String,
        roomViewScrollY: Int,
        checkContentScrollXY: Boolean,
        checkContentScrollXN: Boolean
    ): Boolean {
        if (NetworkUtils.isNetworkAvailable(AppController.getContext()).not()) {
            showNotNetwork()
            return false
        }
        NettyFacade.sendWithoutResult(
            Live.CChangeHost.newBuilder()
                .setRoomNo(RoomManager.roomNo)
                .setIsRequest(true)
                .setTargetUid(mark ?: "")
                .setEntryId(0)
                .setGameType(RoomManager.gameType)
                .setApproval(true)
                .build()
        )
        return true
    }

    /**
     * Sends OAO_ACTION_CHECK_STORY for message.msgId; mark must be a defined OaoCheckStoryType
     * number.
     */
    override fun showSeatStatus(message: ChatMessageItem, mark: Int) {
        if (NetworkUtils.isNetworkAvailable(AppController.getContext()).not()) {
            showNotNetwork()
            return
        }
        NettyFacade.sendWithoutResult(
            Oao.COaoAction.newBuilder()
                .setRoomNo(RoomManager.roomNo)
                .setGameId(RoomManager.gameId)
                .setActionType(Oao.OaoActionType.OAO_ACTION_CHECK_STORY)
                .setMsgId(message.msgId)
                .setCheckType(Oao.OaoCheckStoryType.valueOf(mark))
                .setScriptId(RoomManager.scriptId)
                .build()
        )
    }

    override fun createModel(): BaseModel {
        return EmptyMarkerTwo()
    }

    override fun onAttach() {}

    /**
     * Cancels a background load still running so it cannot call the view after detach;
     * addDisposable requests are not touched here.
     */
    override fun onDetach() {
        val sub = disposable
        if (sub?.isDisposed() == false) {
            sub.dispose()
        }
    }

}
