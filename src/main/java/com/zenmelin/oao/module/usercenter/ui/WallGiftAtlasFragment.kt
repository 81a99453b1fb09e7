/*
 * Shows a four-column grid of wall gifts, opens a gift panel aimed at the user passed in the
 * arguments, and reflects wear results on the grid. initViews builds the grid and its adapter, and
 * setupWidgets routes item clicks through a CallbackRouter. The presenter from createPresenter
 * reports wear results to onWearRequest, which patches the matching cell in place.
 */
package com.zenmelin.oao.module.usercenter.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.MvpFragment
import com.zenmelin.oao.R
import com.zenmelin.oao.data.SimpleUser
import com.zenmelin.oao.http.result.WallGiftAtlasInfo
import com.zenmelin.oao.ktx.dpToPx
import com.zenmelin.oao.module.gifts.data.GiftActionInfo
import com.zenmelin.oao.module.gifts.data.GiftReceive
import com.zenmelin.oao.module.gifts.data.SendGiftScene
import com.zenmelin.oao.module.gifts.data.ShowGiftScene
import com.zenmelin.oao.module.usercenter.adapter.WallGiftAtlasListAdapter
import com.zenmelin.oao.widget.UIRecyclerView
import app.contract.WearView
import app.dialog3.WallGiftInfoDialog
import app.event2.GiftWallWearEvent
import app.gift.GiftSender2
import app.listener.CallbackRouter
import org.greenrobot.eventbus.EventBus
import app.model5.GiftWallPost
import app.base2.LifecycleView
import usercenter.GiftWallInfoPresenter

class WallGiftAtlasFragment : MvpFragment<LifecycleView>(), WearView {
    companion object {}

    var giftInfoDialog: WallGiftInfoDialog? = null
    private var user: SimpleUser? = null

    private var recycleView: UIRecyclerView? = null
    var adapter: WallGiftAtlasListAdapter? = null
    /**
     * Kept as a field so the same decoration instance is reused each time initViews runs; the 4
     * matches the grid's span count.
     */
    private val itemDecoration = ItemSpacingDecoration(4, dpToPx(10))

    override fun setupWidgets() {
        // The adapter field stays null until initViews assigns it, so the listener is only
        // attached when this runs after initViews.
        adapter?.onItemClickListener = CallbackRouter(this, 24)
    }

    override fun initViews(view: View?) {
        recycleView = view?.findViewById(R.id.recentGiftRecycle)
        val layoutManager = GridLayoutManager(requireContext(), 4)
        layoutManager.orientation = RecyclerView.VERTICAL
        recycleView?.layoutManager = layoutManager
        // Inside apply, adapter refers to the RecyclerView's property, so
        // this@WallGiftAtlasFragment is needed to also keep the instance in the fragment's field.
        recycleView?.apply { adapter = WallGiftAtlasListAdapter().also { this@WallGiftAtlasFragment.adapter = it } }
        recycleView?.setUseEmptyViewImm(false)
        recycleView?.let {
            // Removing first keeps the decoration from being added twice to the same list, which
            // would double every offset.
            it.removeItemDecoration(itemDecoration)
            it.addItemDecoration(itemDecoration)
        }
    }

    override fun onWearInfo(success: Boolean, post: GiftWallPost?, message: String?) {
    }

    override fun onWearRequest(giftId: String?, success: Boolean, wearing: Boolean, message: String?) {
        if (success) {
            // A null adapter, null data or no matching giftId all give -1 and skip the cell
            // update.
            val index = adapter?.data?.indexOfFirst { it.giftId == giftId } ?: -1
            if (index != -1) {
                adapter?.getItem(index)?.isWearing = wearing
                // The "wear" payload lets the adapter rebind only the changed part of the cell.
                adapter?.notifyItemChanged(index, "wear")
            }
            // The toast and the event are sent on success even when no cell matched.
            showToast(if (wearing) "已佩戴" else "已卸下")
            EventBus.getDefault().post(GiftWallWearEvent())
        } else {
            showToast(message.toString())
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_atlas_gift_list
    }

    override fun getPageName(): String {
        return "RecentGiftReceiveFragment"
    }

    override fun bindData() {
        user = arguments?.getParcelable("user")
    }

    override fun createPresenter(): LifecycleView {
        return GiftWallInfoPresenter(this)
    }

    /**
     * Does nothing until bindData has found a user; info only supplies the preselected gift id,
     * which is null when info is null.
     */
    fun sendGift(info: WallGiftAtlasInfo?) {
        user?.let { simpleUser ->
            val sender2 = GiftSender2.createSession(ShowGiftScene.GIFT_Illustration)
            sender2.setSendGiftScene(SendGiftScene.WALL_GIFT)
            sender2.postConfig.defaultSelectedUser = simpleUser
            sender2.postConfig.needCombo = false
            sender2.postConfig.defaultSelectedMetaId = info?.giftId
            // The effect and the wall reload only run when an action came back, the receiver is
            // set and the host is a WallGiftListActivity; requireActivity throws once the fragment
            // is detached.
            sender2.onSendResult = { actionInfo: GiftActionInfo?, receive: GiftReceive, _: Map<*, *>? ->
                val activity = requireActivity()
                if (actionInfo != null && receive.toUser != null && activity is WallGiftListActivity) {
                    activity.helper?.showGiftEffect(receive)
                    activity.user?.id?.let { activity.getPresenter()?.loadGiftWall(it) }
                }
            }
            sender2.showGiftPanel(childFragmentManager, "WallGiftAtlasFragment_SendGift")
        }
    }

    override fun onDestroyView() {
        giftInfoDialog = null
        super.onDestroyView()
    }

    /**
     * Each column gets spacing*(spanCount-1)/spanCount of offset in total, and neighbours meet
     * exactly spacing apart. With 4 columns and spacing 40, left/right are 0/30, 10/20, 20/10,
     * 30/0, so each gap is 30+10=40. Integer division can round when spacing is not a multiple of
     * spanCount.
     */
    class ItemSpacingDecoration(
        private val spanCount: Int,
        private val spacing: Int
    ) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            val column = position % spanCount
            // 水平方向均匀分布
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            // 垂直方向只给非第一行加顶部间距
            if (position >= spanCount) {
                outRect.top = spacing
            }
        }
    }
}
