/*
 * Shows a paged list of rooms for the roomType and roomSubType taken from the fragment arguments.
 * Pages of 30 come from RoomListPresenter's loadCursorPage. Each page drops rooms already in the
 * first 30 adapter items before it reaches setItems. Tapping a room joins it, but two cases
 * differ: some rooms ask for confirmation first, and in roomType 2 taps are blocked while the
 * unlock overlay shows. After each load, roomType 2 inflates the overlay once and fills it from
 * StartGameManager2's cached conditions. Every load then reports a label for the list kind through
 * CallbackHolder.
 */
package app.story

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewStub
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenmelin.oao.R
import com.zenmelin.oao.http.CursorResult
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.ktx.setChildClickDebounced
import com.zenmelin.oao.ktx.setItemClickDebouncedDelay
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.StartGameManager2
import com.zenmelin.oao.manager.UserDetailLauncher
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.game.story.dialog.ScriptPayDescDialog
import com.zenmelin.oao.module.home.adapter.MultiTypeRoomListAdapter
import com.zenmelin.oao.module.home.model.ChatOne
import com.zenmelin.oao.util.DialogUtils
import com.zenmelin.wolf.common.protocol.Defined
import app.adapter.CallbackHolder
import app.adapter.RoomNavigator
import app.base.BaseListFragment
import app.base2.LifecycleView
import app.game.story.RoomListPresenter
import app.net.DialogClickHandler
import app.net.DialogDismissListener
import app.story.view.CursorStoryView
import app.story.view.StoryBaseView
import app.ui.banner.RoomDiffCallback
import app.ui.banner.RoomItem
import io.reactivex.rxjava3.core.Observable

class RoomListFragment : BaseListFragment<RoomItem, MultiTypeRoomListAdapter, LifecycleView>(), StoryBaseView {

    /**
     * Type 2 switches on the grid layout, the unlock overlay and tap blocking. initData overwrites
     * this from arguments and falls back to 0 there, not 1.
     */
    var roomType = 1

    /**
     * Sent with each page request and used only for roomType 1 to pick the reported label.
     */
    var roomSubType = 1

    /**
     * Set to null after its single inflation, so later loads reuse banView instead of inflating
     * the stub again.
     */
    private var banStub : ViewStub? = null

    private var banView: View? = null

    companion object {}

    /**
     * With the UserSession flag set, the adapter gets a diff so only changed rows rebind;
     * otherwise the base class replaces the list. Items are dropped if the adapter does not exist
     * yet.
     */
    override fun setItems(items: List<RoomItem>) {
        if (UserSession.isXiaomiAllowed()) {
            val adapter = adapter as MultiTypeRoomListAdapter? ?: return
            adapter.setNewDiffData(RoomDiffCallback(items))
        } else {
            super.setItems(items)
        }
    }

    override fun setupWidgets() {
        super.setupWidgets()
        (adapter as MultiTypeRoomListAdapter?)?.setItemClickDebouncedDelay(1000L) { _, _, position ->
            if (roomType == 2) {
                // In roomType 2, any tap is ignored while the unlock overlay is visible.
                val banView = banView
                if (banView != null && banView.visibility == View.VISIBLE) {
                    return@setItemClickDebouncedDelay
                }
            }
            val item = (adapter as MultiTypeRoomListAdapter?)?.getItem(position) ?: return@setItemClickDebouncedDelay
            val kind = item.state
            val gameType = item.itemType
            // Rooms with state 4 and item type 1 show a confirmation dialog instead of joining.
            // Every other room joins at once, using its item type as the game type.
            if (kind == 4 && gameType == 1) {
                DialogUtils.createAlertDialog(
                    activity, false,
                    "是否确认进入？",
                    "现在进入房间已无法参与推理，还会被透题哦！",
                    "确认", "取消",
                    DialogClickHandler(item, 15),
                    DialogDismissListener(29)
                )
            } else {
                RoomNavigator.joinRoomWithDefaults(Defined.GameType.forNumber(gameType), item.roomNo)
            }
        }
        (adapter as MultiTypeRoomListAdapter?)?.setChildClickDebounced { _, view, position ->
            val item = (adapter as MultiTypeRoomListAdapter?)?.getItem(position) ?: return@setChildClickDebounced
            // Tapping the avatar opens the owner's profile, and the owner icon or score sum opens
            // the pay description dialog; other child views do nothing.
            if (view.id == R.id.avatar) {
                val owner = item.owner
                UserDetailLauncher.openFromAppCompat(activity, ChatOne(owner.avatar, owner.nickname, owner.id))
            } else if (view.id == R.id.ownerIconView || view.id == R.id.scoreSumView) {
                ScriptPayDescDialog(requireContext()).show()
            }
        }
    }

