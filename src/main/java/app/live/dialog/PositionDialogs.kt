/*
 * Builds and shows the bottom icon menus for a seat, a seated spectator and the host, keeping the
 * current one in the shared dialog field. Each show method returns early while that dialog is
 * showing. It then builds ListItem entries whose numeric ids identify the action and passes a
 * source map holding the seat, youOnSite = true and, where given, the user. dismissDialog closes
 * and clears only dialog, never blindHostMoreDialog.
 */
package app.live.dialog

import android.annotation.SuppressLint
import androidx.fragment.app.FragmentManager
import app.model3.GamePosition
import app.story.RoomManager
import com.zenmelin.oao.R
import com.zenmelin.oao.data.SimpleUser
import com.zenmelin.oao.module.game.story.dialog.ListItem
import com.zenmelin.oao.module.game.story.dialog.ScriptBottomCommonIconItemDialog

@SuppressLint("StaticFieldLeak") // 单例持有对话框引用，在 dismissDialog 中置空
object PositionDialogs {

    /**
     * The only reference to the current seat menu; each show method overwrites it.
     */
    var dialog: ScriptBottomCommonIconItemDialog? = null

    /** The blind date host's "more" menu, kept apart from the seat menus. */
    var blindHostMoreDialog: ScriptBottomCommonIconItemDialog? = null

    fun dismissDialog() {
        // Dismisses only if the dialog is still attached, allowing state loss so the call works
        // after the state has been saved.
        dialog?.takeIf { it.isAdded }?.dismissAllowingStateLoss()
        dialog = null
    }

    fun showSeatMenu(
        fm: FragmentManager,
        user: SimpleUser?,
        position: GamePosition,
        isPermitPosition: Boolean
    ) {
        // A visible menu blocks any new one, so a repeated tap does nothing.
        dialog?.takeIf { it.isDialogShowing() }?.let {
            return
        }

        val list = arrayListOf<ListItem>()
        // For an empty seat, the owner of an open, non-permit seat gets item 12. Every empty seat
        // gets item 9, labelled 封麦 when microphoneOpen is true and 解除封禁 otherwise.
        if (position.isEmpty() && user == null) { // 空位
            if (RoomManager.isSelfOwner() && position.open && !isPermitPosition) {
                Pair("换坐", R.drawable.btn_huanzuo).let {
                    list.add(ListItem(12, it.first, it.second))
                }
                Pair("上座", R.drawable.btn_shangzuo)
            }
            // 封禁与解除封禁
            if (position.microphoneOpen) {
                Pair("封麦", R.drawable.btn_fengnai)
            } else {
                Pair("解除封禁", R.drawable.btn_fengnai_jc)
            }.let {
                list.add(ListItem(9, it.first, it.second))
            }
        } else { // 非空位
            // 封麦
            if (position.microphoneOpen) {
                Pair("封麦", R.drawable.btn_fengnai)
            } else {
                Pair("解除封禁", R.drawable.btn_fengnai_jc)
            }.let {
                list.add(ListItem(9, it.first, it.second))
            }
            // Only the owner on an open seat gets item 11, plus item 10 unless it is a permit
            // seat; for example, owner, open and not permit gives [9, 10, 11].
            if (RoomManager.isSelfOwner() && position.open) {
                // 转让与踢出房间
                if (!isPermitPosition) {
                    list.add(ListItem(10, "转移房主", R.drawable.btn_zhuanyi))
                }
                list.add(ListItem(11, "踢出房间", R.drawable.btn_tichu))
            }
        }
        // A second guard: a dialog that is still attached but not showing also stops a new one.
        if (dialog?.isAdded == true) {
            return
        }
        val source = hashMapOf(
            Pair("scriptPosition", position),
            Pair("youOnSite", true)
        ).apply {
            // The user key is present only when a user was passed in.
            user?.let {
                put("user", it)
            }
        }
        dialog = ScriptBottomCommonIconItemDialog.newInstance(list, source)
            .apply { setEventBus(true) }

        dialog?.show(fm, "items")
    }

    fun showSpectatorMenu(manager: FragmentManager, position: GamePosition) {
        dialog?.takeIf { it.isDialogShowing() }?.let {
            return
        }
        val list = arrayListOf(
            ListItem(15, "离座围观", R.drawable.btn_lizuo)
        )
        val source = hashMapOf(
            Pair("scriptPosition", position),
            Pair("youOnSite", true),
        )
        dialog = ScriptBottomCommonIconItemDialog.newInstance(list, source)
            .apply { setEventBus(true) }
        dialog?.show(manager, "LeavePositionDialog")
    }

    fun showHostMenu(fm: FragmentManager, user: SimpleUser, position: GamePosition) {
        dialog?.takeIf { it.isDialogShowing() }?.let {
            return
        }
        // The label depends on the seated user's microphoneOpen, and a null user gives 禁言.
        val forbidAudioText = if (position.user?.microphoneOpen == true) {
            "解除禁言"
        } else {
            "禁言"
        }
        // The host menu always holds items 11, 16 and 10 in that order, with the given user in the
        // source map.
        val list = arrayListOf(
            ListItem(11, "踢出房间", R.drawable.btn_tichu),
            ListItem(16, forbidAudioText, R.drawable.btn_jinyan),
            ListItem(10, "转移房主", R.drawable.btn_zhuanyi),
        )
        val source = hashMapOf(
            Pair("scriptPosition", position),
            Pair("youOnSite", true),
            Pair("user", user)
        )
        dialog = ScriptBottomCommonIconItemDialog.newInstance(list, source)
            .apply { setEventBus(true) }
        dialog?.show(fm, "LeavePositionDialog")
    }
}
