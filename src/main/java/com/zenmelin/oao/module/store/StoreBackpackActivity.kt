/*
 * Shows the user's backpack by reusing StoreActivity with its own layout, title and tab list. Each
 * tab pairs a label with a StoreListFragment created from a type string.
 */
package com.zenmelin.oao.module.store

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment

import com.zenmelin.oao.R

/**
 * 我的背包
 */
class StoreBackpackActivity : StoreActivity() {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, StoreBackpackActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * All seven fragments are built in list order when the activity object is constructed, not
     * lazily per tab.
     */
    override val items: List<Pair<String, Fragment>> = listOf(
        "全部" to StoreListFragment.newInstance("全部"),
        "道具" to StoreListFragment.newInstance("item"),
        "头像框" to StoreListFragment.newInstance("decoration"),
        "聊天气泡" to StoreListFragment.newInstance("chat_bubble"),
        "个性装扮" to StoreListFragment.newInstance("home_decor"),
        "题目卡" to StoreListFragment.newInstance("script_bg"),
        "房间装扮" to StoreListFragment.newInstance("room_bg")
    )

    override fun setLayoutId() = R.layout.activity_store_backpack

    override fun bindView() {
        super.bindView()
        titleBar?.setRightVisibility(8)
        titleBar?.setTitle("我的背包")
    }

}
