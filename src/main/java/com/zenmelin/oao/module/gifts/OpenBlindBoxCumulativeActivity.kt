/*
 * Shows a blind-box reward screen. It reads a gift id from the launching intent, asks the view
 * model to run a query for the activity info, and renders the result as a banner, a description
 * and a list of reward rows. Two collectors started in onBindingCreated each watch one slice of
 * the view model state. The info slice drives the progress bar, the exit on failure and the list
 * contents. The draw slice updates a single row's claim button through a "button" payload. A claim
 * tap sends the boxId kept from the last successful info result, together with the item id and the
 * row position, so the draw result can be matched back to its row.
 */
package com.zenmelin.oao.module.gifts

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.base.mvvm.VMTitleBarActivity
import com.zenmelin.oao.ktx.dpToPx
import com.zenmelin.oao.ktx.setChildClickDebounced
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.module.gifts.mvvm.GiftBlindGiftModel
import com.zenmelin.oao.module.gifts.mvvm.GiftBlindItem
import com.zenmelin.oao.module.gifts.mvvm.GiftBlindRewardModel
import com.zenmelin.oao.module.store.dialog.GoodsPreviewDialog
import com.blankj.utilcode.util.SpanUtils
import com.torreria.uix.UIRoundTextView
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import gift.blindbox.GiftViewModel
import gift.blindbox.BlindBoxResult
import gift.blindbox.DrawBlindRewardCoroutine
import gift.blindbox.DrawResult
import gift.blindbox.QueryGiftBlindActInfoCoroutine
import app.binding.OpenBlindBoxCumulativeBinding
import app.image3.ImageUrlBuilder
import app.image3.ImageUrlBuilder.Companion.buildUrl
import app.image.transform.GlideApp
import app.gift.BlindBoxRuleClickAction
import app.avatar.loadImage
import app.store.PropUtils
import app.mvvm.ext.BaseViewModel.Companion.launchScoped
import app.util2.ToastUtil
import java.io.File
import java.util.ArrayList

class OpenBlindBoxCumulativeActivity: VMTitleBarActivity<OpenBlindBoxCumulativeBinding, GiftViewModel>() {

    companion object {}

    /**
     * The JvmName annotation renames the generated getter, so it does not clash on the JVM with
     * the getViewModel() override below.
     */
    @get:JvmName("viewModelDelegate")
    private val viewModel: GiftViewModel by viewModels()
    /**
     * Set in onIntentReceived and passed unchanged to the info query; it is an empty string when
     * the extra is missing.
     */
    private var giftId = ""
    /**
     * Stays null until a SUCCESS info result arrives, so a claim tapped before that sends a null
     * box id.
     */
    private var boxId: Int? = null
    private val adapter = BlindBoxAdapter()

    override fun getViewModel(): GiftViewModel {
        return viewModel
    }

    override fun initData() {
        // The start view stays hidden until an info result says whether a link url exists.
        titleBar?.setStartViewVisibility(View.GONE)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
    }

    override fun initView() {
        // The query reads giftId at this moment, so onIntentReceived must already have stored it;
        // otherwise the empty default is sent.
        viewModel.launchScoped(QueryGiftBlindActInfoCoroutine(viewModel, giftId))
    }

    override fun initListener() {
        // Child clicks can only come from the button, because convert registers only R.id.button
        // as a clickable child. Disabled buttons, which are claimed or locked rows, do not fire.
        adapter.setChildClickDebounced { baseQuickAdapter, view, position ->
            val item = adapter.getItem(position)?:return@setChildClickDebounced
            // This loading overlay is hidden only by the draw collector, when a Failed or SUCCESS
            // result arrives.
            showLoading()
            // The position travels with the request so that DrawResult.SUCCESS can name the row to
            // refresh.
            viewModel.launchScoped(DrawBlindRewardCoroutine(boxId, item.id, viewModel, position))
        }
    }

