/*
 * Maps live-room UI callbacks onto protobuf packets sent fire-and-forget through NettyFacade, each
 * stamped with the room number and game type read from LiveRoomManager at call time. Replies to
 * those packets arrive elsewhere, not through these methods. The HTTP and upload calls run on the
 * io scheduler and report to the view on the main thread, and their subscriptions go to
 * addDisposable. Background-resource loads instead share the single disposable field, so only the
 * newest one can reach the view and onDetach stops it. Methods returning Boolean check the network
 * first and report false without sending.
 */
package app.live.room

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import app.avatar.MetaDataManager
import app.base.BasePresenter
import app.base2.BaseModel
import app.common.res.ResourceHelper
import app.format.FriendManager
import app.image.compress.ImageCompressor
import app.image.transform.GlideApp
import app.listener.CallbackRouter
import app.model.RoomBg
import app.model3.GameUser
import app.net.ApiClient
import app.net.QiniuUploader
import app.prop2.PropDataModel
import app.util2.CacheManager
import app.util2.FileUtils
import app.util2.LogUtils
import app.util2.NetworkUtils
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.zenmelin.oao.AppController
import com.zenmelin.oao.http.result.UserCoupleResult
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.game.live.data.SelectionBottomEmoji
import com.zenmelin.oao.module.game.live.data.SelectionDouYiDou
import com.zenmelin.wolf.common.communication.netty.NettyFacade
import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Item
import com.zenmelin.wolf.common.protocol.Live
import com.zenmelin.wolf.common.protocol.Room
import com.zenmelin.wolf.common.protocol.Wed
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kk.MessageUtils
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Turns room UI actions into socket packets for the room held in LiveRoomManager (roomNo, gameType),
 * and HTTP calls whose results go back to the view.
 */
class LiveRoomPresenter(view: LiveRoomView) : BasePresenter<LiveRoomView, BaseModel>(view), LiveRoomListener {
    /**
     * Holds only the current room-background load from replaceSubscription; it is not registered
     * through addDisposable.
     */
    private var disposable: Disposable? = null
    override fun createModel(): BaseModel {
        return LiveMarker()
    }

    override fun onAttach() {
        // The returned Disposable is not stored, so onDetach does not dispose this preload.
        RoomResourcePreloader.preload().subscribe()
    }

    override fun onDetach() {
        disposable?.dispose()
    }

    override fun onRoomReset() {
        // Asks for page 0 of the contribution list, 23 entries per page; the list itself comes
        // back over the socket.
        val request = Live.CUserList.newBuilder().setGameType(LiveRoomManager.gameType).setRoomNo(LiveRoomManager.getRoomNo())
                .setPage(0).setPageSize(23).setType(Live.ListType.TYPE_CONTRIBUTE).build()
        NettyFacade.sendWithoutResult(request)
    }

    /**
     * True only means the packet was handed to NettyFacade; offline returns false after showing
     * the notice.
     */
    override fun sendBlindDateOp(type: Live.LiveStatus, opt: Live.BlindDateOp, targetId: String?): Boolean {
        if (!NetworkUtils.isNetworkAvailable(AppController.getContext())) {
            showNotNetwork()
            return false
        }
        val cBlindDateAction = Live.CBlindDateAction.newBuilder().setRoomNo(LiveRoomManager.getRoomNo()).setOp(opt)
                .setStatus(type).setTargetUid(targetId ?: "").build()
        NettyFacade.sendWithoutResult(cBlindDateAction)
        return true
    }

    override fun onLiveEnded() {
        // Puts the current user into the mic queue. onSeatsRefreshed sends the matching
        // CANCEL_FOR_ARRANGE for the same user.
        val request = Room.CMicrophoneManage.newBuilder().setRoomNo(LiveRoomManager.getRoomNo()).setGameType(LiveRoomManager.gameType)
                .setOp(Defined.MicrophoneOp.REQUEST_FOR_ARRANGE).setTargetUserId(UserSession.getInstance().userId)
                .build()
        NettyFacade.sendWithoutResult(request)
    }

    override fun onDouYiDouSent(dou: SelectionDouYiDou, toUserId: String) {
        val cDynamicFace = Item.CMakefun.newBuilder().setItemId(dou.id).setRoomNo(LiveRoomManager.getRoomNo())
                .setGameType(LiveRoomManager.gameType).setToId(toUserId).build()
        NettyFacade.sendWithoutResult(cDynamicFace)
    }

