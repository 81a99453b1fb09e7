/*
 * Hosts IslandQuestionListFragment under the tag "list", reusing the instance the fragment manager
 * restored after recreation instead of adding a second one. A new intent makes the kept fragment
 * reload. A back press first lets StartGameManager hide whatever it is showing. The title bar's
 * end button opens UserUploadActivity.
 */
package com.zenmelin.oao.module.game.story.island

import android.content.Intent
import android.os.Bundle
import app.util.AppUtils
import app.island2.StartGameManager
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarActivity
import com.zenmelin.oao.module.game.story.upload.UserUploadActivity

/** 问题列表页面. */
class IslandQuestionListActivity : TitleBarActivity() {

    private var listFragment: IslandQuestionListFragment? = null

    companion object {
    }

    override fun restoreState(bundle: Bundle?) {
        val f = supportFragmentManager.findFragmentByTag("list") as? IslandQuestionListFragment
        if (f == null) {
            // Only reached when no fragment is tagged "list", so recreation never stacks a
            // duplicate list.
            val transaction = AppUtils.beginTransaction(supportFragmentManager, supportFragmentManager)
            transaction.add(R.id.contentView, IslandQuestionListFragment().also {
                it.arguments = Bundle()
                // The list is a family page: it loads once it is visible, and here it always is.
                it.userVisibleHint = true
            }.also { listFragment = it }, "list")
            transaction.commit()
        } else {
            listFragment = f
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_island_question_list

    override fun onBackPressed() {
        val intercept = StartGameManager.hideIfShowing()
        // When hideIfShowing returns true, the press ends here and the activity stays open.
        if (intercept) { return }
        super.onBackPressed()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // listFragment is null until restoreState has run; in that case nothing is refreshed.
        listFragment?.refreshData()
    }

    override fun initView() {
    }

    override fun initListener() {
        titleBar?.apply {
            setEndPrimaryViewClickListener {
                UserUploadActivity.start(this@IslandQuestionListActivity, UserUploadActivity.Request(defaultType = 1))
            }
        }
    }
}
