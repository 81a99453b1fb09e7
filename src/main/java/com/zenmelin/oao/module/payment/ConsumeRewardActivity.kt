/*
 * Shows a list of consumption reward tasks and lets the user claim each one that is ready.
 * initView asks the presenter, cast to RechargeRewardView, for the list, and onReward fills the
 * adapter and the title image. Tapping a claimable button calls onRechargeResult, and
 * showFriendList receives the claim outcome, shows the loot and reloads the list. The refresh
 * layout's listener fetches the list again, so autoRefresh is the usual way to reload, and
 * onReward ends any running refresh. Progress shown by showLoading is dismissed in showFriendList.
 */
package com.zenmelin.oao.module.payment

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.avatar.MetaDataManager
import app.avatar.MetaInfo
import app.avatar.loadImage
import app.base2.LifecycleView
import app.image.transform.GlideApp
import app.image3.ImageUrlBuilder
import app.image3.ImageUrlBuilder.Companion.buildUrl
import app.image3.ImageUrlBuilder.Companion.appendInterlace
import app.reward3.FriendListView
import app.reward3.RechargeRewardView
import app.store.PropUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.http.result.ServerLoot
import com.zenmelin.oao.ktx.setChildClickDebounced
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.store.data.PropInfoLite
import com.zenmelin.oao.module.store.data.PropPreviewInfo
import com.zenmelin.oao.module.store.dialog.CommonGoodsDetailDialog
import com.zenmelin.oao.module.store.dialog.GoodsPreviewDialog
import com.zenmelin.oao.util.AppHelper
import com.blankj.utilcode.util.SpanUtils
import com.zenmelin.oao.util.setDelayClickListener
import com.zenmelin.oao.widget.SimpleProgressBar
import com.torreria.uix.UIRoundTextView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.io.File
import recharge.presenter.RechargePresenter
import payment.PaymentRewardData
import payment.PaymentRewardRst
import dimen.dp2px
import app.message.MessageUtils

class ConsumeRewardActivity : TitleBarMVPActivity<LifecycleView>(), FriendListView {

    private var refreshLayout: SmartRefreshLayout? = null
    private var recyclerView: RecyclerView? = null
    private var imageView: ImageView? = null

    /**
     * Created with the activity and attached to the list in initData.
     */
    private val adapter = ConsumeRewardAdapter()

    override fun getLayoutId(): Int {
        return R.layout.activity_consume_reward
    }

    override fun createPresenter(): LifecycleView {
        // The activity is passed as rewardView. The results reach it through the FriendListView
        // overrides onReward and showFriendList.
        return RechargePresenter(null, rewardView = this)
    }

    override fun initData() {
        // These fields stay null if the layout lacks the ids, and every later use is null-checked.
        refreshLayout = findViewById(R.id.refreshLayout)
        recyclerView = findViewById(R.id.recyclerView)
        imageView = findViewById(R.id.imageView)

        recyclerView?.layoutManager = LinearLayoutManager(this)
        recyclerView?.adapter = adapter
    }

    override fun initView() {
        (presenter as RechargeRewardView?)?.fetchConsumeRewardList()
    }

    override fun initListener() {
        // Only a click on btn_draw for an item in state 1 (not yet claimed) starts a claim. The
        // adapter also registers that click only for state 1.
        adapter.setChildClickDebounced { _, view, position ->
            val item: PaymentRewardData? = adapter.getItem(position)
            if (item != null && view.id == R.id.btn_draw && item.state == 1) {
                // The loading state stays visible until showFriendList dismisses it.
                showLoading()
                (presenter as RechargeRewardView?)?.onRechargeResult(position, item.id)
                // autoRefresh fires the refresh listener, which fetches the list again. It is
                // skipped if a refresh is already running.
                if (refreshLayout?.isRefreshing == false)
                    refreshLayout?.autoRefresh()
            }
        }

        refreshLayout?.setOnRefreshListener {
            (presenter as RechargeRewardView?)?.fetchConsumeRewardList()
        }
    }

    override fun onReward(code: Int, reward: PaymentRewardRst?, msg: String?) {
        // A running refresh is finished whatever the result code is.
        refreshLayout?.takeIf { it.isRefreshing }?.finishRefresh(true)
        if (code == 0) {
            // The items array is copied into an ArrayList. The value is null when the reward or
            // its items are missing.
            adapter.setNewData(reward?.items?.toCollection(ArrayList()))

            // The title image is hidden when titleImageUrl is null or empty.
            imageView?.let { view ->
                view.setVisibleIf((reward?.titleImageUrl.isNullOrEmpty()).not())
            }

            imageView?.let { view ->
                val data: Any? = reward?.titleImageUrl
                // http and https URLs get interlace and webp options through ImageUrlBuilder
                // before Glide loads them. Any other value is loaded as it is.
                if (data is String && (data.startsWith("http://") || data.startsWith("https://"))) {
                    val urlBuilder = ImageUrlBuilder(data)
                    urlBuilder.appendInterlace(); urlBuilder.appendWebp()
                    Glide.with(view).load(urlBuilder.buildUrl()).apply(RequestOptions().apply {
                        // In Glide, resource id 0 means no drawable, so nothing is shown before
                        // loading, on null or on error.
                        placeholder(0)
                        fallback(0)
                        error(0)
                    }).into(view)
                } else {
                    // Only this non-URL path checks whether the activity is finishing or
                    // destroyed.
                    val context = view.context ?: return@let
                    // 页面已关闭时不再加载
                    if (context is Activity && (context.isFinishing || context.isDestroyed)) return@let
                    val requests = GlideApp.with(view)
                    // Each branch picks the Glide load overload that matches the value's runtime
                    // type. The else branch passes it as a plain object.
                    val request = when (data) {
                        is String -> requests.load(data)
                        is Int -> requests.load(data)
                        is Uri -> requests.load(data)
                        is File -> requests.load(data)
                        is Drawable -> requests.load(data)
                        is Bitmap -> requests.load(data)
                        is ByteArray -> requests.load(data)
                        else -> requests.load(data)
                    }
                    request.apply(RequestOptions().apply {
                        placeholder(0)
                        fallback(0)
                        error(0)
                    }).into(view)
                }
            }
        } else {
            // Shows the server message, or a default failure text when the message is null or
            // empty.
            showToast(if (msg.isNullOrEmpty()) "数据请求失败" else msg)
            // Code 500 closes the page after the toast.
            if (code == 500 && !isFinishing) finish()
        }
    }

