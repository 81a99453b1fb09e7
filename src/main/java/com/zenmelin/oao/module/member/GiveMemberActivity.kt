/*
 * Screen for giving a membership to a friend. The presenter loads the products and hands them back
 * through onGiftList, and the horizontal adapter shows them. The friend picker opened from
 * chooseView returns its choice as a GiveMemberSelectedEvent, which fills selectedFriend and the
 * avatar row, and closeView clears both again. The reward button needs both a friend and a product
 * at selectedPosition before it builds a PayRequest and opens the payment dialog.
 */
package com.zenmelin.oao.module.member

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import agreement.GiftListView
import agreement.VipContract
import agreement.VipPresenter
import app.event2.GiveMemberSelectedEvent
import app.format.FriendManager
import app.util2.ToastUtil
import com.gyf.immersionbar.ImmersionBar
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.http.result.FriendResponse
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setItemClickDebounced
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.payment.PayRequest
import com.zenmelin.oao.module.payment.PaymentMethodDialog
import com.zenmelin.oao.module.share.ShareFragmentActivity
import com.blankj.utilcode.util.SpanUtils
import com.zenmelin.oao.widget.UICircleAvatarView
import com.zenmelin.oao.ktx.dpToPx
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import payment.RedPocketType

class GiveMemberActivity: TitleBarMVPActivity<VipContract>(), GiftListView {

    companion object {}

    private var tipView: TextView? = null
    private var recyclerView: RecyclerView? = null
    private var closeView: View? = null
    private var chooseView: View? = null
    private var avatarView: UICircleAvatarView? = null
    private var nameView: TextView? = null
    private var rewardButton: TextView? = null
    private var inputView: EditText? = null

    /**
     * Set only by onMainThreadEvent and cleared only by closeView, so the reward button reads
     * whatever friend was picked last.
     */
    private var selectedFriend: FriendResponse.Simple? = null

    /**
     * Uses 46dp spacing instead of the adapter's 28dp default, which gives smaller right margins
     * on this screen.
     */
    private val memberAdapter = ChargeMemberListAdapter(dpToPx(46))

    override fun createPresenter(): VipContract {
        return VipPresenter(giftView = this)
    }

    override fun getLayoutId(): Int = R.layout.activity_give_member

    override fun isChatPage(): Boolean {
        return true
    }

    override fun initData() {
        tipView = findViewById(R.id.tipView)
        recyclerView = findViewById(R.id.recyclerView)
        chooseView = findViewById(R.id.chooseView)
        closeView = findViewById(R.id.closeView)
        avatarView = findViewById(R.id.avatarView)
        nameView = findViewById(R.id.nameView)
        rewardButton = findViewById(R.id.btn_reward)
        inputView = findViewById(R.id.inputView)

        // Horizontal, so the right margins set by the adapter separate the items side by side.
        recyclerView?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recyclerView?.adapter = memberAdapter
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .init()
    }

    override fun initView() {
        // Builds a white bold heading and two gray lines, each with its own line height applied to
        // the text appended just before it.
        val builder = SpanUtils().apply {
            append("赠送会员须知")
            setForegroundColor(Color.WHITE)
            setFontSize(12)
            setBold()
            setLineHeight(dpToPx(25), SpanUtils.ALIGN_CENTER)

            appendLine()
            append("1.会员购卡后不支持退款、换货")
            setForegroundColor(0xff929292.toInt())
            setFontSize(12)
            setBold()
            setLineHeight(dpToPx(20), SpanUtils.ALIGN_CENTER)

            appendLine()
            append("2.好友3天未领取，会员卡将自动为您续费")
            setForegroundColor(0xff929292.toInt())
            setFontSize(12)
            setBold()
            setLineHeight(dpToPx(20), SpanUtils.ALIGN_CENTER)
        }.create()
        tipView?.text = builder

        (getPresenter() as VipContract?)?.loadGiftList()

    }

    override fun initListener() {
        memberAdapter.setItemClickDebounced { _, _, position ->
            val old = memberAdapter.selectedPosition
            memberAdapter.selectedPosition = position
            // Tapping the already selected item changes nothing, and only the two affected rows
            // are redrawn.
            if (old != position) {
                memberAdapter.notifyItemChanged(old)
                memberAdapter.notifyItemChanged(position)
            }
        }

        // The chosen friend does not come back as a return value; it arrives later through
        // onMainThreadEvent.
        chooseView?.setClickDebouncedDelay(350) {
            ShareFragmentActivity.start(this, "KEY_FOLLOWING_FRIEND", "SHARE_MEMBER", Bundle().apply {
                putString("btnLabel", "选择")
            })
        }

        // Puts the screen back to its no-friend state, so the reward button will refuse until
        // another friend is picked.
        closeView?.setClickDebouncedDelay(350) {
            selectedFriend = null
            avatarView?.setCustomAttrs(null, null)
            avatarView?.setVisibleIf(false)
            closeView?.setVisibleIf(false)
            nameView?.text = "我的好友"
        }

        rewardButton?.setClickDebouncedDelay(350) {
            if (selectedFriend == null) {
                showToast("请先选择赠送的好友")
                return@setClickDebouncedDelay
            }
            // getItem gives null when no item exists at selectedPosition, for example before the
            // list has loaded, since the position starts at 0.
            val item =
                memberAdapter.getItem(memberAdapter.selectedPosition) ?: run {
                    ToastUtil.showToastIfReady("请选择赠送会员类型")
                    return@setClickDebouncedDelay
                }
            val remark =
                inputView?.text?.trim().toString()
            // A blank remark, which is empty after trimming, is replaced by the input's hint text.
            val realRemark = if (remark.isEmpty()) {
                inputView?.hint.toString()
            } else {
                remark
            }
            // Combines the selected product's id and price with the friend's userId and the
            // remark.
            val request = PayRequest(
                item.productId,
                item.price,
                RedPocketType.DEFAULT,
                0,
                selectedFriend?.userId,
                realRemark
            )
            val dialog = PaymentMethodDialog.newInstance(request)
            dialog.setGravity(Gravity.CENTER)

            dialog.paymentPresenter.rechargeTitle = "赠送会员"
            dialog.onResult = GiveResultHandler(this)
            // The product id is used as the fragment tag.
            dialog.show(supportFragmentManager, item.productId)

        }

    }

    /**
     * On success the adapter's data is replaced by the unchecked cast list, and on failure the
     * server message is shown, or a fixed fallback when it is null or empty.
     */
    override fun onGiftList(error: String?, succ: Boolean, data: List<*>?) {
        if (succ) {
            memberAdapter.setNewData(data as List<MemberPaymentItem>?)
        } else {
            showToast(error.let {
                if (it.isNullOrEmpty()) {
                    "数据获取失败"
                } else {
                    it
                }
            })
        }
    }


    /**
     * Delivered on the main thread, so the views can be updated directly here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMainThreadEvent(event: GiveMemberSelectedEvent) {
        val user = event.user
        nameView?.text = FriendManager.resolveRemark(user.userId, user.nickname)
        avatarView?.setCustomAttrs(user.avatar, user.headWear)
        avatarView?.setVisibleIf(true)
        closeView?.setVisibleIf(true)
        selectedFriend = user
    }

}
