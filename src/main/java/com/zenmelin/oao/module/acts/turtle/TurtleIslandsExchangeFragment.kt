/*
 * Shows a three-column grid of exchangeable props taken from the TurtleIslandsViewModel it shares
 * with its activity, and starts with 101 blank PropInfo placeholders. While the fragment is
 * started, one collector copies the loaded goods into the adapter and another writes the page
 * value into amountView. The exchange list is requested through exchangeListCoroutine on resume
 * when the adapter holds no items, and again on every TravelCoinChangedEvent. Tapping an item
 * opens a purchase dialog or a gift pack dialog, depending on its type and metadata.
 */
package com.zenmelin.oao.module.acts.turtle

import app.avatar.loadImage
import com.zenmelin.oao.ktx.dpToPx
import android.os.Bundle
import android.widget.ImageView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import app.avatar.MetaDataManager
import app.binding.TurtleExchangeBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setItemClickDebounced
import com.zenmelin.oao.module.store.data.PropInfo
import com.zenmelin.oao.module.store.dialog.StoreBuyGiftPackDialog
import com.blankj.utilcode.util.SpanUtils
import app.decoration.GridSpacingItemDecoration
import app.event2.TravelCoinChangedEvent
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.mvvm.ext.MvvmFragment
import app.mvvm.ext.BaseViewModel.Companion.launchScoped
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.store.PropUtils
import app.store.model.toPropPreviewInfo
import app.store.model.toPropInfo
import app.dialog4.exchangeListCoroutine
import app.dialog4.TurtleIslandsViewModel
import app.dialog4.TurtlePurchaseStoreDialog

class TurtleIslandsExchangeFragment : MvvmFragment<TurtleExchangeBinding>() {

    /**
     * activityViewModels scopes the view model to the hosting activity, so this fragment reads
     * state that other parts of the same activity also see.
     */
    private val viewModel by activityViewModels<TurtleIslandsViewModel>()

    private val adapter = ExchangeAdapter()

    override fun initView() {
        // Placeholder items shown until the exchange list is loaded
        adapter.setNewData((0..100).map { PropInfo() })
    }

    override fun initState() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Both collectors run only between start and stop, and they are launched again on each
            // start.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.uiStateFlow.map { it.exchanges }.map { it.goods }.collect { goods ->
                        binding!!.recyclerView.setUseEmptyViewImm(true)
                        adapter.setNewData(goods.map { it.toPropInfo() })
                    }
                }
                launch {
                    viewModel.page.collect {
                        binding!!.amountView.text = it.toString()
                    }
                }
            }
        }
    }

    override fun initData() {
        adapter.setItemClickDebounced { _, _, position ->
            adapter.getItem(position)?.run {
                // A pack whose metadata has pack type 0 uses the normal purchase dialog, and any
                // other pack type uses StoreBuyGiftPackDialog. A pack with no metadata for its
                // name does nothing.
                if (type == "pack") {
                    MetaDataManager.getMetaById(name)?.let {
                        if (it.getPackType() == 0) {
                            showBuyDialog(this@TurtleIslandsExchangeFragment, this)
                        } else {
                            StoreBuyGiftPackDialog(requireContext(), this).show()
                        }
                    }
                } else {
                    showBuyDialog(this@TurtleIslandsExchangeFragment, this)
                }
            }
        }
    }

    override fun initArguments(bundle: Bundle?) {
        // The span count of 3 matches the column count given to GridSpacingItemDecoration on the
        // next lines.
        val glm = GridLayoutManager(requireContext(), 3)
        binding!!.recyclerView.layoutManager = glm
        val decoration = GridSpacingItemDecoration(3, dpToPx(27),
            dpToPx(15), false)
        binding!!.recyclerView.addItemDecoration(decoration)
        binding!!.recyclerView.adapter = adapter
        binding!!.recyclerView.setUseEmptyViewImm(false)
    }

    override fun getPageName(): String = "TurtleIslandsExchangeFragment"

    override fun onResume() {
        super.onResume()
        // Fetches only when the adapter holds no items.
        if (adapter.data.isEmpty()) {
            viewModel.launchScoped { exchangeListCoroutine(viewModel) }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTravelCoinChangedEvent(event: TravelCoinChangedEvent) {
        // A coin change reloads the list whatever is currently shown.
        viewModel.launchScoped { exchangeListCoroutine(viewModel) }
    }

    class ExchangeAdapter : BaseQuickAdapter<PropInfo, BaseViewHolder>(R.layout.item_turtle_island_exchange) {
        override fun convert(helper: BaseViewHolder, item: PropInfo) {
            val ivIcon = helper.getView<ImageView>(R.id.iconView)
            // The name and price views are bound only when loadImage returns metadata for the
            // item's name.
            val meta = ivIcon.loadImage(item.name)
            meta?.run {
                // The first entry parsed from item.icon supplies both the price and the
                // description. With no entries, the price text is empty and the day text gets a
                // null description.
                val discount = PropUtils.parseGiftList(item.icon).getOrNull(0)
                val time = PropUtils.isAmountType(item.type)
                // Amount-type props show only the name. Other props get a space and a day text
                // built from the type, and that day text is bold and yellow.
                val timeText = if (time) {
                    SpanUtils().append(name).create()
                } else {
                    SpanUtils().append(name).append(" ")
                        .append(PropUtils.buildDayText(item.type, discount?.description))
                        .setForegroundColor(0xFFF8E155.toInt()).setBold().create()
                }
                helper.setText(R.id.nameView, timeText)
                helper.setText(R.id.priceView, discount?.price ?: "")
            }
        }
    }

    companion object {
        private fun showBuyDialog(fragment: TurtleIslandsExchangeFragment, info: PropInfo) {
            val dialog = TurtlePurchaseStoreDialog(fragment.requireContext(), info)
            // The preset amount of 1, the prop and the price refresh are applied only when
            // bindPreviewInfo accepts the preview built from the same info.
            if (dialog.bindPreviewInfo(info.toPropPreviewInfo())) {
                dialog.prop = info
                dialog.amountView?.setSelectAmount(1)
                dialog.refreshPrice()
            }
        }
    }
}
