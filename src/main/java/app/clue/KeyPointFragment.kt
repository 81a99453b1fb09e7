/*
 * Fragment that lists script key points. The room owner can publish each point, and viewers can
 * preview its image. A publish click sends an open-key-point action through NettyFacade and marks
 * the item opened locally. For each row, the adapter picks the text, colours and visible buttons
 * from three sources: RoomManager ownership, game status, and ClueSelection unlock state.
 */
package app.clue

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.game.story2.ImagePreviewDialog
import app.game.story3.ScriptKeyPoint
import app.story.RoomManager
import app.util.MessageUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setChildClickDebounced
import com.zenmelin.oao.widget.UIRecyclerView
import com.zenmelin.wolf.common.communication.netty.NettyFacade
import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Oao

class KeyPointFragment : BaseFragment() {

    companion object {}

    override fun getLayoutId(): Int = R.layout.fragment_clue_list

    override fun getPageName(): String = "KeyPointListFragment"

    var recyclerView: UIRecyclerView? = null
    val adapter = KeyPointAdapter()

    override fun setupWidgets() {
        // Debounced child clicks. A row with no item at the position is ignored.
        adapter.setChildClickDebounced { _, view, position ->
            val item = adapter.getItem(position) ?: return@setChildClickDebounced
            when (view.id) {
                R.id.btn_open -> {
                    // A publish click does something only on an unopened item, while the room is
                    // gaming, and when MessageUtils does not block actions. In every other case it
                    // does nothing.
                    if (!item.isOpened) {
                        if (RoomManager.status == Oao.OaoStatus.OAO_STATUS_GAMING && !MessageUtils.isActionBlocked()) {
                            NettyFacade.sendWithoutResult(Oao.COaoAction.newBuilder()
                                .setRoomNo(RoomManager.roomNo)
                                .setGameId(RoomManager.gameId)
                                .setActionType(Oao.OaoActionType.OAO_ACTION_OPEN_KEY_POINT)
                                .setOaoType(RoomManager.roomInfo?.oaoType ?: Defined.OaoType.OAO_COMMON)
                                .setScriptId(RoomManager.scriptId)
                                .setKeyPointIndex(item.index)
                                .build())
                            // The item is marked opened as soon as the action is sent, without
                            // waiting for a reply, so the row redraws as published at once.
                            item.isOpened = true
                            adapter.notifyItemChanged(position)
                        }
                    }
                }
                R.id.btn_pic -> {
                    // 查看图片.
                    ImagePreviewDialog(requireContext(), item.url).showDialog()
                }
                else -> {
                    // 不应该到这里来.
                }
            }
        }
    }

    override fun initViews(view: View?) {
        recyclerView = view?.findViewById(R.id.clue_list)
        recyclerView?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@KeyPointFragment.adapter
            setEmptyText("该汤汤主没有设置关键点~")
        }
    }

    override fun bindData() {

    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    class KeyPointAdapter : BaseQuickAdapter<ScriptKeyPoint, BaseViewHolder>(R.layout.item_clue_list_key_point) {
        override fun convert(helper: BaseViewHolder, item: ScriptKeyPoint) {

            // The owner always sees the content. Other users see a grey placeholder until the
            // point is opened or the game ends.
            val isSelfOpen = RoomManager.isSelfOwner()
            val isGameFinish = RoomManager.status == Oao.OaoStatus.OAO_STATUS_GAME_FINISHED
            val keyContent = item.content

            if (isSelfOpen) {
                helper.setText(R.id.text, "· $keyContent")
                helper.setTextColor(R.id.text, 0xffffffff.toInt())

                // Once the game finishes, an opened point goes back to the white 公开 style, but the
                // next line hides the button anyway.
                if (item.isOpened && !isGameFinish) {
                    helper.setText(R.id.btn_open, "已公开")
                    helper.setTextColor(R.id.btn_open, 0xff929191.toInt())
                } else {
                    helper.setText(R.id.btn_open, "公开")
                    helper.setTextColor(R.id.btn_open, 0xffffffff.toInt())
                }
                // setGone shows the view when its second argument is true and hides it when false.
                // So the owner sees the publish button only before the game finishes.
                helper.setGone(R.id.btn_open, !isGameFinish)

            } else {
                // Non-owners never get the publish button.
                helper.setGone(R.id.btn_open, false)
                if (!item.isOpened && !isGameFinish) {
                    helper.setText(R.id.text, "· 未公开")
                    helper.setTextColor(R.id.text, 0xff929191.toInt())
                } else {
                    helper.setText(R.id.text, "· $keyContent")
                    helper.setTextColor(R.id.text, 0xffffffff.toInt())
                }
            }

            val url = item.url
            // For a non-owner whose content is visible, an unlocked index (or unlockAll) turns the
            // text yellow. It then returns early, skipping the white/grey colouring below. For
            // example, index 2 with unlockedIndices {2} is yellow; a null set counts as not
            // unlocked unless unlockAll is true.
            if (!isSelfOpen && (item.isOpened || isGameFinish)) {
                if (ClueSelection.unlockedIndices?.contains(item.index) == true || ClueSelection.unlockAll) {
                    helper.setTextColor(R.id.text, 0xfff8e155.toInt())
                    helper.setGone(R.id.btn_pic, url.isNotEmpty())
                    helper.addOnClickListener(R.id.btn_open, R.id.btn_pic)
                    return
                }
            }

            // Otherwise the text is white when the content is visible and grey when it is still
            // hidden. The picture button shows only when the content is visible and the url is
            // non-empty.
            if (item.isOpened || isGameFinish || isSelfOpen) {
                helper.setTextColor(R.id.text, 0xffffffff.toInt())
                helper.setGone(R.id.btn_pic, url.isNotEmpty())
            } else {
                helper.setTextColor(R.id.text, 0xff929191.toInt())
                helper.setGone(R.id.btn_pic, false)
            }
            // Both buttons get click listeners on every path, including the early return above, so
            // the fragment's handler receives their clicks.
            helper.addOnClickListener(R.id.btn_open, R.id.btn_pic)

        }
    }

}
