/*
 * Renders a personal dynamics feed in which each item's itemType picks one of the registered item
 * providers. A full bind runs the library's provider bind. For type 1 with baseTime set, it then
 * overwrites the publish_time label with how long ago the item was recommended. A bind with
 * payloads skips the full rebind and refreshes only the pin icon or the operate bar through a
 * PostItemProvider.
 */
package com.zenmelin.oao.module.usercenter.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemRvAdapter
import com.zenmelin.oao.AppController
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.PersonalDynamicResponse
import com.zenmelin.oao.ktx.setVisibleIf
import garlerix.GroupItemProvider
import garlerix.PhotosItemProvider
import garlerix.PostItemProvider
import garlerix.PostTopItem
import garlerix.ScriptItemProvider
import garlerix.ScriptPayItemProvider
import garlerix.TextItemProvider
import garlerix.UnknownItemProvider
import garlerix.WeddingCardItem
import garlerix.WeddingItem

/**
 * A type of 1 turns on the relative recommendation-age label. Any other value leaves publish_time
 * as the provider bound it.
 */
class DynamicListAdapterV2(val type: Int) : MultipleItemRvAdapter<PersonalDynamicResponse, BaseViewHolder>(null) {

    /**
     * A value of -1 turns the relative label off. Otherwise it is a millisecond timestamp,
     * compared against AppController's systemCurrentTime on each full bind.
     */
    var baseTime = -1L

    init {
        // Runs in init so that the providers registered below are in place before the first bind.
        finishInitialize()
    }

    override fun getViewType(t: PersonalDynamicResponse): Int {
        return t.itemType
    }

    override fun registerItemProvider() {
        mProviderDelegate?.apply {
            registerProvider(UnknownItemProvider())
            registerProvider(TextItemProvider())
            registerProvider(PhotosItemProvider())
            registerProvider(ScriptItemProvider())
            registerProvider(ScriptPayItemProvider())
            registerProvider(GroupItemProvider())
            registerProvider(WeddingItem())
            registerProvider(WeddingCardItem())
            registerProvider(PostTopItem())
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // With no provider delegate the partial bind does nothing. The delegate's provider for
            // this view type is handed the adapter's current data so that it can index the item by
            // position.
            val punishProvider = mProviderDelegate?.itemProviders ?: return
            punishProvider[getItemViewType(position)]?.mData = data
            val provider = punishProvider[getItemViewType(position)]
            if (provider is PostItemProvider) {
                val punishData = provider.mData
                if (punishData != null) {
                    // An out-of-range position, or an entry that is not a PersonalDynamicResponse,
                    // ends the bind silently.
                    val item = punishData.getOrNull(position) as? PersonalDynamicResponse ?: return
                    // A "top" payload only toggles the pin icon. Any other payload rebinds the
                    // operate bar.
                    if (payloads.contains("top")) {
                        holder.getView<View>(R.id.iv_top)?.setVisibleIf(item.top)
                    } else {
                        provider.bindOperateBar(holder, item, position)
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val timeView = holder.getView<TextView>(R.id.publish_time)
        if (type == 1 && baseTime != -1L) {//推荐
            // The elapsed time is in seconds. For example, a 90,000 ms difference gives t = 90 and
            // shows minutes as 90 / 60 = 1. The first branch catches t = 15 and any negative t, so
            // both show the "just now" text.
            val t = (AppController.get().systemCurrentTime - baseTime) / 1000
            timeView?.text = when {
                t <= 15 -> "刚刚推荐"
                t in 15..59 -> "${t}秒前推荐"
                t in 60..3599 -> "${t / 60}分钟前推荐"
                else -> "${t / 3600}小时前推荐"
            }
        }
    }

}