    override fun onSeatsRefreshed() {
        val cMicrophoneManage = Room.CMicrophoneManage.newBuilder().setRoomNo(LiveRoomManager.getRoomNo()).setGameType(LiveRoomManager.gameType)
                .setOp(Defined.MicrophoneOp.CANCEL_FOR_ARRANGE).setTargetUserId(UserSession.getInstance().userId).build()
        NettyFacade.sendWithoutResult(cMicrophoneManage)
    }

    override fun isMicAvailable(): Boolean {
        if (!NetworkUtils.isNetworkAvailable(AppController.getContext())) {
            showNotNetwork()
            return false
        }
        // When online, this sends CCloseRoom for the current room and returns true; offline it
        // sends nothing and returns false.
        val cCloseRoom = Live.CCloseRoom.newBuilder().setRoomNo(LiveRoomManager.getRoomNo()).setGameType(LiveRoomManager.gameType).build()
        NettyFacade.sendWithoutResult(cCloseRoom)
        return true
    }

    override fun onGameStart() {
        // Sends END_ARRANGE with the current user as the target.
        val cMicrophoneManage = Room.CMicrophoneManage.newBuilder().setRoomNo(LiveRoomManager.getRoomNo()).setOp(Defined.MicrophoneOp.END_ARRANGE)
                .setGameType(LiveRoomManager.gameType).setTargetUserId(UserSession.getInstance().userId).build()
        NettyFacade.sendWithoutResult(cMicrophoneManage)
    }

    override fun exitRoom(): Boolean {
        if (!NetworkUtils.isNetworkAvailable(AppController.getContext())) {
            showNotNetwork()
            return false
        }
        val request = Room.CLeaveRoom.newBuilder().setGameType(LiveRoomManager.gameType).setRoomNo(LiveRoomManager.getRoomNo()).build()
        NettyFacade.sendWithoutResult(request)
        return true
    }

    override fun onUserLeft(user: Defined.User) {
                // Sends DELETE_FROM_ARRANGE targeting the given user, not the current one.
                val request = Room.CMicrophoneManage.newBuilder().setRoomNo(LiveRoomManager.getRoomNo()).setOp(Defined.MicrophoneOp.DELETE_FROM_ARRANGE)
                .setGameType(LiveRoomManager.gameType).setTargetUserId(user.userId).build()
        NettyFacade.sendWithoutResult(request)
    }

    override fun onUserKicked(user: Defined.User) {
        // Sends ARRANGE targeting the given user.
        val request = Room.CMicrophoneManage.newBuilder().setRoomNo(LiveRoomManager.getRoomNo()).setOp(Defined.MicrophoneOp.ARRANGE)
                .setGameType(LiveRoomManager.gameType).setTargetUserId(user.userId).build()
        NettyFacade.sendWithoutResult(request)
    }