    override fun showFriendList(result: String?, serverLoots: MutableList<ServerLoot>?, showDetail: Boolean) {
        dismissLoading()
        // The claim succeeded: balances are updated, and a detail dialog lists each loot by id,
        // type and amount.
        if (showDetail) {
            AppHelper.updateLootBalances(serverLoots)

            serverLoots?.let { lootList ->
                CommonGoodsDetailDialog(this, mutableListOf<PropPreviewInfo>().apply {
                    for (loot in lootList) add(PropPreviewInfo(loot.id, loot.type, loot.amount))
                }).show()
            }

            showToast("领取成功")
            // If a refresh is already running, its result may be stale, so the list is fetched
            // directly instead.
            if (refreshLayout?.isRefreshing == false)
                refreshLayout?.autoRefresh()
            else
                (presenter as RechargeRewardView?)?.fetchConsumeRewardList()
        } else {
            // Shows the returned text, or a default failure text when it is empty.
            showToast(if (result.isNullOrEmpty()) "领取失败" else result)
        }
    }

    /**
     * Binds one reward task per row: a title, progress, a claim button and up to three reward
     * props.
     */
    class ConsumeRewardAdapter : BaseQuickAdapter<PaymentRewardData, BaseViewHolder>(R.layout.item_consume_reward) {

        override fun convert(helper: BaseViewHolder, item: PaymentRewardData) {
            helper.setText(R.id.title, item.title)

            val progressView = helper.getView<SimpleProgressBar>(R.id.progressView)
            val total = item.total
            val progress = item.progress
            progressView?.setProgress(0, progress, total)
            // For example, progress 3 and total 10 show as (3/10).
            helper.setText(R.id.labelView, "($progress/$total)")

            val view = helper.getView<UIRoundTextView>(R.id.btn_draw)
            // State 1 is claimable and enabled. State 2 shows the claimed text and is disabled.
            // Any other state is disabled but keeps the claim label.
            when (item.state) {
                1 -> {
                    //1=未领取; 2=已领取
                    view.setRoundButtonBackgroundColor(-11021189)
                    view.setTextColor(-16369890)
                    view.isEnabled = true
                    // This registers the button with the adapter's child click handler that
                    // initListener sets up.
                    helper.addOnClickListener(R.id.btn_draw)
                    view.text = "领取"
                }
                2 -> {
                    view.setRoundButtonBackgroundColor(-13553359)
                    view.setTextColor(-10197916)
                    view.isEnabled = false
                    view.text = "已领取"
                }
                else -> {
                    view.setRoundButtonBackgroundColor(-13553359)
                    view.setTextColor(-10197916)
                    view.isEnabled = false
                    view.text = "领取"
                }
            }

            val container = helper.getView<ViewGroup>(R.id.layout)
            // Rows are recycled, so props from the previous item must be cleared first.
            container.removeAllViews()

            val props = item.props

            if (props != null) {
                // Only the first three props are shown, even when the list is longer.
                for (prop in props.take(3)) {
                    val layout = LayoutInflater.from(mContext)
                            .inflate(R.layout.item_talroto_reward_props, container, false)
                    val iconView = layout.findViewById<ImageView>(R.id.imageView)
                    val layoutParams = iconView.layoutParams
                    // The icon is forced to a 45dp square, whatever size the inflated layout gives
                    // it.
                    layoutParams.width = 45.dp2px()
                    layoutParams.height = layoutParams.width
                    iconView.layoutParams = layoutParams

                    val textView = layout.findViewById<TextView?>(R.id.textView)
                    val metaInfo = iconView.loadImage(prop.metaId)

                    // The prop's own name is used first, then the meta name, then an empty string.
                    val name = prop.name ?: metaInfo?.name ?: ""

                    textView?.apply {
                        val span = SpanUtils()
                        // Currency props leave out the name, so only the text from
                        // PropUtils.buildDayText is shown.
                        val typeName = if (prop.type == "currency") "" else name
                        span.append(typeName)
                        val type = metaInfo?.type
                        val timeName = PropUtils.buildDayText(type, prop.amount.toString())
                        span.append(timeName)
                        setText(span.create())
                    }

                    layout.setDelayClickListener {
                        showGoodsPreview(prop)
                    }
                    // Each prop cell is added at a fixed 70dp by 70dp.
                    container.addView(layout, 70.dp2px(), 70.dp2px())
                }
            }
        }

        /**
         * Builds a new GoodsPreviewDialog and binds preview info made from the prop's meta.
         * Nothing happens when MetaDataManager has no meta for the metaId.
         */
        internal fun showGoodsPreview(lite: PropInfoLite) {
            val metaInfo: MetaInfo? = MetaDataManager.getMetaById(lite.metaId)
            if (metaInfo != null) {
                GoodsPreviewDialog(mContext).takeUnless { dialog ->
                    dialog.isShowing()
                }?.bindPreviewInfo(MessageUtils.buildPreviewInfo(metaInfo, null))
            }
        }

    }

}
