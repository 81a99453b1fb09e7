/*
 * Hosts the lanlavo pages in a fragment container and picks the first page from the joinTarget
 * extra that start puts into the intent. Target 1 adds the text fragment to the back stack.
 * Targets 2 and 3 record a nightHour value in LanlavoManager before showing the verify page. A
 * back press from the system or the title bar either confirms leaving, pops a lanlavo fragment, or
 * finishes and hands off to LanlavoManager.
 */
package com.zenmelin.oao.module.lanlavo

import android.content.Context
import android.content.Intent
import app.net.ActivityDialogClickListener
import app.lanlavo.LanlavoFragments
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarActivity
import com.zenmelin.oao.manager.ActivityStack
import com.zenmelin.oao.module.lanlavo.manager.LanlavoManager
import com.zenmelin.oao.util.DialogUtils
import app.util2.LogUtils
import oao.lanlavo.ui.LanlavoTextFragment

class LanlavoModelActivity : TitleBarActivity() {

    companion object {

        fun start(joinTarget: Int, context: Context) {
            Intent(context, LanlavoModelActivity::class.java).apply {
                putExtra("joinTarget", joinTarget)
                context.startActivity(this)
            }
        }

    }

    override fun getLayoutId() = R.layout.activity_lanlavo_model

    override fun initView() {

    }

    override fun initData() {
        // A missing extra falls back to 1, and any value other than 1, 2 or 3 adds no fragment.
        val joinTarget = intent.getIntExtra("joinTarget", 1)
        when(joinTarget) {
            1 -> {
                supportFragmentManager.beginTransaction()
                    .add(R.id.fragmentLayout, LanlavoTextFragment(), "fragment_lanlavo_main")
                    .addToBackStack("fragment_lanlavo_main")
                    .commit()
            }
            2 -> {
                // This is set before showVerify because onBackPressed asks for confirmation on the
                // verify page only when nightHour is 13, that is, when the page was opened with
                // target 2.
                LanlavoManager.nightHour = 13
                LanlavoFragments.showVerify(supportFragmentManager)
            }
            3 -> {
                LanlavoManager.nightHour = 14
                LanlavoFragments.showVerify(supportFragmentManager)
            }
        }
    }

    override fun initListener() {
        titleBar?.setStartViewClickListener { onBackPressed() }
    }

    override fun onBackPressed() {
        val count = supportFragmentManager.fragments.size
        var handled = false
        if (count != 0) {
            // Fragments without a tag or with a lanlavo page tag
            val textFragmentSize = supportFragmentManager.fragments.count {
                it.tag?.contains("fragment_lanlavo") != false
            }
            // The last fragment in the manager's list is taken as the top one, and getOrNull gives
            // null instead of throwing when the list is empty.
            val top = supportFragmentManager.fragments.getOrNull(supportFragmentManager.fragments.size - 1)
            if (top?.tag == "fragment_lanlavo_verIfy" && LanlavoManager.nightHour == 13) {
                val topBaseActivity = ActivityStack.getInstance().topBaseActivity
                if (topBaseActivity != null) {
                    DialogUtils.createConfirmDialog(
                        topBaseActivity,
                        "提示",
                        "是否退出游戏",
                        ActivityDialogClickListener(topBaseActivity, 8)
                    )
                }
                // The back press is consumed here even when there is no top activity and no dialog
                // is shown.
                handled = true
            } else if (textFragmentSize > 1) {
                // This pops only when more than one lanlavo or untagged fragment is present. With
                // target 1 there is just one, so the first back press goes on to finish instead of
                // leaving an empty container.
                supportFragmentManager.popBackStack()
                handled = true
            }
        }
        if (!handled) {
            LogUtils.debugMessage("需要退出当前页面")
            finish()
            // If tryShowLanlavoModel returns false, goToLanlavoMain runs instead.
            if (!LanlavoManager.tryShowLanlavoModel()) {
                LanlavoManager.goToLanlavoMain()
            }
        }

    }

}
