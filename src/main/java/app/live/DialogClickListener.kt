/*
 * One dialog click listener that serves several screens, with kind choosing how target and payload
 * are cast and which presenter call runs. Kinds 0 to 3 each expect their own adapter or fragment
 * pairing, and any other value falls through to the visitor case. Every branch dismisses the
 * dialog before acting. Arguments that don't match the kind make the casts throw
 * ClassCastException.
 */
package app.live

import android.content.DialogInterface
import app.base.MvpLazyFragment
import app.chat.callback2.ActionResultView
import app.contract.RoomActionView
import app.island.QuestionData
import app.island3.IslandPresenterView
import app.room.manage.RoomManageView
import app.story.view.SoupListView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenmelin.oao.http.result.FriendResponse
import com.zenmelin.oao.http.result.StoryListResponse
import app.model.PlayerState
import com.zenmelin.oao.module.game.live.ui.voice.AdministratorListFragment
import com.zenmelin.oao.module.game.story.island.IslandQuestionListFragment
import com.zenmelin.oao.module.home.FriendSearchFollowingFragment
import com.zenmelin.oao.module.usercenter.UserSoupListFragment
import com.zenmelin.oao.module.usercenter.data.VisitorItemInfo
import com.zenmelin.oao.module.usercenter.ui.UserVisitorToWhoFragment

class DialogClickListener private constructor(
    private val target: Any?,
    private val payload: Any?,
    private val position: Int,
    private val kind: Int
) : DialogInterface.OnClickListener {

    /**
     * Overload with position and kind before payload; it only reorders the arguments for the
     * primary constructor.
     */
    constructor(target: Any?, position: Int, kind: Int, payload: Any?) : this(target, payload, position, kind)

    /**
     * Overload for fragment targets, with the same argument order as the primary constructor.
     */
    constructor(target: MvpLazyFragment<*>, payload: Any?, position: Int, kind: Int) : this(target as Any?, payload, position, kind)

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                // In kind 0 the roles are swapped: target is the list adapter and payload is the
                // fragment.
                val adapter = target as BaseQuickAdapter<*, *>
                val fragment = payload as AdministratorListFragment
                dialog.dismiss()
                // Only which == 0 removes the admin; any other choice just closes the dialog.
                if (which == 0) {
                    // position indexes the adapter's data, so it must still match the list when
                    // the dialog is clicked.
                    val adminUser = adapter.data[position] as PlayerState
                    (fragment.presenter as RoomManageView?)?.removeAdmin(adminUser.user.userId)
                }
            }

            1 -> {
                val fragment = target as IslandQuestionListFragment
                val data = payload as QuestionData
                dialog.dismiss()
                (fragment.presenter as IslandPresenterView?)?.onLikeChanged(position, data.id)
            }

            2 -> {
                val fragment = target as FriendSearchFollowingFragment
                val item = payload as FriendResponse.Simple
                dialog.dismiss()
                // A loading indicator is shown before the presenter call. Unlike the other
                // branches, the presenter is cast to a non-null type and called without ?.
                fragment.showLoading("正在取消...", true)
                (fragment.presenter as ActionResultView).onCodeResult(position, item.userId)
            }

            3 -> {
                val fragment = target as UserSoupListFragment
                val item = payload as StoryListResponse
                dialog.dismiss()
                // soupType "0" sends the item to showReportResult; every other value goes to
                // showCollectResult.
                if ("0" == fragment.soupType) {
                    (fragment.presenter as SoupListView?)?.showReportResult(position, item.id)
                } else {
                    (fragment.presenter as SoupListView?)?.showCollectResult(position, item.id)
                }
            }

            else -> {
                // Catches every kind other than 0 to 3. Note that item.id is passed before
                // position here, the reverse of the other branches.
                val fragment = target as UserVisitorToWhoFragment
                val item = payload as VisitorItemInfo
                dialog.dismiss()
                (fragment.presenter as RoomActionView?)?.onCountChanged(item.id, position)
            }
        }
    }
}
