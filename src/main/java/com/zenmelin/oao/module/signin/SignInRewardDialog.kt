/*
 * Shows a full-width dialog that fetches the sign-in reward list, displays it as a horizontal
 * list, and lets the user claim the current day's reward or preview a pack's contents. initData
 * calls loadRewardList, which pairs each day's item with the VIP item at the same index, hands the
 * pairs to ListAdapter, and then scrolls to the first claimable day. The confirm button and any
 * claimable item both call requestReward. bindListeners uses the views and adapter that
 * onViewCreated assigns; before that they are null and the null-safe calls attach nothing. Both
 * requests are held in disposables, which are cleared on dismiss.
 */
package com.zenmelin.oao.module.signin

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import app.net.ApiClient
import app.avatar.MetaDataManager
import app.avatar.loadImage
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.module.member.MemberActivity
import com.zenmelin.oao.module.signin.result.SignInRewardItem
import com.zenmelin.oao.module.signin.view.SignInRewardItemView
import com.zenmelin.oao.util.ResourceUtil
import com.blankj.utilcode.util.SpanUtils
import com.zenmelin.oao.util.setDelayClickListener
import app.store.PropUtils
import app.signin.SignInRewardAcceptor
import app.signin.SignInRewardErrorHandler
import app.signin.SignInRewardGiftDialog
import signin.SignInRewardInfo
import app.bus.AppExecutors
import app.util2.ToastUtil
import app.ui2.BaseDialog
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class SignInRewardDialog(context: Context) : BaseDialog(context) {

    override fun getLayoutId(): Int = R.layout.dialog_sing_in

    private var recyclerView: RecyclerView? = null

    private var vipStartView: View? = null

    private var btnSureView: View? = null

    private var rewardViews: SignInRewardGiftDialog? = null

    private var adapter: ListAdapter? = null

    private val disposables: CompositeDisposable = CompositeDisposable()

    private var items: List<SignInRewardInfo>? = null

    override fun getWidthRatio(): Float = 1f

    override fun onViewCreated(view: View) {
        recyclerView = findViewById(R.id.recyclerView)
        vipStartView = findViewById(R.id.vipStartLayout)
        btnSureView = findViewById(R.id.btnSureView)
        recyclerView?.apply {
            // The layout manager overrides only smooth scrolling, so that programmatic scrolls
            // align the target item to the start of the list.
            layoutManager = object : LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {

                override fun smoothScrollToPosition(
                    recyclerView: RecyclerView?,
                    state: RecyclerView.State?,
                    position: Int
                ) {
                    val scroller = object : LinearSmoothScroller(recyclerView?.context) {
                        override fun getHorizontalSnapPreference(): Int {
                            // -1 is LinearSmoothScroller.SNAP_TO_START, so the target's leading
                            // edge lands at the list start rather than scrolling just far enough
                            // to reveal it.
                            return -1
                        }
                    }
                    scroller.targetPosition = position
                    startSmoothScroll(scroller)
                }
            }
            // The qualified label is needed because a bare adapter here would mean the
            // RecyclerView's own property. Keeping the field lets bindListeners set
            // itemClickListener.
            this@SignInRewardDialog.adapter = ListAdapter().also {
                setAdapter(it)
            }
        }
    }

    override fun bindListeners() {
        btnSureView?.setDelayClickListener {
            requestReward()
        }
        adapter?.apply {
            // The item may be a day item or a VIP item. An item that is finished and has received
            // == false (null does not match) triggers a claim. Otherwise, an item whose meta type
            // is "pack" opens the gift preview, and any other click does nothing.
            itemClickListener = { _, item ->
                val meta = MetaDataManager.getMetaById(item?.metaId)
                if (item?.finished == true && item.received == false) {
                    requestReward()
                } else if (item != null && meta?.type == "pack") {
                    // One gift dialog is created on first use and then reused, so every slot it
                    // shows must be set or reset on each click.
                    rewardViews = (rewardViews ?: SignInRewardGiftDialog(context)).apply {
                        show()
                    }

                    val packInfo = MetaDataManager.getMetaById(item.metaId)?.parsePackInfo()
                    val pack = packInfo?.items
                    // The first pack entry fills slot one. Its name and type come from the value
                    // loadImage returns for the entry's id.
                    pack?.getOrNull(0)?.let { packItem ->
                        val meta1 = rewardViews?.iconOne?.let { icon -> icon.loadImage(packItem.id) }
                        SpanUtils.with(rewardViews?.countOne)
                            .append(PropUtils.buildDayText(meta1?.type, packItem.amount.toString()))
                            .setForegroundColor(ResourceUtil.getColor(R.color.colorActor))
                            .create()
                        rewardViews?.nameOne?.text = meta1?.name
                    }
                    pack?.getOrNull(1)?.let { packItem ->
                        rewardViews?.iconTwo?.visibility = View.VISIBLE
                        val meta2 = rewardViews?.iconTwo?.let { icon -> icon.loadImage(packItem.id) }
                        SpanUtils.with(rewardViews?.countTwo)
                            .append(PropUtils.buildDayText(meta2?.type, packItem.amount.toString()))
                            .setForegroundColor(ResourceUtil.getColor(R.color.colorActor))
                            .create()
                        rewardViews?.nameTwo?.text = meta2?.name
                    } ?: run {
                        rewardViews?.iconTwo?.visibility = View.INVISIBLE
                        rewardViews?.countTwo?.text = ""
                        rewardViews?.nameTwo?.text = ""
                    }

                }
            }
        }
        vipStartView?.setDelayClickListener {
            MemberActivity.start(context)
        }
    }

    override fun initData() {
        loadRewardList()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // clear disposes in-flight requests so no toast or adapter update happens after dismissal,
        // and it leaves the container usable if the dialog is shown again.
        disposables.clear()
    }

    override fun isCancelOnTouchOutside(): Boolean = false

    private fun requestReward() {
        // The acceptor gets this dialog so it can act on it once the claim succeeds.
        ApiClient.getApiService().requestReceiveSignInReward()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SignInRewardAcceptor(this), SignInRewardErrorHandler)
            .apply(disposables::add)
    }

    fun loadRewardList() {
        ApiClient.getApiService().requestSignInRewardList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if (result.isSuccess()) {
                    // The VIP item is matched by index. If vipItems is shorter or missing, vipItem
                    // is null, and isVip defaults to false. For example, the day-7 item at index 6
                    // sets grandPrize on itself and on vipItems[6].
                    val list = result.data?.items?.mapIndexed { index, item ->
                        // 第 7 天的奖励显示为大奖
                        item.grandPrize = (item.day == 7)
                        val vipItem = result.data?.vipItems?.getOrNull(index)
                        vipItem?.grandPrize = item.grandPrize
                        SignInRewardInfo(item, vipItem = vipItem, isVip = result.data?.isVip ?: false)
                    }
                    items = list
                    adapter?.setNewData(list)
                    // 列表布局完成后滚动到可领取的那一天
                    AppExecutors.postDelayed(500) {
                        // The position is looked up on the captured list. For example, if days 1–3
                        // are received and day 4 is finished but unreceived, the position is 3.
                        // With no claimable day or a null list it is -1, and no scroll happens.
                        val position = list?.indexOfFirst {
                            it.item?.finished == true && it.item?.received == false
                        } ?: -1
                        if (position >= 0) {
                            recyclerView?.smoothScrollToPosition(position)
                        }
                    }
                } else {
                    // A non-success result shows the server's message and closes the dialog,
                    // because there is nothing to display.
                    ToastUtil.showShortToast(result.msg)
                    dismiss()
                }
            }, {
                // A request error shows a fixed failure toast and also closes the dialog.
                it.printStackTrace()
                ToastUtil.showShortToast("获取签到活动失败")
                dismiss()
            }).apply(disposables::add)
    }

    class ListAdapter :
        BaseQuickAdapter<SignInRewardInfo, BaseViewHolder>(R.layout.item_singln_reward) {

        /**
         * This receives the tapped view and either the row's day item or its VIP item, depending
         * on which part was tapped.
         */
        var itemClickListener: ((View, SignInRewardItem?) -> Unit)? = null

        override fun convert(viewHolder: BaseViewHolder, item: SignInRewardInfo) {
            viewHolder.addOnClickListener()
            viewHolder.getView<SignInRewardItemView>(R.id.signView)?.apply {
                setData(item)
            }
        }

        /**
         * Listeners are attached once per created holder instead of in convert. The clicked row is
         * identified by the viewInfo the item view passes back, so rebinding needs no new
         * listeners.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val baseViewHolder = super.onCreateViewHolder(parent, viewType)
            baseViewHolder.getView<SignInRewardItemView>(R.id.signView)?.apply {
                // The day part forwards .item and the VIP part forwards .vipItem, both to the same
                // itemClickListener.
                setItemClickListener { view, viewInfo ->
                    itemClickListener?.invoke(view, viewInfo?.item)
                }
                setVipItemClickListener { view, viewInfo ->
                    itemClickListener?.invoke(view, viewInfo?.vipItem)
                }
            }
            return baseViewHolder
        }
    }
}
