/*
 * Turns room-management actions into requests. loadLocalSongs calls the HTTP API through RxJava
 * and reports to songListView. The other actions build protobuf messages, most stamped with
 * LiveRoomManager's room number and game type, and send them through
 * NettyFacade.sendWithoutResult, which returns nothing to this class. Room number and game type
 * are read at call time, so these calls depend on LiveRoomManager already holding the current
 * room. Only requestChangeHost checks the network before sending.
 */
package app.room.manage

import app.base.BasePresenter
import app.base2.BaseModel
import app.live.room.LiveRoomManager
import app.live.room.isLiveGame
import app.net.ApiClient
import app.util2.NetworkUtils
import com.zenmelin.oao.AppController
import com.zenmelin.wolf.common.communication.netty.NettyFacade
import com.zenmelin.wolf.common.protocol.Defined
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class RoomManagePresenter(view: RoomView?, val songListView: LocalSongListView? = null, adminPanelView: AdminPanelView? = null) : BasePresenter<RoomView, BaseModel>(view), RoomManageView {

    /**
     * Success and server-side failure both pass the server's msg and data unchanged and differ
     * only in the flag; a network error passes a fixed message and no list.
     */
    override fun loadLocalSongs() {
        addDisposable(
            ApiClient.getApiService().getLocalSongs(isLiveGame())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    if (result.isSuccess()) {
                        songListView?.onLocalSongsResult(result.msg, true, result.data)
                    } else {
                        songListView?.onLocalSongsResult(result.msg, false, result.data)
                    }
                }, { songListView?.onLocalSongsResult("列表获取失败", false, null) })
        )
    }

    /**
     * page and pageSize are sent as given, with no range check here.
     */
    override fun requestUserList(type: com.zenmelin.wolf.common.protocol.Live.ListType, page: Int, pageSize: Int) {
        val request = com.zenmelin.wolf.common.protocol.Live.CUserList.newBuilder()
            .setRoomNo(LiveRoomManager.getRoomNo())
            .setGameType(LiveRoomManager.gameType)
            .setPage(page)
            .setPageSize(pageSize)
            .setType(type)
            .build()
        NettyFacade.sendWithoutResult(request)
    }

    /**
     * Unlike the other messages this one carries no room number; the target room comes from base.
     */
    override fun changeRoom(base: com.zenmelin.wolf.common.protocol.Live.RoomBase?, type: com.zenmelin.wolf.common.protocol.Live.RoomChangeType) {
        val changeRoom = com.zenmelin.wolf.common.protocol.Live.CChangeRoom.newBuilder()
            .setGameType(LiveRoomManager.gameType)
            .setType(type)
            .setRoom(base)
            .build()
        NettyFacade.sendWithoutResult(changeRoom)
    }

    override fun setUserType3(type: Int, userIds: List<String>?) {
        // Any type other than 0 or 1, including negatives, maps to UT_BRIDESMAID; for example, 2
        // and 7 both give a bridesmaid.
        val userType = when(type) {
            0 -> com.zenmelin.wolf.common.protocol.Live.UserType.UT_COMPERE
            1 -> com.zenmelin.wolf.common.protocol.Live.UserType.UT_GROOMSMAN
            else -> com.zenmelin.wolf.common.protocol.Live.UserType.UT_BRIDESMAID
        }
        // setGameType is called twice and the builder keeps the last value, so
        // LiveRoomManager.gameType replaces WEDDING; a null userIds becomes an empty list for the
        // REPLACE op.
        val req = com.zenmelin.wolf.common.protocol.Live.CUserManage.newBuilder()
            .setGameType(Defined.GameType.WEDDING)
            .setRoomNo(LiveRoomManager.getRoomNo())
            .setOp(com.zenmelin.wolf.common.protocol.Live.UserManageOp.REPLACE)
            .setGameType(LiveRoomManager.gameType)
            .setUserType(userType)
            .addAllTargetUserIds(userIds ?: ArrayList())
            .build()
        NettyFacade.sendWithoutResult(req)
    }

    /**
     * addAdmin, removeAdmin, removeFromBlacklist and callUser differ only in their op and
     * user-type pair, here ADD with ADMIN.
     */
    override fun addAdmin(uid: String?) {
        val req = com.zenmelin.wolf.common.protocol.Live.CUserManage.newBuilder()
            .setRoomNo(LiveRoomManager.getRoomNo())
            .setGameType(LiveRoomManager.gameType)
            .setUserType(com.zenmelin.wolf.common.protocol.Live.UserType.ADMIN)
            .setOp(com.zenmelin.wolf.common.protocol.Live.UserManageOp.ADD)
            .setTargetUserId(uid)
            .build()
        NettyFacade.sendWithoutResult(req)
    }

    /**
     * Same shape as requestForAudience; only the microphone op differs.
     */
    override fun inviteToMicrophone(uid: String?) {
        val req = com.zenmelin.wolf.common.protocol.Room.CMicrophoneManage.newBuilder()
            .setRoomNo(LiveRoomManager.getRoomNo())
            .setGameType(LiveRoomManager.gameType)
            .setOp(Defined.MicrophoneOp.INVITE_MICROPHONE)
            .setTargetUserId(uid)
            .build()
        NettyFacade.sendWithoutResult(req)
    }

    override fun removeFromBlacklist(uid: String?) {
        val req = com.zenmelin.wolf.common.protocol.Live.CUserManage.newBuilder()
            .setRoomNo(LiveRoomManager.getRoomNo())
            .setGameType(LiveRoomManager.gameType)
            .setOp(com.zenmelin.wolf.common.protocol.Live.UserManageOp.DELETE)
            .setUserType(com.zenmelin.wolf.common.protocol.Live.UserType.BLACK)
            .setTargetUserId(uid)
            .build()
        NettyFacade.sendWithoutResult(req)
    }

    override fun requestChangeHost(targetUid: String?, entryId: Int, isRequest: Boolean, approval: Boolean): Boolean {
        // With no network the request is never built and false tells the caller nothing was sent;
        // true means only that the message was handed to NettyFacade, not that the host changed.
        if (!NetworkUtils.isNetworkAvailable(AppController.getContext())) {
            showNotNetwork()
            return false
        }
        // No game type is set here, and a null targetUid is sent as an empty string.
        val req = com.zenmelin.wolf.common.protocol.Live.CChangeHost.newBuilder()
            .setRoomNo(LiveRoomManager.getRoomNo())
            .setIsRequest(isRequest)
            .setTargetUid(targetUid ?: "")
            .setEntryId(entryId)
            .setApproval(approval)
            .build()
        NettyFacade.sendWithoutResult(req)
        return true
    }

    /**
     * DELETE is paired with ADMIN here, whereas removeFromBlacklist pairs DELETE with BLACK.
     */
    override fun removeAdmin(uid: String?) {
        val req = com.zenmelin.wolf.common.protocol.Live.CUserManage.newBuilder()
            .setRoomNo(LiveRoomManager.getRoomNo())
            .setGameType(LiveRoomManager.gameType)
            .setOp(com.zenmelin.wolf.common.protocol.Live.UserManageOp.DELETE)
            .setUserType(com.zenmelin.wolf.common.protocol.Live.UserType.ADMIN)
            .setTargetUserId(uid)
            .build()
        NettyFacade.sendWithoutResult(req)
    }

    /**
     * Returns a new RoomModel, which declares no members.
     */
    override fun createModel(): BaseModel? {
        return RoomModel()
    }

    override fun onAttach() {
    }

    /**
     * CALL is paired with the ADMIN user type.
     */
    override fun callUser(uid: String?) {
        val req = com.zenmelin.wolf.common.protocol.Live.CUserManage.newBuilder()
            .setRoomNo(LiveRoomManager.getRoomNo())
            .setGameType(LiveRoomManager.gameType)
            .setOp(com.zenmelin.wolf.common.protocol.Live.UserManageOp.CALL)
            .setUserType(com.zenmelin.wolf.common.protocol.Live.UserType.ADMIN)
            .setTargetUserId(uid)
            .build()
        NettyFacade.sendWithoutResult(req)
    }

    /**
     * Sends the REQUEST_FOR_AUDIENCE microphone op aimed at the target user.
     */
    override fun requestForAudience(uid: String?) {
        val req = com.zenmelin.wolf.common.protocol.Room.CMicrophoneManage.newBuilder()
            .setRoomNo(LiveRoomManager.getRoomNo())
            .setGameType(LiveRoomManager.gameType)
            .setOp(Defined.MicrophoneOp.REQUEST_FOR_AUDIENCE)
            .setTargetUserId(uid)
            .build()
        NettyFacade.sendWithoutResult(req)
    }
}
