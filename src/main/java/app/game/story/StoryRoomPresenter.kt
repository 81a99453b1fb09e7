/*
 * Turns view actions in a story room into server messages and loads the room's background
 * resource. Most methods first check either network availability (calling showNotNetwork on
 * failure) or MessageUtils.isNotInGame, then build a protobuf request stamped with the room
 * number, game id or type and script id read from RoomManager, and hand it to NettyFacade without
 * waiting for a reply. The Boolean-returning methods return false when their guard fails and true
 * once the message has been handed off. HTTP calls through ApiClient run on the IO scheduler,
 * deliver on the main thread, report to the view and are registered with addDisposable. Background
 * decoding is the one exception: it goes through the shared subscription field, which
 * subscribeLoad replaces and onDetach disposes.
 */
package app.game.story

import android.graphics.drawable.Drawable
import android.widget.Toast
import app.avatar.MetaDataManager
import app.base.BasePresenter
import app.base2.BaseModel
import app.common.MessageUtils
import app.common.res.ResourceHelper
import app.game.story3.ScriptNote
import app.image.transform.GlideApp
import app.island.SimpleQuestion
import app.listener.CallbackRouter
import app.model.RoomBg
import app.model4.ChatMessageItem
import app.net.ApiClient
import app.placeholder.EmptyMarkerOne
import app.prop2.PropDataModel
import app.request.ApiSubscriber
import app.story.RoomManager
import app.story.view.GameRoomPresenter
import app.story.view.StoryAnimationView
import app.util2.LogUtils
import app.util2.NetworkUtils
import app.util2.ToastUtil
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.zenmelin.oao.AppController
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.module.game.story.data.PraiseStoryBody
import com.zenmelin.oao.module.game.story.data.StoryCommentResponse
import com.zenmelin.oao.module.game.story.island.data.CardInfo
import com.zenmelin.wolf.common.communication.netty.NettyFacade
import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Item
import com.zenmelin.wolf.common.protocol.Live
import com.zenmelin.wolf.common.protocol.Oao
import com.zenmelin.wolf.common.protocol.Room
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Every view callback goes through view?., so results that arrive while no view is attached are
 * dropped instead of failing.
 */
class StoryRoomPresenter(mView: StoryAnimationView?) : BasePresenter<StoryAnimationView, BaseModel>(mView), GameRoomPresenter {

    /**
     * Holds the single background-decoding stream started by subscribeLoad. Only that method
     * assigns it. It is disposed when a newer load starts or in onDetach, and it is kept apart
     * from the streams passed to addDisposable.
     */
    private var subscription: Disposable? = null

    /**
     * Supplies the base class's model; none of this class's own methods read it.
     */
    override fun createModel(): BaseModel {
        return EmptyMarkerOne()
    }

    // Replaces the running background load, if any, with the given one
    private fun <T : Any> subscribeLoad(observable: Observable<T>, onNext: (T) -> Unit, onError: (Throwable) -> Unit) {
        // Disposing first stops an earlier load from reaching the view after a newer background
        // was chosen. Without it, two quick setAdapter calls would both deliver, and whichever
        // finished last would win even if it was the older one.
        subscription?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        // Work runs on the IO scheduler and results come back on the main thread, so the onNext
        // and onError handlers may touch the view directly.
        subscription = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(onNext, onError)
    }