    /**
     * Looks up the overlay stub and turns off change animations, so diff updates rebind rows
     * without a fade.
     */
    override fun initViews(view: View) {
        super.initViews(view)
        banStub = view.findViewById(R.id.banViewStub)
        recyclerView.setEmptyText("暂无房间")
        (recyclerView?.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Must run before createRequest, because requests use these fields and their defaults
        // differ from the ones here.
        roomType = arguments?.getInt("roomType", 0) ?: 0
        roomSubType = arguments?.getInt("roomSubType", 1) ?: 1
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_room_list
    }

    /**
     * Filters out rooms whose roomNo already appears in the first 30 adapter items. For example,
     * with adapter rooms 1..40 and an incoming page of 29, 35 and 50, only 29 is dropped, since 35
     * sits past index 29. An empty page or an empty adapter returns the input unchanged.
     */
    override fun transformItems(items: List<RoomItem>): List<RoomItem> {
        var transformedItems = items
        if (transformedItems.isNotEmpty()) {
            val adapter = adapter
            if (adapter != null) {
                val refreshData = (adapter as MultiTypeRoomListAdapter).data
                val refreshItems = refreshData.take(30)
                if (refreshItems.isNullOrEmpty()) {
                    return items
                }
                val bmpSize = items.size
                val newItems = mutableListOf<RoomItem>()
                for (bmp in items) {
                    val refreshItem = refreshItems.firstOrNull { it.roomNo == bmp.roomNo }
                    if (refreshItem == null) newItems.add(bmp)
                }
                // The original list is kept when nothing was dropped, so a copy is made only when
                // needed.
                if (bmpSize != newItems.size) {
                    transformedItems = newItems.toList()
                }
            }
        }
        return transformedItems
    }

    override fun getPageName(): String {
        return "RoomListFragment"
    }

    override fun isFamilyPage(): Boolean {
        return true
    }

    override fun createPresenter(): LifecycleView {
        return RoomListPresenter(this)
    }

    override fun createAdapter(): MultiTypeRoomListAdapter {
        return MultiTypeRoomListAdapter()
    }

    override fun createLayoutManager(): LinearLayoutManager {
        // Reads the argument directly, so the layout does not depend on initData having run; type
        // 2 gets a two-column grid.
        if ((arguments?.getInt("roomType", 0) ?: 0) == 2) {
            return GridLayoutManager(requireContext(), 2)
        }
        return LinearLayoutManager(requireContext())
    }

    override fun createRequest(pageSize: Int, cursor: String?): Observable<Result<CursorResult<RoomItem>>>? {
        // A missing or non-numeric cursor becomes page 1.
        return (presenter as CursorStoryView?)?.loadCursorPage(roomType, roomSubType, cursor?.toIntOrNull() ?: 1, pageSize)
    }

    override fun getPageSize(): Int {
        return 30
    }

    override fun onItemsLoaded(items: List<RoomItem>?) {
        super.onItemsLoaded(items)
        // The overlay is handled only for roomType 2 when the load returned items; the label
        // report below runs for every load.
        if (roomType == 2 && !items.isNullOrEmpty()) {
            val cached = StartGameManager2.cachedConditions
            val conditions = cached.detail
            val unlocked = conditions?.isLocked == false
            if (banStub != null) {
                // A ViewStub can be inflated only once, so the stub reference is cleared right
                // after.
                banView = banStub?.inflate()
                banStub = null
            }
            // The overlay shows only when the cached conditions exist and report isLocked as
            // false.
            banView?.setVisibleIf(unlocked)
            val descView = banView?.findViewById<TextView>(R.id.textView)
            if (unlocked && descView != null) {
                val gc = cached.detail
                val desc = if (gc == null) {
                    null
                } else {
                    SpannableStringBuilder("满足以下条件解锁\n").apply {
                        val iZoneId = gc.maxScore
                        val seqN = gc.threshold
                        // The first segment appears only when threshold is above 0. For example,
                        // rank 3 and threshold 7 give "3/7 " with the 3 drawn in red.
                        if (seqN > 0) {
                            val seqPre = "登录天数："
                            append(seqPre)
                            var start = length
                            append(gc.rank.toString())
                            var end = length
                            if (seqN > gc.rank) {
                                val color = ForegroundColorSpan(0xFFFF5555.toInt())
                                setSpan(color, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                            append("/${seqN} ")
                        }
                        val seqPre = "游戏局数："
                        append(seqPre)
                        var start = length
                        append(iZoneId.toString())
                        var end = length
                        val iP = gc.minScore
                        // The count is drawn in red while minScore exceeds maxScore; maxScore 5
                        // and minScore 10 give a red 5 followed by "/10".
                        if (iP > iZoneId) {
                            val color = ForegroundColorSpan(0xFFFF5555.toInt())
                            setSpan(color, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                        append("/${iP}")
                    }
                }
                descView.text = desc
            }
        }
        // roomType 1 reports "match" for subtype 2 and "text" for subtype 1, and roomType 2
        // reports "voice"; any other combination reports nothing.
        when(roomType) {
            1 -> when(roomSubType) {
                2 -> CallbackHolder.callback?.onSuccess("match")
                1 -> CallbackHolder.callback?.onSuccess("text")
            }
            2 -> {
                CallbackHolder.callback?.onSuccess("voice")
            }
        }
    }
}
