/*
 * Titled screen that places a UserHistoryRecordFragment, tagged TAG_HISTORY_RECORD and given an
 * empty bundle, in the contentView container when the views are set up.
 */
package com.zenmelin.oao.module.usercenter

import android.os.Bundle
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarActivity
import app.util.AppUtils

class UserHistoryRecordActivity : TitleBarActivity() {

    companion object {
        const val TAG_HISTORY_RECORD = "user_history_record"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_history_record
    }

    override fun initView() {
        val fm = supportFragmentManager
        val transaction = AppUtils.beginTransaction(fm, supportFragmentManager)
        val frameId = R.id.contentView
        val args = Bundle()
        val historyFragment = UserHistoryRecordFragment()
        historyFragment.arguments = args
        // replace swaps out whatever fragment the container already holds, so a restored copy is
        // not stacked under the new one.
        transaction.replace(frameId, historyFragment, TAG_HISTORY_RECORD)
        transaction.commit()
    }

    override fun initListener() {

    }
}