    /**
     * Resolves the background in stages: metadata lookup by roomId, a Glide fetch of that
     * resource's URL into a PropDataModel, then a decode chosen by the file path. Each dead end
     * calls onAnimationLoaded(null, null, null), so the view has one empty state to handle.
     */
    override fun setAdapter(roomBg: RoomBg) {
        val params = MetaDataManager.getMetaById(roomBg.roomId)
        // No metadata for this room id means nothing is fetched; the view gets the all-null result
        // immediately.
        if (params == null) {
            view?.onAnimationLoaded(null, null, null)
        } else {
            // The URL comes from MessageUtils.getResourceUrl on the metadata, and an anonymous
            // CustomTarget receives the result instead of an ImageView.
            GlideApp.with(ResourceHelper.context).asProp().detectKey("room_back")
                .load(MessageUtils.getResourceUrl(params))
                .into(object : CustomTarget<PropDataModel>() {
                    // Glide calls this when the target's resource is released or the load is
                    // cancelled, so the view is reset to the empty state rather than keep showing
                    // a resource no longer held.
                    override fun onLoadCleared(placeholder: Drawable?) {
                        view?.onAnimationLoaded(null, null, null)
                    }

                    override fun onResourceReady(resource: PropDataModel, transition: Transition<in PropDataModel>?) {
                        val bgPath = resource.path
                        // An empty path is treated like missing metadata and gives the same
                        // all-null result.
                        if (bgPath.isEmpty()) {
                            view?.onAnimationLoaded(null, null, null)
                        } else if (bgPath.endsWith(".svga", false)) {
                            subscribeLoad(
                                Observable.create(CallbackRouter(bgPath, 7)),
                                SvgaLoadCallback(this@StoryRoomPresenter),
                                ErrorCallback(this@StoryRoomPresenter)
                            )
                        } else {
                            subscribeLoad(
                                Observable.create(CallbackRouter(bgPath, 8)),
                                BitmapCallback(this@StoryRoomPresenter),
                                ErrorCallbackSecond(this@StoryRoomPresenter)
                            )
                        }
                    }
                })
        }
    }

    /**
     * Asks for the current room's viewer list from index 0, with a limit of 100 entries. Without a
     * network connection it only calls showNotNetwork.
     */
    override fun onGameStart() {
        if (!NetworkUtils.isNetworkAvailable(AppController.getContext())) {
            showNotNetwork()
        } else {
            NettyFacade.sendWithoutResult(
                Room.CViewerInfo.newBuilder()
                    .setRoomNo(RoomManager.roomNo)
                    .setLimit(100)
                    .setViewerStartIndex(0)
                    .build()
            )
        }
    }

    /**
     * Sends the first-finish-view-answer action for the current room and game.
     */
    override fun onGameEnd() {
        if (!NetworkUtils.isNetworkAvailable(AppController.getContext())) {
            showNotNetwork()
        } else {
            NettyFacade.sendWithoutResult(
                Oao.COaoAction.newBuilder()
                    .setRoomNo(RoomManager.roomNo)
                    .setGameId(RoomManager.gameId)
                    .setActionType(Oao.OaoActionType.OAO_ACTION_FIRST_FINISH_VIEW_ANSWER)
                    .build()
            )
        }

    }

    /**
     * The argument is sent as the content of a write-story action together with the current script
     * id.
     */
    override fun showAlert(password: String?) {
        if (!NetworkUtils.isNetworkAvailable(AppController.getContext())) {
            showNotNetwork()
        } else {
            NettyFacade.sendWithoutResult(
                Oao.COaoAction.newBuilder()
                    .setRoomNo(RoomManager.roomNo)
                    .setGameId(RoomManager.gameId)
                    .setActionType(Oao.OaoActionType.OAO_ACTION_WRITE_STORY)
                    .setScriptId(RoomManager.scriptId)
                    .setContent(password)
                    .build()
            )
        }
    }

    /**
     * Sends a hint action carrying the given content.
     */
    override fun showMessage(content: String?) {
        if (!NetworkUtils.isNetworkAvailable(AppController.getContext())) {
            showNotNetwork()
        } else {
            NettyFacade.sendWithoutResult(
                Oao.COaoAction.newBuilder()
                    .setRoomNo(RoomManager.roomNo)
                    .setGameId(RoomManager.gameId)
                    .setActionType(Oao.OaoActionType.OAO_ACTION_HINT)
                    .setContent(content)
                    .build()
            )
        }
    }

    /**
     * Handles the reply to the room-password request and expects its data to be a Boolean. A false
     * result and an error both show the same short toast; true shows nothing.
     */
    class PasswordChangeObserver : ApiSubscriber<Any?>() {
        override fun handleResult(data: Any?) {
            if (!(data as Boolean)) {
                ToastUtil.showToastWithDuration(Toast.LENGTH_SHORT, "密码修改失败")
            }
        }

