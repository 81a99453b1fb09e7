/*
 * Shows the backpack screen by giving its base activity an ordered table of category keys, titles
 * and list fragments. getItems and setItems are the overrides through which that table is read or
 * swapped. initData hides the title bar's start view and sets the title. On release, the activity
 * saves the bag's red-point count and clears two red-point nodes.
 */
package com.zenmelin.oao.module.store

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.zenmelin.oao.R
import com.zenmelin.oao.manager.ProfileStorageUtil
import com.zenmelin.wolf.common.util.HSON
import app.store.model.PropCounter
import app.store.model.StoreItem
import app.common.RedPointManager
import app.store.ShopBagManager
import java.util.LinkedHashMap

class BackpackActivity: BaseBackPackActivity() {

    companion object {
        /**
         * Launches with a bare intent, and no extras are passed.
         */
        fun start(context: Context) {
            val intent = Intent(context, BackpackActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * A linkedMapOf keeps insertion order, so the entry order here is the order getItems returns.
     * Every fragment is built when the activity object is constructed. The tab-style fragments get
     * an empty Bundle so their arguments are non-null.
     */
    private var categories = linkedMapOf(
        Pair("all", StoreItem("all", "全部", StoreListFragment.newInstance("all"))),
        Pair("decoration", StoreItem("decoration", "头像框", StoreListFragment.newInstance("decoration"))),
        Pair("chat_bubble", StoreItem("chat_bubble", "气泡", ChatBubbleTabsFragment().apply{ arguments = Bundle() })),
        Pair("room_bg", StoreItem("room_decor", "房间装扮", RoomBgTabsFragment().apply{ arguments = Bundle() })),
        Pair("home_decor", StoreItem("home_decor", "个性装扮", StoreListFragment.newInstance("home_decor"))),
        Pair("script_bg", StoreItem("script_bg", "题目卡", StoreListFragment.newInstance("script_bg"))),
        Pair("ring", StoreItem("ring", "亲密关系", RingTabsFragment().apply{ arguments = Bundle() })),
        Pair("pack", StoreItem("pack", "礼包", StoreListFragment.newInstance("pack"))),
        Pair("enter_sp_effect", StoreItem("enter_sp_effect", "进场特效", StoreListFragment.newInstance("enter_sp_effect"))),
        Pair("title", StoreItem("title", "称号", StoreListFragment.newInstance("title"))),
        Pair("writing_paper", StoreItem("writing_paper", "信纸", StoreListFragment.newInstance("writing_paper"))),
        Pair("invite_card", StoreItem("invite_card", "请柬", StoreListFragment.newInstance("invite_card"))),
        Pair("post_card", StoreItem("post_card", "好友圈卡片", StoreListFragment.newInstance("post_card"))),
        Pair("info_card", StoreItem("info_card", "资料卡装扮", StoreListFragment.newInstance("info_card"))),
        Pair("item", StoreItem("item", "道具", StoreListFragment.newInstance("item")))
    )

    override fun getLayoutId(): Int {
        return R.layout.activity_store_backpack
    }

    override fun getItems(): LinkedHashMap<String, StoreItem> {
        return categories
    }

    override fun setItems(items: LinkedHashMap<String, StoreItem>) {
        categories = items
    }

    override fun initData() {
        super.initData()
        titleBar?.setStartViewVisibility(View.GONE)
        titleBar?.setTitleViewText("我的背包")
    }

    override fun releaseResources() {
        super.releaseResources()
        // The stored value is JSON, and a missing key yields an empty string. A null parse result
        // falls back to a fresh PropCounter.
        val redPoint = ProfileStorageUtil.prefs.getString("store_bag_new_red_point", "")
        val propCounter = HSON.parse(redPoint, PropCounter::class.java) ?: PropCounter()
        val count = ShopBagManager.bagRedPoint.count
        // Only a positive current count overwrites the stored one, so a zero count keeps the
        // earlier saved value: stored 3 with current 0 stays 3.
        if (count > 0) {
            propCounter.count = count
        }
        ProfileStorageUtil.prefs.putString("store_bag_new_red_point", HSON.toJson(propCounter))

        val redPointManager = RedPointManager
        // Both backpack red-point paths are cleared after the count is saved.
        redPointManager.resetRedPoint("root.backpack.min")
        redPointManager.resetRedPoint("root.backpack.store")
    }

}
