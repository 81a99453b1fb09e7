/*
 * Lists the room-management actions RoomManagePresenter implements: local songs, user-list paging,
 * room changes, user types, admin and blacklist edits, microphone requests, host change and
 * calling users. Only requestChangeHost returns a value, a Boolean.
 */
package app.room.manage

import app.base2.LifecycleView

interface RoomManageView : LifecycleView {
    fun loadLocalSongs()
    fun requestUserList(type: com.zenmelin.wolf.common.protocol.Live.ListType, page: Int, pageSize: Int)
    fun changeRoom(base: com.zenmelin.wolf.common.protocol.Live.RoomBase?, type: com.zenmelin.wolf.common.protocol.Live.RoomChangeType)
    fun setUserType3(type: Int, userIds: List<String>?)
    fun addAdmin(uid: String?)
    fun inviteToMicrophone(uid: String?)
    fun removeFromBlacklist(uid: String?)
    fun requestChangeHost(targetUid: String?, entryId: Int, isRequest: Boolean, approval: Boolean): Boolean
    fun removeAdmin(uid: String?)
    fun callUser(uid: String?)
    fun requestForAudience(uid: String?)
}
