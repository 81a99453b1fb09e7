/*
 * Shows recharge reward tasks in a pull-to-refresh list, each row with a progress bar, an action
 * button that depends on its state, and up to three prop previews. The presenter loads the list
 * from initView and on each refresh, then answers through onReward, which fills the adapter and
 * the title image. A claim button click asks the presenter to claim. The claim outcome comes back
 * through showFriendList, which adds the loot to the user bag, shows it in a dialog and refreshes
 * the list. initData must bind the views and the adapter before initListener attaches listeners to
 * them.
 */
package com.zenmelin.oao.module.payment

import app.base2.LifecycleView
import com.zenmelin.oao.ktx.setVisibleIf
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
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.http.result.ServerLoot
import com.zenmelin.oao.ktx.setChildClickDebounced
import com.zenmelin.oao.module.store.data.PropInfoLite
import com.zenmelin.oao.module.store.data.PropPreviewInfo
import com.zenmelin.oao.module.store.dialog.CommonGoodsDetailDialog
import com.zenmelin.oao.module.store.dialog.GoodsPreviewDialog
import app.bag.UserBagManager
import com.blankj.utilcode.util.SpanUtils
import com.zenmelin.oao.util.setDelayClickListener
import com.zenmelin.oao.widget.SimpleProgressBar
import com.torreria.uix.UIRoundTextView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.reward3.RechargeRewardView
import app.reward3.FriendListView
import dimen.dp2px
import payment.PaymentRewardRst
import payment.PaymentRewardData
import app.store.PropUtils
import app.message.MessageUtils
import app.image3.ImageUrlBuilder
import app.image3.ImageUrlBuilder.Companion.buildUrl
import app.image3.ImageUrlBuilder.Companion.appendInterlace
import app.image.transform.GlideApp
import app.base.BasePresenter
import recharge.presenter.RechargePresenter
import app.avatar.MetaDataManager
import app.avatar.loadImage
import java.io.File

class PaymentRewardActivity : TitleBarMVPActivity<LifecycleView>(), FriendListView {

    companion object {}

    /**
     * These stay null until initData looks them up, so every later use goes through a safe call.
     */
    private var refreshLayout: SmartRefreshLayout? = null
    private var recyclerView: RecyclerView? = null
    private var imageView: ImageView? = null
    /**
     * Created with the activity, so initData and initListener can both use the same instance.
     */
    private val rewardAdapter = RewardAdapter()


    /**
     * Binds one reward task per row.
     */
    class RewardAdapter : BaseQuickAdapter<PaymentRewardData, BaseViewHolder>(R.layout.item_payment_reward) {

        override fun convert(helper: BaseViewHolder, item: PaymentRewardData) {

            helper.setText(R.id.title, item.title)
            val pb = helper.getView<SimpleProgressBar>(R.id.progressView)

            val maxCount = item.total
            val currentCount = item.progress

            pb?.setProgress(0, currentCount, maxCount)
            // For progress 2 and total 5 the label reads "(2/5)".
            helper.setText(R.id.labelView, "($currentCount/$maxCount)")

            val btnDraw = helper.getView<UIRoundTextView>(R.id.btn_draw)
            // 1: ready to claim, 2: already claimed, otherwise not yet reached
            when (item.state) {
                // Registering the child click here is what lets initListener receive taps on this
                // button.
                1 -> {
                    btnDraw.setRoundButtonBackgroundColor(-0xa82b85)
                    btnDraw.setTextColor(-0xf9c8e2)
                    btnDraw.isEnabled = true
                    helper.addOnClickListener(R.id.btn_draw)
                    btnDraw.text = "领取"
                }
                // A claimed reward gets a disabled button and no click registration, so its taps
                // never reach initListener.
                2 -> {
                    btnDraw.setRoundButtonBackgroundColor(-0xcececf)
                    btnDraw.setTextColor(-0x9b9b9c)
                    btnDraw.isEnabled = false
                    btnDraw.text = "已领取"
                }
                else -> {
                    btnDraw.setRoundButtonBackgroundColor(-0x71eab)
                    btnDraw.setTextColor(-0xb7c0f8)
                    btnDraw.isEnabled = true
                    helper.addOnClickListener(R.id.btn_draw)
                    btnDraw.text = "去完成"
                }
            }

            val layout = helper.getView<ViewGroup>(R.id.layout)
            // Rows are recycled, so the previous item's prop views are removed before this item's
            // are added; without this they would pile up.
            layout.removeAllViews()

            // A null prop list leaves the row empty, and only the first three props are shown.
            item.props?.let { propInfoLites ->
                propInfoLites.take(3).forEach { prop ->
                    val contentView = LayoutInflater.from(mContext).inflate(
                        R.layout.item_talroto_reward_props, layout, false
                    )

                    val iconView: ImageView = contentView.findViewById(R.id.imageView)
                    val layoutParam = iconView.layoutParams
                    // Forces the inflated icon to a 45dp square whatever the item layout says.
                    layoutParam.height = 45.dp2px()
                    layoutParam.width = 45.dp2px()
                    iconView.layoutParams = layoutParam

                    val textView: TextView? = contentView.findViewById(R.id.textView)
                    // loadImage returns preview info, which supplies the fallback name and the
                    // type passed to buildDayText.
                    var propPreviewInfo = iconView.loadImage(prop.metaId)
                    // The name comes from the prop first, then from the preview info, then falls
                    // back to an empty string.
                    val label = prop.name ?: propPreviewInfo?.name ?: ""
                    textView?.text = SpanUtils().run {
                        // Currency props show only the amount text, with no name in front of it.
                        append(if (prop.type == "currency") "" else label)
                        append(PropUtils.buildDayText(propPreviewInfo?.type, prop.amount.toString()))
                        create()
                    }

                    contentView.setDelayClickListener { showGoodsPreview(prop) }

                    // Each prop cell is added at 70dp by 70dp.
                    layout.addView(contentView, 70.dp2px(), 70.dp2px())
                }
            }
        }