        override fun handleError(throwable: Throwable) {
            ToastUtil.showToastWithDuration(Toast.LENGTH_SHORT, "密码修改失败")
        }
    }

    /**
     * Sends the room password, with null replaced by an empty string, and subscribes for the
     * reply. The method returns true as soon as the request is subscribed, so the return value
     * reflects only the network check. The server's answer arrives later through
     * PasswordChangeObserver.
     */
    override fun isValid(password: String?): Boolean {
        if (!NetworkUtils.isNetworkAvailable(AppController.getContext())) {
            showNotNetwork()
            return false
        } else {
            NettyFacade.sendForResult(
                Room.CRoomPwd.newBuilder()
                    .setRoomNo(RoomManager.roomNo)
                    .setPwd(password ?: "")
                    .build()
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(PasswordChangeObserver())
        }
        return true
    }

    /**
     * Sends a note operation of type ENTITY_OP_TRANSFORM on the note identified by its type and
     * id. oaoType falls back to OAO_COMMON when RoomManager.roomInfo is null. The note must not be
     * null: the !! throws before anything is sent.
     */
    override fun canPlayCard(note: ScriptNote?): Boolean {
        if (!NetworkUtils.isNetworkAvailable(AppController.getContext())) {
            showNotNetwork()
            return false
        } else {
            NettyFacade.sendWithoutResult(
                Oao.COaoAction.newBuilder()
                    .setRoomNo(RoomManager.roomNo)
                    .setGameId(RoomManager.gameId)
                    .setActionType(Oao.OaoActionType.OAO_ACTION_NOTE_OP)
                    .setOaoType(RoomManager.roomInfo?.oaoType ?: Defined.OaoType.OAO_COMMON)
                    .setScriptId(RoomManager.scriptId)
                    .setNoteType(note!!.type)
                    .setNoteIndex(note.id)
                    .setEntityOpType(Defined.EntityOpType.ENTITY_OP_TRANSFORM)
                    .build()
            )
        }
        return true
    }

    /**
     * Guarded by MessageUtils.isNotInGame rather than the network check. When the guard fails it
     * returns false without sending; otherwise it sends the question and answer as a custom
     * script.
     */
    override fun canUseItem(question: SimpleQuestion): Boolean {
        val isNotInGame = MessageUtils.isNotInGame()
        if (isNotInGame) {
            return false
        }

        NettyFacade.sendWithoutResult(
            Room.CCustomizeScript.newBuilder()
                .setRoomNo(RoomManager.roomNo)
                .setGameType(RoomManager.gameType)
                .setQuestion(question.question)
                .setAnswer(question.answer)
                .build()
        )
        return true
    }

    /**
     * Sends CDistributeIdCard with canceled set to true. It pairs with showCards, which sends the
     * same message type with canceled set to false and the card list.
     */
    override fun isLoading(): Boolean {
        val isNotInGame = MessageUtils.isNotInGame()
        if (isNotInGame) {
            return false
        }

        NettyFacade.sendWithoutResult(
            Room.CDistributeIdCard.newBuilder()
                .setRoomNo(RoomManager.roomNo)
                .setGameType(RoomManager.gameType)
                .setCanceled(true)
                .build()
        )
        return true
    }

    /**
     * Requests a script change to question.id, widened to Long. Unlike most actions, it sets no
     * game id.
     */
    override fun canJoin(question: SimpleQuestion): Boolean {
        val isNotInGame = MessageUtils.isNotInGame()
        if (isNotInGame) {
            return false
        }

        NettyFacade.sendWithoutResult(
            Oao.COaoAction.newBuilder()
                .setRoomNo(RoomManager.roomNo)
                .setActionType(Oao.OaoActionType.OAO_ACTION_CHANGE_SCRIPT)
                .setScriptId(question.id.toLong())
                .build()
        )
        return true
    }

    /**
     * The caller fills in the item-specific fields. This method stamps the room number, game id
     * and game type onto the same builder, so the caller's builder is mutated, then builds and
     * sends it.
     */
    override fun sendItemUse(builder: Item.CGameItemUse.Builder) {
        if (!NetworkUtils.isNetworkAvailable(AppController.getContext())) {
            showNotNetwork()
        } else {
            NettyFacade.sendWithoutResult(
                builder
                    .setRoomNo(RoomManager.roomNo)
                    .setGameId(RoomManager.gameId)
                    .setGameType(RoomManager.gameType)
                    .build()
            )
        }
    }

    /**
     * Sends a recall action for the message identified by item.msgId.
     */
    override fun onPlayerChanged(item: ChatMessageItem) {
        if (!NetworkUtils.isNetworkAvailable(AppController.getContext())) {
            showNotNetwork()
        } else {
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
    }

    /**
     * Sends CReadyOne with the given flag as its action.
     */
    override fun isEnabled(action: Boolean): Boolean {
        if (!NetworkUtils.isNetworkAvailable(AppController.getContext())) {
            showNotNetwork()
            return false
        } else {
            NettyFacade.sendWithoutResult(
                Room.CReadyOne.newBuilder()
                    .setRoomNo(RoomManager.roomNo)
                    .setAction(action)
                    .build()
            )
        }
        return true
    }

    /**
     * There is no network check here. The action becomes QUESTION only when a game is running
     * (gameId > 0), the status is GAMING and the user is not the owner. For example, gameId 12
     * while gaming and not owner gives QUESTION; the owner at that moment, or any gameId of 0,
     * gives COMMON_CHAT.
     */
    override fun hideMessage(content: String) {
        NettyFacade.sendWithoutResult(
            Oao.COaoAction.newBuilder()
                .setRoomNo(RoomManager.roomNo)
                .setGameId(RoomManager.gameId)
                .setActionType(if (RoomManager.gameId > 0 && RoomManager.status == Oao.OaoStatus.OAO_STATUS_GAMING && !RoomManager.isSelfOwner()) Oao.OaoActionType.OAO_ACTION_QUESTION else Oao.OaoActionType.OAO_ACTION_COMMON_CHAT)
                .setContent(content)
                .setScriptId(RoomManager.scriptId)
                .build()
        )
    }

    /**
     * Same fields as hideMessage, but the action type is fixed to COMMON_CHAT whatever the game
     * state.
     */
    override fun showTitle(content: String) {
        NettyFacade.sendWithoutResult(
            Oao.COaoAction.newBuilder()
                .setRoomNo(RoomManager.roomNo)
                .setGameId(RoomManager.gameId)
                .setActionType(Oao.OaoActionType.OAO_ACTION_COMMON_CHAT)
                .setContent(content)
                .setScriptId(RoomManager.scriptId)
                .build()
        )
    }

    /**
     * Sends an ask-for-hint action for the current game.
     */
    override fun isReady(): Boolean {
        if (!NetworkUtils.isNetworkAvailable(AppController.getContext())) {
            showNotNetwork()
            return false
        } else {
            NettyFacade.sendWithoutResult(
                Oao.COaoAction.newBuilder()
                    .setRoomNo(RoomManager.roomNo)
                    .setGameId(RoomManager.gameId)
                    .setActionType(Oao.OaoActionType.OAO_ACTION_ASK_FOR_HINT)
                    .build()
            )
        }
        return true
    }

    /**
     * Mirrors canPlayCard but with ENTITY_OP_DELETE; the note parameter is non-null here, so no !!
     * is needed.
     */
    override fun checkCard(note: ScriptNote): Boolean {
        if (!NetworkUtils.isNetworkAvailable(AppController.getContext())) {
            showNotNetwork()
            return false
        } else {
            NettyFacade.sendWithoutResult(
                Oao.COaoAction.newBuilder()
                    .setRoomNo(RoomManager.roomNo)
                    .setGameId(RoomManager.gameId)
                    .setActionType(Oao.OaoActionType.OAO_ACTION_NOTE_OP)
                    .setOaoType(RoomManager.roomInfo?.oaoType ?: Defined.OaoType.OAO_COMMON)
                    .setScriptId(RoomManager.scriptId)
                    .setNoteType(note.type)
                    .setNoteIndex(note.id)
                    .setEntityOpType(Defined.EntityOpType.ENTITY_OP_DELETE)
                    .build()
            )
        }
        return true
    }

    /**
     * Sends CLeaveRoom for the current room and game type.
     */
    override fun isGameOver(): Boolean {
        if (!NetworkUtils.isNetworkAvailable(AppController.getContext())) {
            showNotNetwork()
            return false
        } else {
            NettyFacade.sendWithoutResult(
                Room.CLeaveRoom.newBuilder()
                    .setGameType(
                        RoomManager.gameType
                    ).setRoomNo(RoomManager.roomNo)
                    .build()
            )
        }
        return true
    }

    /**
     * Starts a vote among the given uids. An empty list is sent as is.
     */
    override fun isAllReady(uids: ArrayList<String>): Boolean {
        val isNotInGame = MessageUtils.isNotInGame()
        if (isNotInGame) {
            return false
        }

        NettyFacade.sendWithoutResult(
            Room.CStartVote.newBuilder()
                .setRoomNo(RoomManager.roomNo)
                .setGameType(RoomManager.gameType)
                .addAllUids(uids)
                .build()
        )

        return true
    }
    
    /**
     * Ends the game with oaoType fixed to OAO_COMMON and msgId 0. isLocked also sends END_GAME,
     * but behind a network check, with the room's own oaoType and a target uid.
     */
    override fun clearState() {
        val isNotInGame = MessageUtils.isNotInGame()
        if (isNotInGame) {
            return
        }
        NettyFacade.sendWithoutResult(
                Oao.COaoAction.newBuilder()
                        .setRoomNo(RoomManager.roomNo)
                        .setGameId(RoomManager.gameId)
                        .setOaoType(Defined.OaoType.OAO_COMMON)
                        .setActionType(Oao.OaoActionType.OAO_ACTION_END_GAME)
                        .setMsgId(0)
                        .setScriptId(RoomManager.scriptId)
                        .build()
        )
    }

    /**
     * Casts a vote for the given uid in the current room.
     */
    override fun checkName(uid: String): Boolean {
        val isNotInGame = MessageUtils.isNotInGame()
        if (isNotInGame) {
            return false
        }

        NettyFacade.sendWithoutResult(
            Room.CVote.newBuilder()
                .setRoomNo(RoomManager.roomNo)
                .setGameType(RoomManager.gameType)
                .setTargetUid(uid)
                .build()
        )
        return true
    }

    /**
     * Publishes the id card of the given uid. The in-game guard returns silently because this
     * method has no result.
     */
    override fun showNotice(uid: String) {
        val isNotInGame = MessageUtils.isNotInGame()
        if (isNotInGame) {
            return
        }

        NettyFacade.sendWithoutResult(
            Room.CPublishIdCard.newBuilder()
                .setRoomNo(RoomManager.roomNo)
                .setGameType(RoomManager.gameType)
                .setUid(uid)
                .build()
        )
    }

    /**
     * Sends END_GAME carrying the room's oaoType, falling back to OAO_COMMON, and the message as
     * target uid, with null sent as an empty string.
     */
    override fun isLocked(message: String?): Boolean {
        if (!NetworkUtils.isNetworkAvailable(AppController.getContext())) {
            showNotNetwork()
            return false
        } else {
            NettyFacade.sendWithoutResult(
                Oao.COaoAction.newBuilder()
                    .setRoomNo(RoomManager.roomNo)
                    .setGameId(RoomManager.gameId)
                    .setActionType(Oao.OaoActionType.OAO_ACTION_END_GAME)
                    .setOaoType(RoomManager.roomInfo?.oaoType ?: Defined.OaoType.OAO_COMMON)
                    .setScriptId(RoomManager.scriptId)
                    .setTargetUid(message ?: "")
                    .build()
            )
        }
        return true
    }

    /**
     * Sends the start-game action for the current room and game.
     */
    override fun hasPermission(): Boolean {
        if (!NetworkUtils.isNetworkAvailable(AppController.getContext())) {
            showNotNetwork()
            return false
        } else {
            NettyFacade.sendWithoutResult(
                Oao.COaoAction.newBuilder()
                    .setRoomNo(RoomManager.roomNo)
                    .setGameId(RoomManager.gameId)
                    .setActionType(Oao.OaoActionType.OAO_ACTION_START_GAME)
                    .build()
            )
        }
        return true
    }

    /**
     * Maps the parameters onto CChangeHost: isSuccess becomes isRequest, message becomes targetUid
     * (null sent as ""), isInvite becomes entryId and action becomes approval.
     */
    override fun checkCondition(message: String?, isInvite: Int, isSuccess: Boolean, action: Boolean): Boolean {
        if (!NetworkUtils.isNetworkAvailable(AppController.getContext())) {
            showNotNetwork()
            return false
        } else {
            NettyFacade.sendWithoutResult(
                Live.CChangeHost.newBuilder()
                    .setRoomNo(RoomManager.roomNo)
                    .setIsRequest(isSuccess)
                    .setTargetUid(message ?: "")
                    .setEntryId(isInvite)
                    .setGameType(RoomManager.gameType)
                    .setApproval(action)
                    .build()
            )
        }
        return true
    }

    /**
     * Fetches the placeholder text over HTTP. Failures are dropped by IgnoreErrorConsumer, and the
     * stream is registered with addDisposable.
     */
    override fun showLoading4() {
        val disposable = ApiClient.getUserApi().getPlaceholder().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { result ->
                val result1 = result as Result<String>
                // The view is updated only when the call succeeded and data is neither null nor
                // empty; otherwise nothing happens.
                if (result1.isSuccess()) {
                    if (!result1.data.isNullOrEmpty()) {
                        view?.showPlaceholder(result1.data)
                    }
                }
            }, IgnoreErrorConsumer())
        addDisposable(disposable)
    }

    /**
     * Requests the game result, passing the room's oaoType (or OAO_COMMON) and the current script
     * id.
     */
    override fun getGameResult() {
        if (!NetworkUtils.isNetworkAvailable(AppController.getContext())) {
            showNotNetwork()
        } else {
            NettyFacade.sendWithoutResult(
                Oao.COaoAction.newBuilder()
                    .setRoomNo(RoomManager.roomNo)
                    .setGameId(RoomManager.gameId)
                    .setActionType(Oao.OaoActionType.OAO_ACTION_GET_GAME_RESULT)
                    .setOaoType(RoomManager.roomInfo?.oaoType ?: Defined.OaoType.OAO_COMMON)
                    .setScriptId(RoomManager.scriptId)
                    .build()
            )
        }
    }

    /**
     * Requests the incomplete stories for the current script.
     */
    override fun hideLoading4() {
        if (!NetworkUtils.isNetworkAvailable(AppController.getContext())) {
            showNotNetwork()
        } else {
            NettyFacade.sendWithoutResult(
                Oao.COaoAction.newBuilder()
                    .setRoomNo(RoomManager.roomNo)
                    .setGameId(RoomManager.gameId)
                    .setActionType(Oao.OaoActionType.OAO_ACTION_GET_INCOMPLETE_STORIES)
                    .setScriptId(RoomManager.scriptId)
                    .build()
            )
        }
    }

    /**
     * A note operation with ENTITY_OP_LIST and no note type or index, so it asks for the list
     * rather than acting on one note.
     */
    override fun showResult() {
        if (!NetworkUtils.isNetworkAvailable(AppController.getContext())) {
            showNotNetwork()
        } else {
            NettyFacade.sendWithoutResult(
                Oao.COaoAction.newBuilder()
                    .setRoomNo(RoomManager.roomNo)
                    .setGameId(RoomManager.gameId)
                    .setActionType(Oao.OaoActionType.OAO_ACTION_NOTE_OP)
                    .setOaoType(RoomManager.roomInfo?.oaoType ?: Defined.OaoType.OAO_COMMON)
                    .setScriptId(RoomManager.scriptId)
                    .setEntityOpType(Defined.EntityOpType.ENTITY_OP_LIST)
                    .build()
            )
        }
    }

    /**
     * Converts each CardInfo into an HgdIdCard, sending a null desc as "". cards must not be null
     * because of the !!. An empty list still sends the request, with no cards and canceled false.
     */
    override fun showCards(cards: MutableList<CardInfo>?) {
        val isNotInGame = MessageUtils.isNotInGame()
        if (isNotInGame) {
            return
        }

        // The builder is created before the mapping; the cards and the canceled flag are added
        // only at send time.
        val request = Room.CDistributeIdCard.newBuilder()
                .setRoomNo(RoomManager.roomNo)
                .setGameType(RoomManager.gameType)

        val idCards = cards!!.map {
            Defined.HgdIdCard.newBuilder()
                    .setIdName(it.name)
                    .setIdDesc(it.desc ?: "")
                    .setNumber(it.count)
                    .build()
        }

        NettyFacade.sendWithoutResult(
                request.addAllIdCards(idCards)
                        .setCanceled(false)
                        .build()
        )
    }

    /**
     * A note operation with ENTITY_OP_ADD that carries the note type and payload. No note index is
     * set because the note is new.
     */
    override fun canSendNote(noteType: Oao.NoteType, payload: String): Boolean {
        if (!NetworkUtils.isNetworkAvailable(AppController.getContext())) {
            showNotNetwork()
            return false
        } else {
            NettyFacade.sendWithoutResult(
                    Oao.COaoAction.newBuilder()
                            .setRoomNo(RoomManager.roomNo)
                            .setGameId(RoomManager.gameId)
                            .setActionType(Oao.OaoActionType.OAO_ACTION_NOTE_OP)
                            .setOaoType(RoomManager.roomInfo?.oaoType ?: Defined.OaoType.OAO_COMMON)
                            .setScriptId(RoomManager.scriptId)
                            .setNoteType(noteType)
                            .setEntityOpType(Defined.EntityOpType.ENTITY_OP_ADD)
                            .setContent(payload)
                            .build()
            )
        }
        return true
    }

    /**
     * Sends an ANSWER action. When answerType is 5, status becomes the answer and mark is set to
     * true; otherwise answerType itself is the answer and status is ignored. For example, (5, 2)
     * sends answer 2 with mark, and (3, 2) sends answer 3 without it. The target uid is item.uid.
     */
    override fun onPlayerSeated(item: ChatMessageItem, answerType: Int, status: Int) {
        if (!NetworkUtils.isNetworkAvailable(AppController.getContext())) {
            showNotNetwork()
        } else {
            if (answerType == 5) {
                NettyFacade.sendWithoutResult(
                        Oao.COaoAction.newBuilder()
                                .setRoomNo(RoomManager.roomNo)
                                .setGameId(RoomManager.gameId)
                                .setActionType(Oao.OaoActionType.OAO_ACTION_ANSWER)
                                .setMsgId(item.msgId)
                                .setContent(item.content)
                                .setTargetUid(item.uid)
                                .setAnswer(Oao.OaoAnswerType.valueOf(status))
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
                                .setMsgId(item.msgId)
                                .setContent(item.content)
                                .setTargetUid(item.uid)
                                .setAnswer(Oao.OaoAnswerType.valueOf(answerType))
                                .setScriptId(RoomManager.scriptId)
                                .build()
                )
            }
        }
    }

    /**
     * Same branching as onPlayerSeated, but the action is CORRECT and the target uid is
     * item.user?.id, sent as "" when the item has no user.
     */
    override fun onPlayerMoved(item: ChatMessageItem, answerType: Int, status: Int) {
        if (!NetworkUtils.isNetworkAvailable(AppController.getContext())) {
            showNotNetwork()
        } else {
            if (answerType == 5) {
                NettyFacade.sendWithoutResult(
                        Oao.COaoAction.newBuilder()
                                .setRoomNo(RoomManager.roomNo)
                                .setGameId(RoomManager.gameId)
                                .setActionType(Oao.OaoActionType.OAO_ACTION_CORRECT)
                                .setMsgId(item.msgId)
                                .setContent(item.content)
                                .setTargetUid(item.user?.id ?: "")
                                .setAnswer(Oao.OaoAnswerType.valueOf(status))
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
                                .setMsgId(item.msgId)
                                .setContent(item.content)
                                .setTargetUid(item.user?.id ?: "")
                                .setAnswer(Oao.OaoAnswerType.valueOf(answerType))
                                .setScriptId(RoomManager.scriptId)
                                .build()
                )
            }
        }
    }

    /**
     * A generic sender with no network or game check; the caller chooses the action type and
     * content.
     */
    override fun sendAction(payload: String, actionType: Oao.OaoActionType) {
        NettyFacade.sendWithoutResult(
                Oao.COaoAction.newBuilder()
                        .setRoomNo(RoomManager.roomNo)
                        .setGameId(RoomManager.gameId)
                        .setActionType(actionType)
                        .setContent(payload)
                        .setScriptId(RoomManager.scriptId)
                        .build()
        )
    }

    /**
     * Sends a check-story action for item.msgId, with flag converted to the check type through
     * OaoCheckStoryType.valueOf.
     */
    override fun onPlayerLeft(item: ChatMessageItem, flag: Int) {
        if (!NetworkUtils.isNetworkAvailable(AppController.getContext())) {
            showNotNetwork()
        } else {
            NettyFacade.sendWithoutResult(
                Oao.COaoAction.newBuilder()
                    .setRoomNo(RoomManager.roomNo)
                    .setGameId(RoomManager.gameId)
                    .setActionType(Oao.OaoActionType.OAO_ACTION_CHECK_STORY)
                    .setMsgId(item.msgId)
                    .setCheckType(Oao.OaoCheckStoryType.valueOf(flag))
                    .setScriptId(RoomManager.scriptId)
                    .build()
            )
        }
    }

    /**
     * Queries comments with the argument converted to its decimal string. Both paths end in
     * onCommentShown: success passes the result's own flag, data and msg, so a server-side failure
     * still reaches the view with its message; a stream error sends false, null data and a fixed
     * message.
     */
    override fun setCountdown(switch: Long) {
        val consumer = Consumer<Result<StoryCommentResponse>> { result ->
            view?.onCommentShown(result.isSuccess(), result.data, result.msg)
        }
        addDisposable(ApiClient.getApiService().querySoupCommentByYourself(switch.toString())
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(consumer, Consumer {
                view?.onCommentShown(false, null, "查询失败")
            }))
    }

    /**
     * Sends the script id to the footprint endpoint. Both handlers receive this presenter and
     * true, and the stream is registered with addDisposable.
     */
    override fun showBanner(scriptId: String) {
        if (!NetworkUtils.isNetworkAvailable(AppController.getContext())) {
            showNotNetwork()
        } else {
            addDisposable(ApiClient.getApiService().footprint(scriptId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(AnswerCardConsumer(this, true),
                    ErrorToastConsumer(this, true)))
        }
    }

    // 发布评论
    override fun onStoryPraisedResult(body: PraiseStoryBody?) {
        // Sends the result's msg and success flag to the view; a stream error sends a fixed
        // message with false instead.
        val consumer = Consumer<Result<Any>> { result ->
            view?.onTagChanged(result.msg, result.isSuccess())
        }
        addDisposable(ApiClient.getApiService().praiseStory(body)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(consumer, Consumer {
                view?.onTagChanged("评论失败", false)
            }))
    }

    /**
     * Nothing is prepared on attach; loads start from setAdapter.
     */
    override fun onAttach() {
    }

    /**
     * Only the background-load stream is disposed here; this method does not touch the streams
     * passed to addDisposable.
     */
    override fun onDetach() {
        subscription?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }

    /**
     * Uploads the code and type through uploadScriptLooked. Success and failure are only logged,
     * and nothing reaches the view.
     */
    override fun onError(type: Int, code: String?) {
        val consumer = Consumer<Result<Any>> {
            LogUtils.debug("汤解密上报成功")
        }
        val errorConsumer = Consumer<Any> {
            LogUtils.debug("汤解密上报失败")
        }
        addDisposable(ApiClient.getApiService().uploadScriptLooked(code, type)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(consumer, errorConsumer))
    }

    /**
     * A Consumer that does nothing, used as the error handler in showLoading4 so that failures are
     * dropped silently. Its bound of T : Any lets it accept a Throwable.
     */
    class IgnoreErrorConsumer<T : Any> : Consumer<T> {
        override fun accept(t: T) {}
    }

}
