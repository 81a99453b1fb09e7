package com.zenmelin.oao.module.index

import android.content.Context
import android.content.Intent
import android.widget.TabHost
import com.zenmelin.oao.base.TitleBarActivity

/**
 * The home screen reached from the launcher. tabHost, when set, holds the home tabs.
 */
class HomeActivity : TitleBarActivity() {
    @JvmField
    var tabHost: TabHost? = null

    override fun getLayoutId(): Int = 0

    override fun initView() {
    }

    override fun initListener() {
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, HomeActivity::class.java))
        }
    }
}
