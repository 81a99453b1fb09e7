/*
 * Non-cancelable dialog that lists recommended rooms, with a close button and no OK label. Both
 * closing and picking a room go through dismissAndLeaveGame, which dismisses the dialog and may
 * unwind the activity stack; picking a room then joins it. The room list comes in through the
 * constructor and fills the adapter in initData.
 */
package app.live.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.RoomNavigator
import app.island.IslandRoomData
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setItemClickDebounced
import com.zenmelin.oao.manager.ActivityStack
import com.zenmelin.oao.manager.AgoraLiveManager
import com.zenmelin.oao.module.game.basic.GlobalGameActivity
import com.zenmelin.oao.module.game.story.island.HGDRoomListAdapter
import com.zenmelin.wolf.common.protocol.Defined
import app.ui2.AlertDialog2

internal class RoomRecommendDialog(context: Context, private val rooms: List<IslandRoomData>) : AlertDialog2(context) {
    private val adapter = RecommendAdapter()

    override fun onDialogCreated(dialog: Dialog, window: Window?) {
        super.onDialogCreated(dialog, window)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    override fun getDefaultOkText(): CharSequence? = null

    override fun getDefaultCancelText(): CharSequence = "关闭"

    override fun getDefaultContentLayoutId(): Int {
        return R.layout.dialog_live_recommend
    }

    override fun getDefaultTitle(): CharSequence? {
        return null
    }

    override fun onViewCreated(v: View) {
        super.onViewCreated(v)
        val rv = findViewById<RecyclerView>(R.id.recyclerView)
        // Setup is skipped if the layout has no recyclerView.
        if (rv != null) {
            rv.adapter = adapter
            rv.layoutManager = LinearLayoutManager(rv.context)
        }
    }

    override fun initData() {
        adapter.setNewData(rooms)
    }

    override fun onCancelClick(v: View) {
        dismissAndLeaveGame()
    }

    fun dismissAndLeaveGame() {
        // The guard lets this method run even when the dialog is no longer showing.
        if (this.isShowing) {
            this.dismiss()
        }
        val info = AgoraLiveManager.getInstance().channelInfo
        // Leave the current game unless nothing but a local channel (or none) is open outside a game screen
        if (!(ActivityStack.getInstance().getTopBaseActivity() !is GlobalGameActivity<*> && (info == null || info.isLocal))) {
            ActivityStack.getInstance().finishAllExceptHomeAndIsland()
        }
    }

    override fun bindListeners() {
        adapter.setItemClickDebounced { _, _, position ->
            val item = adapter.getItem(position) as IslandRoomData?
            if (item != null) {
                // Runs before the join, so the current game is unwound before the new room is
                // entered.
                dismissAndLeaveGame()
                // forNumber returns null for an unknown number, so an unmapped gameType joins as a
                // LIVE room.
                val type: Defined.GameType = Defined.GameType.forNumber(item.gameType) ?: Defined.GameType.LIVE
                RoomNavigator.joinRoomWithDefaults(type, item.roomNo)
            }
        }
    }

    internal class RecommendAdapter : HGDRoomListAdapter(R.layout.item_live_recommend)
}