    override fun onKtvToggled(useCard: Boolean) {
        // Delays the couple-info result by whole seconds: useCard true gives a 1 s delay, false
        // gives none.
        val requestSeconds = (if (useCard) 1 else 0).toLong()
        val call = ApiClient.getApiService().getUserCoupleInfo(UserSession.getInstance().userId)
                .delay(requestSeconds, TimeUnit.SECONDS)
        val subscribe: Disposable = call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result -> view?.onCoupleResult(result.data as UserCoupleResult?) }, { view?.onCoupleResult(null) })
        addDisposable(subscribe)
    }

    override fun onActionTriggered(contentId: String?, entryId: Int, requestParty: Boolean, approval: Boolean): Boolean {
        if (!NetworkUtils.isNetworkAvailable(AppController.getContext())) {
            showNotNetwork()
            return false
        }
        // The packet is always a reply (isRequest false) with an empty target uid; only entryId
        // and approval vary.
        val cChangeHost = Live.CChangeHost.newBuilder().setRoomNo(LiveRoomManager.getRoomNo()).setIsRequest(false)
                .setTargetUid("").setEntryId(entryId).setApproval(approval).build()
        NettyFacade.sendWithoutResult(cChangeHost)
        return true
    }

    override fun sendWeddingAction(status: Wed.WeddingActionType, receiverId: String?): Boolean {
        if (!NetworkUtils.isNetworkAvailable(AppController.getContext())) {
            showNotNetwork()
            return false
        }
        // receiverId travels in the content field; null becomes "".
        val cWeddingAction = Wed.CWeddingAction.newBuilder().setActionType(status).setContent(receiverId
                ?: "").setRoomNo(LiveRoomManager.getRoomNo()).build()
        NettyFacade.sendWithoutResult(cWeddingAction)
        return true
    }

    override fun onPlayerAction(packageId: String?, toUserId: String) {
        // A null packageId is sent as "".
        val disposable = ApiClient.getRoomApi().getVoiceExpressions(packageId ?: "", toUserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result -> view?.onCoupleListUpdated(result.isSuccess(), result.data) }, { view?.onCoupleListUpdated(false, null) })
        addDisposable(disposable)
    }

    override fun onHostChanged() {
        if (!NetworkUtils.isNetworkAvailable(AppController.getContext())) {
            showNotNetwork()
            return
        }
        val request = Room.CRequestRedPocket.newBuilder().setGameType(LiveRoomManager.gameType).setRoomNo(LiveRoomManager.getRoomNo()).build()
        NettyFacade.sendWithoutResult(request)
    }

    override fun onUserAvatarClick(content: String) {
        // Sent as a PLAIN room message; onEmojiSelected uses the same packet type with EMOJI.
        val request = Room.CRoomMessage.newBuilder().setRoomNo(LiveRoomManager.getRoomNo()).setText(content).setGameType(LiveRoomManager.gameType)
                .setType(Room.RoomMessageType.PLAIN).build()
        NettyFacade.sendWithoutResult(request)
    }

    override fun onNotice(url: String) {
        // The url argument is treated as a local file path to compress and upload.
        val file = File(url)
        val userId: String = UserSession.getInstance().userId
        val currentTime = System.currentTimeMillis()
        // For user "42" at time 1000 the name is "vr_photo_42_1000", so repeated uploads do not
        // collide.
        val fileName = "vr_photo_$userId" + "_" + currentTime
        var finalFile: File? = null
        val compressDir = File(CacheManager.getInstance().imagesDir)
        // The compressor writes into this cache directory, so it is created if absent.
        if (!compressDir.exists()) {
            compressDir.mkdirs()
        }
        var compressor: ImageCompressor? = null
        try {
            compressor = ImageCompressor.create(file, compressDir)
        } catch (e: Exception) {
            e.printStackTrace()
            // A failed compressor setup reports the same message as a failed upload, then the null
            // check below returns.
            view?.onUserPairUpdated(null, "图片涉嫌违规")
        }
        if (compressor == null) {
            return
        }
        // Options must be set before compressAsync, which reads them; output is capped at 800 by
        // 800 as JPEG.
        val config = compressor.options
        config.outputName = fileName
        config.maxWidth = 800
        config.maxHeight = 800
        config.format = Bitmap.CompressFormat.JPEG
        config.quality = 4
        val disposable = compressor.compressAsync()
                .subscribeOn(Schedulers.io())
                .doOnNext { compressed ->
                    finalFile = compressed
                    LogUtils.debugFormat("tag", "Luban压缩后:" + FileUtils.getFileSizeKb(compressed.path))
                    LogUtils.debugFormat("tag", "文件路径：" + compressed.absolutePath)
                }
                .flatMap {
                    val path: String = finalFile!!.absolutePath
                    QiniuUploader.uploadAvatar(path, false, 1)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result -> view?.onUserPairUpdated(result, null) }, { view?.onUserPairUpdated(null, "图片涉嫌违规") })
        addDisposable(disposable)
    }

    override fun showUserInfo(userId: String) {
    }

    override fun onMessageReceived(roomBg: RoomBg) {
        // roomBg.roomId is used as the metadata key; with no metadata the view gets three nulls,
        // meaning no background.
        val metaInfo = MetaDataManager.getMetaById(roomBg.roomId)
        if (metaInfo == null) {
            view?.onAvatarEffectLoaded(null, null, null)
            return
        }
        val client = ResourceHelper.context
        // Glide decodes the meta resource into a PropDataModel whose path points at the actual
        // background file.
        GlideApp.with(client).asProp().detectKey("room_back").load(MessageUtils.getResourceUrl(metaInfo)).into(object : CustomTarget<PropDataModel>() {
            override fun onLoadCleared(placeholder: Drawable?) {
                // A cleared load also resets the view to no background.
                view?.onAvatarEffectLoaded(null, null, null)
            }

            override fun onResourceReady(resource: PropDataModel, transition: Transition<in PropDataModel>?) {
                val bg = resource as PropDataModel
                val url = bg.path
                // An empty path resets the view instead of starting a load.
                if (url.length == 0) {
                    view?.onAvatarEffectLoaded(null, null, null)
                    return
                }
                // The match is case-sensitive: "bg.svga" goes to the SVGA branch, "bg.SVGA" to the
                // bitmap branch.
                if (url.endsWith(".svga", false)) {
                    val subscriber = Observable.create(CallbackRouter<com.opensource.svgaplayer.SVGAVideoEntity>(url, 2))
                    // Starting a load here cancels any earlier one still running, so a slower SVGA
                    // cannot override a newer bitmap.
                    replaceSubscription(subscriber, SvgaSuccessAction(this@LiveRoomPresenter),
                            SvgaErrorAction(this@LiveRoomPresenter))
                } else {
                    val subscriber = Observable.create(CallbackRouter<Bitmap>(url, 3))
                    replaceSubscription(subscriber, BitmapResultCallback(this@LiveRoomPresenter), BlindDateErrorHandler(this@LiveRoomPresenter))
                }
            }
        })
    }

    override fun setMicMuted(receiverMuted: Boolean) {
        // receiverMuted is sent unchanged as isOpen: true gives isOpen true.
        val request = Live.CKtvState.newBuilder().setRoomNo(LiveRoomManager.getRoomNo()).setIsOpen(receiverMuted).build()
        NettyFacade.sendWithoutResult(request)
    }

    override fun checkPermission(currentRoomPermission: Boolean, applyRoomPermission: Boolean): Boolean {
        if (!NetworkUtils.isNetworkAvailable(AppController.getContext())) {
            showNotNetwork()
            return false
        }
        // currentRoomPermission fills the request flag and applyRoomPermission the approval flag.
        val cWeddingClose = Wed.CWeddingClose.newBuilder().setRequest(currentRoomPermission)
                .setApproval(applyRoomPermission).setRoomNo(LiveRoomManager.getRoomNo()).build()
        NettyFacade.sendWithoutResult(cWeddingClose)
        return true
    }

    override fun onSeatChanged(isAutoDownthePartyMic: Int) {
        // The Int argument is sent as the amount field of CRedPocketResult.
        NettyFacade.sendWithoutResult(Room.CRedPocketResult.newBuilder().setAmount(isAutoDownthePartyMic).setGameType(LiveRoomManager.gameType).setRoomNo(LiveRoomManager.getRoomNo()).build())
    }

    override fun onMicArrange() {
        // Unlike onRoomReset, no page or page size is set for the queue list.
        val request = Live.CUserList.newBuilder().setRoomNo(LiveRoomManager.getRoomNo()).setGameType(LiveRoomManager.gameType).setType(Live.ListType.TYPE_ARRANGE).build()
        NettyFacade.sendWithoutResult(request)
    }

    override fun onEmojiSelected(emoji: SelectionBottomEmoji) {
        // The emoji id goes in as text and maxFrame as randomMax.
        val request = Room.CRoomMessage.newBuilder().setRoomNo(LiveRoomManager.getRoomNo()).setText(emoji.id)
                .setRandomMax(emoji.maxFrame).setGameType(LiveRoomManager.gameType).setType(Room.RoomMessageType.EMOJI).build()
        NettyFacade.sendWithoutResult(request)
    }

    override fun onLiveStart() {
        // START_ARRANGE is sent without a target user id, unlike the other microphone operations
        // here.
        NettyFacade.sendWithoutResult(Room.CMicrophoneManage.newBuilder().setRoomNo(LiveRoomManager.getRoomNo()).setOp(Defined.MicrophoneOp.START_ARRANGE)
                .setGameType(LiveRoomManager.gameType).build())
    }

    override fun showSeatPosition(user: GameUser) {
        // Follows the user within the current room; a non-success reply shows the server's msg,
        // and a thrown error shows a fixed failure toast.
        val disposable = FriendManager.follow(user.uid, LiveRoomManager.getRoomNo()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ friendShipResult ->
                    if (friendShipResult.isSuccess()) {
                        showToast("关注成功")
                    } else {
                        showToast(friendShipResult.msg)
                    }
                }, { showToast("关注失败") })
        addDisposable(disposable)
    }

    // Disposes a still running background load before starting the next one
    private fun <T : Any> replaceSubscription(observable: Observable<T>, onNext: (T) -> Unit, onError: (Throwable) -> Unit) {
        // Only an active previous load is disposed, so at most one background load can deliver to
        // the view.
        disposable?.takeIf { !it.isDisposed }
                ?.dispose()
        this.disposable = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError)
    }

    companion object {
        @JvmStatic
        fun sendUserManage(userId: String?, roleToAdd: Boolean) {
            // roleToAdd true sends ADD and false sends DELETE for the ADMIN user type; being
            // static, it can be called without a presenter instance.
            NettyFacade.sendWithoutResult(Live.CUserManage.newBuilder().setRoomNo(LiveRoomManager.getRoomNo()).setOp(if (roleToAdd) Live.UserManageOp.ADD else Live.UserManageOp.DELETE).setGameType(LiveRoomManager.gameType).setUserType(Live.UserType.ADMIN).setTargetUserId(userId).build())
        }
    }
}
