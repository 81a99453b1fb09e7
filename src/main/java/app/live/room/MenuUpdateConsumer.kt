/*
 * Builds and shows the live-room bottom menu from a list of SelectionBottomMenu entries. It first
 * syncs the KTV entry in EffectCatalog's menu map with the room's KTV state. It then derives one
 * visibility flag per entry id from LiveRoomManager and the presenter's seat layout and filters
 * the list with those flags. The result is shown in a four-column SelectionDialog, which is also
 * stored as the presenter's secondaryDialog.
 */
package app.live.room

import com.zenmelin.oao.ktx.dpToPx
import com.zenmelin.oao.live.R
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.game.live.data.SelectionBottomMenu
import io.reactivex.rxjava3.functions.Consumer
import ui.bottomselection.SelectionDialog

class MenuUpdateConsumer<T : Any>(
    val owner: BaseLiveRoomPresenter
) : Consumer<T> {

    override fun accept(it: T) {
        val transformedList = it as ArrayList<SelectionBottomMenu>
        EffectCatalog.menuMap["live_menu_ktv"]?.apply {
            val roomInfo = LiveRoomManager.roomInfo
            // A null room info counts as KTV off, so the entry is unselected and gets the label
            // for turning it on.
            val opensKtv = roomInfo?.isKtv ?: false

            selected = opensKtv
            name = "" + if (opensKtv) "关闭点歌" else "开启点歌"
        }

        val withPic = (LiveRoomManager.refreshUserStatus() || LiveRoomManager.isLocalUserSeated()) && LiveRoomManager.isLive()
        val withWeb = LiveRoomManager.isLive() || LiveRoomManager.isWedding()
        // Without a seat layout this flag is false; otherwise it needs the local user to be
        // seated.
        val withDraw = if (owner.seatLayout != null) {
            val localUid = UserSession.getInstance().userId
            owner.seatLayout?.isUserSeated(localUid) ?: false
        } else {
            false
        }
        val withTrueDare = LiveRoomManager.isOperator()
        val withBulletComment = (LiveRoomManager.isWedding() || "release" == "debug" && LiveRoomManager.isLive()) && LiveRoomManager.pageIndex > 0

        // Entries without an id, or with an id not listed here, are always shown
        val filtered = transformedList.filter { item ->
            when (item.id) {
                "live_menu_ktv" -> withPic
                "live_menu_huojian" -> withBulletComment
                "live_menu_hb" -> withWeb
                "live_menu_pic" -> withDraw
                "live_true_dare" -> withTrueDare
                else -> {
                    true
                }
            }
        }

        val dialog = SelectionDialog.newInstance().apply {
            // The filtered result is a read-only List, so it is copied into the ArrayList that
            // setItems takes.
            setItems(ArrayList(filtered))
            setColumns(4)
            setStyle(2)
            setMoreText("更多")
            setWidthPx(210.dpToPx())
            setHeightPx(20.dpToPx())
            setPaddingPx(20.dpToPx())
            setItemLayout(R.layout.item_vr_selection_menu)
        }
        owner.secondaryDialog = dialog
        dialog.show(owner.fragmentManager, "menu")
    }

}