    override fun onIntentReceived(intent: Intent?, savedInstanceState: Bundle?) {
        giftId = intent?.getStringExtra("EXTRA_ID")?:""
    }

    override fun onBindingCreated() {
         lifecycleScope.launch {
            // Both child collectors are cancelled when the activity drops below STARTED and are
            // launched again when it returns.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // distinctUntilChanged stops an unchanged info value from reloading the banner
                    // and replacing the list again.
                    viewModel.state.value
                        .map { it.info }
                        .distinctUntilChanged()
                        .collect {
                            // Empty means the query has not answered yet, so it is shown as
                            // loading.
                            val isLoading = it == BlindBoxResult.Empty
                            if (isLoading) {
                                binding.progressBar.show()
                            } else if (it is BlindBoxResult.Failed) {
                                binding.progressBar.hide()
                                ToastUtil.showShortToast(it.msg)
                                // The check avoids calling finish a second time if the activity is
                                // already closing.
                                if (!isFinishing && !isDestroyed) {
                                    finish()
                                }
                            } else if (it is BlindBoxResult.SUCCESS) {
                                binding.progressBar.hide()
                                val info = it.result
                                // Kept for later claim requests made from the list.
                                boxId = info.id
                                binding.descView.text = info.content
                                // The description is hidden when the content is null or empty.
                                binding.descView.isVisible = !info.content.isNullOrEmpty()

                                // 横幅：网络地址走 Glide，其余按数据类型加载
                                val bannerView = binding.bannerImage
                                val banner: Any? = info.imgUrl
                                if (banner is String && (banner.startsWith("http://") || banner.startsWith("https://"))) {
                                    val urlBuilder = ImageUrlBuilder(banner)
                                    urlBuilder.prepare()
                                    Glide.with(bannerView)
                                        .load(urlBuilder.buildUrl())
                                        .apply(
                                            RequestOptions()
                                                .placeholder(ColorDrawable(Color.LTGRAY))
                                                .error(ColorDrawable(Color.LTGRAY))
                                                .fallback(ColorDrawable(Color.LTGRAY))
                                        )
                                        .into(bannerView)
                                } else {
                                    val context = bannerView.context
                                    // The load is skipped when the view has no context, or when
                                    // its activity is finishing or destroyed.
                                    if (context != null && !(context is Activity && (context.isFinishing || context.isDestroyed))) {
                                        val requests = GlideApp.with(bannerView)
                                        // Each branch picks the matching load overload. A null
                                        // banner reaches the else branch, where the fallback
                                        // drawable is shown.
                                        val request = when (banner) {
                                            is String -> requests.load(banner)
                                            is Int -> requests.load(banner)
                                            is Uri -> requests.load(banner)
                                            is File -> requests.load(banner)
                                            is Drawable -> requests.load(banner)
                                            is Bitmap -> requests.load(banner)
                                            is ByteArray -> requests.load(banner)
                                            else -> requests.load(banner)
                                        }
                                        request.apply(
                                            RequestOptions()
                                                .placeholder(ColorDrawable(Color.LTGRAY))
                                                .error(ColorDrawable(Color.LTGRAY))
                                                .fallback(ColorDrawable(Color.LTGRAY))
                                        ).into(bannerView)
                                    }
                                }

                                // 列表
                                adapter.setNewData(info.items)

                                // The start view is shown only when the info carries a non-empty
                                // link url.
                                titleBar?.setStartViewVisibility(if (info.linkUrl.isNullOrEmpty()) View.GONE else View.VISIBLE)
                                // The rule action is rebuilt from each successful info result, so
                                // it always refers to the latest data.
                                titleBar?.setEndPrimaryViewClickListener(BlindBoxRuleClickAction(info, this@OpenBlindBoxCumulativeActivity))
                            }
                        }
                }

                launch {
                    // Watches only the draw slice, so a claim result never re-renders the banner
                    // or the list.
                    viewModel.state.value
                        .map { it.draw }
                        .distinctUntilChanged()
                        .collect {
                            // States other than Failed and SUCCESS are ignored, and any loading
                            // overlay stays visible for them.
                            when(it) {
                                is DrawResult.Failed -> {
                                    hideLoading()
                                    showToast(it.msg)
                                }
                                is DrawResult.SUCCESS -> {
                                    hideLoading()
                                    showToast("领取成功")
                                    // 更新按钮状态
                                    adapter.data.getOrNull(it.position)?.markFetched()
                                    // The "button" payload makes onBindViewHolder redraw only the
                                    // button from the fetch status just marked, without running
                                    // convert again. If the position is out of range, the mark is
                                    // skipped but the notify still fires.
                                    adapter.notifyItemChanged(it.position, "button")
                                }
                                else -> {}
                            }
                        }
                }


            }
        }
    }

    /**
     * Maps itemType to a layout. Every layout must contain R.id.container and R.id.button, because
     * convert looks both up for every row.
     */
    private class BlindBoxAdapter : BaseMultiItemQuickAdapter<GiftBlindItem, BaseViewHolder>(ArrayList()) {

        // 按类型注册item
        init {
            addItemType(1, R.layout.item_open_blind_box_cumulative_2)
            // Types 0 and 3 share one layout, but type 3 empties its container in convert.
            addItemType(0, R.layout.item_open_blind_box_cumulative_3)
            addItemType(2, R.layout.item_open_blind_box_cumulative_list)
            addItemType(3, R.layout.item_open_blind_box_cumulative_3)
        }

        override fun convert(helper: BaseViewHolder, item: GiftBlindItem) {
            val containerView = helper.getView<LinearLayoutCompat>(R.id.container)
            val buttonView = helper.getView<UIRoundTextView>(R.id.button)

            // In types 1 and 0, only the even-index children of the container are bound; the
            // odd-index children are left as they are.
            when(item.itemType) {
                // 礼物组合
                1 -> {
                    // A null giftModels list hides this cell through bindGiftModel.
                    bindGiftModel(containerView.getChildAt(0), item.giftModels?.get(0))
                    // bindRewardModel uses only the first reward, so this list must not be empty.
                    bindRewardModel(containerView.getChildAt(2), item.rewardModels)
                }
                // 两个礼物
                0 -> {
                    bindGiftModel(containerView.getChildAt(0), item.giftModels?.get(0))
                    bindGiftModel(containerView.getChildAt(2), item.giftModels?.get(1))
                    bindRewardModel(containerView.getChildAt(4), item.rewardModels)
                }
                // 奖励列表
                2 -> {
                    // Child i shows reward i. With 3 children and 2 rewards, the third child is
                    // hidden; rewards beyond the child count are not shown.
                    containerView.children.forEachIndexed { index, view ->
                        val reward = item.rewardModels.getOrNull(index)
                        view.isVisible = reward != null
                        if (reward != null) {
                            bindRewardModel(view, listOf(reward))
                        }
                    }
                }
                3 -> {
                    // Removes the children for good from this holder. Such holders are reused only
                    // for type 3 rows, since the view type differs from type 0.
                    containerView.removeAllViews()
                }
            }
            // Every type gets its button state refreshed and its click registered.
            updateButton(item.fetchStatus, buttonView)
            helper.addOnClickListener(R.id.button)
        }

        override fun onBindViewHolder(
            holder: BaseViewHolder,
            position: Int,
            payloads: MutableList<Any>
        ) {
            // An empty payload list means a full rebind, which goes through convert.
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads)
                return
            }
            // A "button" payload redraws only the button from the item's current fetchStatus and
            // skips the full bind.
            if (payloads.contains("button")) {
                data.getOrNull(position)?.let {
                    val button = holder.getView<UIRoundTextView>(R.id.button)
                    updateButton(it.fetchStatus, button)
                }
                return
            }
            super.onBindViewHolder(holder, position, payloads)
        }

        private fun updateButton(fetchStatus: Int, buttonView: UIRoundTextView) {
            // Status 0 is claimable and 1 is claimed; any other value shows as locked. Only status
            // 0 enables the button, so only that state can start a draw.
            when(fetchStatus) {
                0 -> {
                    buttonView.setTextColor(0xFF06371E.toInt())
                    buttonView.setRoundButtonBackgroundColor(0xFF57D47B.toInt())
                    buttonView.text = "领取"
                    buttonView.isEnabled = true
                }
                1 -> {
                    buttonView.setTextColor(0xFF646464.toInt())
                    buttonView.setRoundButtonBackgroundColor(0xFF313131.toInt())
                    buttonView.text = "已领取"
                    buttonView.isEnabled = false
                }
                else -> {
                    buttonView.setTextColor(0xFF646464.toInt())
                    buttonView.setRoundButtonBackgroundColor(0xFF313131.toInt())
                    buttonView.text = "未解锁"
                    buttonView.isEnabled = false
                }
            }
        }

        private fun bindGiftModel(view: View, giftModel: GiftBlindGiftModel?) {
            // A missing model hides the whole cell instead of binding it.
            if (giftModel == null) {
                view.isVisible = false
                return
            }

            view.isVisible = true
            // findChildViews expects an image at child 0 and a text view at child 1.
            val (ivGift, tvName) = findChildViews(view)
            val gift = ivGift.loadImage(giftModel.giftId)
            if (gift != null) {
                // The name line is written only when loadImage finds the gift. For example, a gift
                // named Rose with complete 3 and target 5 gives "Rose(3/5)".
                tvName.text = "${gift.name}(${giftModel.complete}/${giftModel.target})"
            }
            // A click on the cell opens a preview of this gift, debounced at 350 ms.
            view.setClickDebouncedDelay(350L) {
                GoodsPreviewDialog(view.context).bindPreviewInfo(giftModel.toPropPreviewInfo())
            }
        }

        private fun bindRewardModel(view: View, rewardModels: List<GiftBlindRewardModel>) {
            val (ivIcon, tvName) = findChildViews(view)
            // first() throws on an empty list, so callers must pass at least one reward.
            val rewardModel = rewardModels.first()
            val prop = ivIcon.loadImage(rewardModel.metaId)
            if (prop != null) {
                // The amount label depends on the prop type and the amount. An amount-type prop
                // with amount 5 gives "x5". For other props, amount -1 gives "永久", and 7 gives
                // "7天".
                val amountStr = when {
                    PropUtils.isAmountType(prop.type) -> "x${rewardModel.amount}"
                    rewardModel.amount == -1 -> "永久"
                    else -> "${rewardModel.amount}天"
                }
                val spanUtils = SpanUtils.with(tvName)
                spanUtils.append(prop.name)
                spanUtils.appendSpace(4.dpToPx())
                spanUtils.append(amountStr)
                // SpanUtils applies these styles to the last appended segment, so only the amount
                // text turns yellow and bold, not the name.
                spanUtils.setForegroundColor(0xFFFBE803.toInt())
                spanUtils.setBold()
                // create() writes the built text into tvName, because the builder was started with
                // that view.
                spanUtils.create()
            }
            view.setClickDebouncedDelay(350L) {
                GoodsPreviewDialog(view.context).bindPreviewInfo(rewardModel.toPropPreviewInfo())
            }
        }

        /**
         * The casts throw ClassCastException if the cell layout does not have an ImageView at
         * child 0 and a TextView at child 1.
         */
        private fun findChildViews(view: View): Pair<ImageView, TextView> {
            val aView = view as ViewGroup
            val imageView = aView.getChildAt(0) as ImageView
            val tvName = aView.getChildAt(1) as TextView
            return Pair(imageView, tvName)
        }

    }
}
