package com.zenmelin.oao.module.square

import android.content.Context
import android.content.Intent
import android.view.View
import com.zenmelin.oao.R
import com.zenmelin.oao.module.basic.LrsCommonMVCActivity
import com.zenmelin.oao.module.usercenter.ui.DynamicPublishActivity

class SquareActivity : LrsCommonMVCActivity() {

    companion object {
        /**
         * No flags are set, so a non-Activity context fails unless it is already running in a
         * task.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, SquareActivity::class.java))
        }
    }

    override fun getLayoutRes(): Int = R.layout.layout_content

    override fun initListener() {

    }

    override fun initView() {
        super.initView()
        setTitleText("广场")
        setRightText("发布", 0)
    }

    override fun initContent() {
        // Requires layout_content to contain contentView; the fragment is added there under the
        // tag "square".
        addFragment(R.id.contentView, SquareFragment.newInstance(null, 2), "square")
    }

    override fun onBtnSubmitClicked(view: View) {
        super.onBtnSubmitClicked(view)
        // The base handler runs before the publish screen opens.
        DynamicPublishActivity.start(this)
    }
}
