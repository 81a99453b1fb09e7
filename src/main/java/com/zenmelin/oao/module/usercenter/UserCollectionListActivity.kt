/*
 * Titled screen that hosts a single UserCollectionListFragment, with an empty argument bundle, in
 * the contentView container.
 */
package com.zenmelin.oao.module.usercenter

import android.content.Intent
import android.os.Bundle
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarActivity
import app.util.AppUtils

class UserCollectionListActivity: TitleBarActivity()  {

    companion object {}

    override fun onIntentReceived(intent: Intent?, savedInstanceState: Bundle?) {
        // Adds the fragment only on first creation. After recreation the fragment manager restores
        // the existing fragment, so adding again would stack a second copy.
        if (savedInstanceState == null) {
            val fragment = UserCollectionListFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            val transaction =
                AppUtils.beginTransaction(supportFragmentManager, supportFragmentManager)
            transaction.add(R.id.contentView, fragment, null)
            transaction.commit()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_titlebar_fragment
    }

    override fun initView() {
        titleBar?.setTitleViewText("我的收藏")
    }

    override fun initListener() {

    }
}
