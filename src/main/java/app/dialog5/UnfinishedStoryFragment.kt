/*
 * A bottom sheet for ending a story game. It reads a parcelable list of StoryListResponse from the
 * arguments, shows it as a single-choice list, and sends an end-game COaoAction through
 * NettyFacade. With no stories, the button ends the game directly. With stories, the player must
 * pick one, and its message id goes into the action. Selection lives in each item's selected flag:
 * the item click handler resets and sets it, and the confirm handler reads it. Both paths check
 * for a network connection before sending and dismiss the sheet after sending.
 */
package app.dialog5

import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseBottomSheetDialogFragment
import app.story.RoomManager
import app.util2.DisplayUtil
import app.util2.NetworkUtils
import app.util2.ToastUtil
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.StoryListResponse
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setItemClickDebouncedDelay
import com.zenmelin.oao.module.game.story.adapter.InCompleteStoryListAdapter
import com.zenmelin.oao.widget.UIRecyclerView
import com.zenmelin.wolf.common.communication.netty.NettyFacade
import com.zenmelin.wolf.common.protocol.Oao

class UnfinishedStoryFragment : BaseBottomSheetDialogFragment() {
    companion object {
        /**
         * Callers put the story list under this key as a parcelable ArrayList.
         */
        const val KEY_STORY_LIST = "list"
    }

    /**
     * A null or empty list switches the confirm button into end-without-choice mode.
     */
    var storyList: ArrayList<StoryListResponse>? = null
    var recyclerView: UIRecyclerView? = null
    var confirmButton: TextView? = null

    override fun getLayoutResId(): Int = R.layout.fragment_un_complete_story
    override fun usesFixedWidth(): Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        storyList = arguments?.getParcelableArrayList(KEY_STORY_LIST)
        recyclerView = view.findViewById(R.id.story_list)
        confirmButton = view.findViewById(R.id.btn_sure)
        val contentLayout = view.findViewById<View>(R.id.contentLayout)
        val layoutParams = contentLayout?.layoutParams
        context
        DisplayUtil.updateScreenSize()
        // Sets the content to 68% of the current screen height, e.g. a 2000 px screen gives 1360
        // px. updateScreenSize runs first so the height is current.
        val contentHeight = (DisplayUtil.screenHeight * 0.68).toInt()
        layoutParams?.height = contentHeight
        contentLayout?.setLayoutParams(layoutParams)
        val adapter = InCompleteStoryListAdapter()
        recyclerView?.layoutManager = LinearLayoutManager(requireContext())
        recyclerView?.setAdapter(adapter)
        // The empty image and text belong to the end-without-choice branch, where the list has
        // nothing to show.
        recyclerView?.setEmptyImage(R.drawable.ui_picture_wuxiansuo)
        recyclerView?.setEmptyText("没有可供选择的最佳故事\n是否确认结束")
        // The button's behaviour is chosen once here, from the list as delivered in the arguments.
        if (storyList.isNullOrEmpty()) {
            confirmButton?.text = "结束"
            // The 350 ms debounce stops quick repeated taps from sending the end action several
            // times.
            confirmButton?.setClickDebouncedDelay(350L) {
                if (!NetworkUtils.isNetworkAvailable(requireContext())) {
                    ToastUtil.showToastWithDuration(
                        Toast.LENGTH_SHORT,
                        "网络未连接，请检查相关设置"
                    )
                    return@setClickDebouncedDelay
                }
                // Without a chosen story, the action carries the room, game and script ids but no
                // message id.
                val end = Oao.COaoAction.newBuilder()
                    .setRoomNo(RoomManager.getRoomNo())
                    .setGameId(RoomManager.gameId)
                    .setActionType(Oao.OaoActionType.OAO_ACTION_END_GAME)
                    .setScriptId(RoomManager.getScriptId())
                    .build()
                NettyFacade.sendWithoutResult(end)
                this.dismiss()
            }
        } else {
            confirmButton?.text = "确定"
            confirmButton?.setClickDebouncedDelay(350L) {
                // At most one item is selected, because the item click handler clears every flag
                // before setting one.
                val selected = storyList?.firstOrNull { it.selected }
                if (selected == null) {
                    ToastUtil.showToastWithDuration(Toast.LENGTH_SHORT, "请先选择最佳故事")
                    return@setClickDebouncedDelay
                } else if (!NetworkUtils.isNetworkAvailable(requireContext())) {
                    ToastUtil.showToastWithDuration(
                        Toast.LENGTH_SHORT,
                        "网络未连接，请检查相关设置"
                    )
                    return@setClickDebouncedDelay
                } else {
                    // The selected story's message id is sent along with the room, game and script
                    // ids.
                    val end = Oao.COaoAction.newBuilder()
                        .setRoomNo(RoomManager.getRoomNo())
                        .setGameId(RoomManager.gameId)
                        .setActionType(Oao.OaoActionType.OAO_ACTION_END_GAME)
                        .setMsgId(selected.message.msgId)
                        .setScriptId(RoomManager.getScriptId())
                        .build()
                    NettyFacade.sendWithoutResult(end)
                    dismiss()
                }
            }
        }
        adapter.setNewData(storyList)
        adapter.setItemClickDebouncedDelay(350L) { _, _, position ->
            storyList?.forEach { it.selected = false }
            storyList?.get(position)?.selected = true
            // A full refresh redraws both the previously selected row and the newly selected one.
            adapter.notifyDataSetChanged()
        }
    }
}
