/*
 * Hosts the user's moment list: it adds UserDynamicListFragment with a fromType of 2 for the
 * user's own list and 1 otherwise, passes the user detail along when there is one, and shows a
 * publish button only for the user's own list. The button opens DynamicPublishActivity.
 */
package com.zenmelin.oao.module.usercenter.ui

import com.zenmelin.oao.ktx.setClickDebouncedDelay
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarActivity
import com.zenmelin.oao.http.result.UserResponse
import com.zenmelin.oao.ktx.setVisibleIf

class UserDynamicListActivity : TitleBarActivity() {

    private var btnOperate: View? = null

    override fun onIntentReceived(intent: Intent?, savedInstanceState: Bundle?) {
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the existing one, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            val self = intent?.getBooleanExtra("self", false) ?: false
            val fromType = if (self) 2 else 1
            val userDetail = intent?.getParcelableExtra<UserResponse.DetailResponse>("detail")
            val f = UserDynamicListFragment().apply {
                arguments = Bundle().apply {
                    putInt("fromType", fromType)
                    // When the detail extra is absent, the fragment gets no "userDetail" argument
                    // at all.
                    if (userDetail != null) {
                        putParcelable("userDetail", userDetail)
                    }
                }
            }
            val transaction = this.supportFragmentManager.beginTransaction()
            transaction.replace(R.id.contentView, f, "user_dynamic_list")
            transaction.commit()
        }
        titleBar?.setTitleViewText("动态")
        btnOperate = findViewById(R.id.btn_operate)
        // Recomputed on every start, unlike the fragment, because view visibility is not carried
        // over from the earlier instance.
        btnOperate?.setVisibleIf(intent?.getBooleanExtra("self", false) ?: false)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_user_dynamic_list
    }

    override fun initView() {
    }

    override fun initListener() {
        // btnOperate is looked up in onIntentReceived, so the click handler is attached only if
        // that ran before initListener.
        btnOperate?.let {
            it.setClickDebouncedDelay(100L) {
                startActivity(Intent(this, DynamicPublishActivity::class.java).apply {
                    putExtra("type", 0)
                })
            }
        }
    }

    companion object

}