        internal fun showGoodsPreview(item: PropInfoLite) {
            // Returns without showing anything when MetaDataManager has no entry for the prop's
            // metaId.
            val goodsInfo = MetaDataManager.getMetaById(item.metaId) ?: return
            GoodsPreviewDialog(mContext)
                .takeIf { !it.isShowing() }
                ?.bindPreviewInfo(MessageUtils.buildPreviewInfo(goodsInfo, null))
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_payment_reward
    }

    /**
     * Looks up the views and gives the list its layout manager and adapter before any data
     * arrives.
     */
    override fun initData() {
        refreshLayout = findViewById(R.id.refreshLayout)
        recyclerView = findViewById(R.id.recyclerView)
        imageView = findViewById(R.id.imageView)
        recyclerView?.layoutManager = LinearLayoutManager(this)
        recyclerView?.adapter = rewardAdapter
    }

    override fun createPresenter(): BasePresenter<*, *>? {
        // The activity is passed as rewardView, and the list and claim results come back to
        // onReward and showFriendList.
        return RechargePresenter(null, rewardView = this)
    }

    override fun initView() {
        (presenter as RechargeRewardView?)?.fetchRechargeRewardList()
    }

    /**
     * Child clicks arrive only for buttons that convert registered, and only after the debounce
     * lets them through.
     */
    override fun initListener() {
        rewardAdapter.setChildClickDebounced { _, view, position ->
            val item = rewardAdapter.getItem(position)
            // A null item, as with a position that no longer exists, is ignored.
            if (item != null && view.id == R.id.btn_draw) {
                // State 1 starts a claim. Any other state opens GamePaymentActivity, since state 2
                // buttons are disabled in convert.
                if (item.state == 1) {
                    // The loading indicator shown here is hidden in showFriendList.
                    showLoading()
                    (presenter as RechargeRewardView?)?.onReceiveResult(position, item.id)
                    // Reloads the list through the refresh listener unless a refresh is already
                    // running.
                    refreshLayout?.takeIf { !it.isRefreshing }?.autoRefresh()
                } else {
                    GamePaymentActivity.start(this)
                }
            }
        }

        refreshLayout?.setOnRefreshListener {
            (presenter as RechargeRewardView?)?.fetchRechargeRewardList()
        }
    }

    override fun onReward(code: Int, data: PaymentRewardRst?, msg: String?) {
        // The refresh is finished before the code is checked, so the spinner also stops on
        // failure.
        refreshLayout?.takeIf { it.isRefreshing }?.finishRefresh(true)
        if (code == 0) {
            // Replaces the whole list, and a null item list comes through as null.
            rewardAdapter.setNewData(data?.items?.toMutableList())
            // The title image is shown only when the response carries a non-empty title image URL.
            imageView?.setVisibleIf(!data?.titleImageUrl.isNullOrEmpty())
            imageView?.let { view ->
                val imageData: Any? = data?.titleImageUrl
                // An http or https string is loaded through ImageUrlBuilder with the interlace and
                // webp options appended. Any other value goes through the generic loader below.
                if (imageData is String && (imageData.startsWith("http://") || imageData.startsWith("https://"))) {
                    val url = ImageUrlBuilder(imageData).apply { appendInterlace(); appendWebp() }
                    Glide.with(view).load(url.buildUrl())
                        .apply(RequestOptions().placeholder(0).fallback(0).error(0))
                        .into(view)
                } else {
                    // Nothing is loaded when the view has no context, or when its activity is
                    // finishing or destroyed.
                    val context = view.context ?: return
                    if (context is Activity && (context.isFinishing || context.isDestroyed)) {
                        return
                    }
                    val requests = GlideApp.with(view)
                    val request = when (imageData) {
                        is String -> requests.load(imageData)
                        is Int -> requests.load(imageData)
                        is Uri -> requests.load(imageData)
                        is File -> requests.load(imageData)
                        is Drawable -> requests.load(imageData)
                        is Bitmap -> requests.load(imageData)
                        is ByteArray -> requests.load(imageData)
                        else -> requests.load(imageData)
                    }
                    request.apply(RequestOptions().placeholder(0).fallback(0).error(0)).into(view)
                }
            }
        } else {
            // Shows the server message, or a fixed fallback text when the message is empty.
            showToast(if (msg.isNullOrEmpty()) "数据请求失败" else msg)
            // Code 500 also closes the screen, unless it is already finishing.
            if (code == 500 && !isFinishing) {
                finish()
            }
        }
    }

    /**
     * The loading indicator is hidden for both outcomes before the result is handled.
     */
    override fun showFriendList(error: String?, data: MutableList<ServerLoot>?, success: Boolean) {
        hideLoading()
        if (success) {
            // The loot is applied to the user bag before the dialog shows it.
            UserBagManager.applyLoots(data)
            // Each ServerLoot is turned into a PropPreviewInfo using its id, type and amount.
            val list = data?.map {
                PropPreviewInfo(it.id, it.type, it.amount)
            }
            list?.let {
                CommonGoodsDetailDialog(this, it).showDialog()
            }

            showToast("领取成功")
            // Refreshes so the claimed row picks up its new state.
            refreshLayout?.takeIf { !it.isRefreshing }?.autoRefresh()
        } else {
            // On failure, shows the error or a fixed fallback text.
            showToast(if (error.isNullOrEmpty()) "领取失败" else error)
        }
    }

}
