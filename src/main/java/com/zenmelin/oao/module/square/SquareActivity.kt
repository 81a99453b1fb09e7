/*
 * Shows a SquareFragment in the base activity's content area, titled "广场", and opens
 * DynamicPublishActivity when the base class reports a submit-button click.
 */
package com.zenmelin.oao.module.square

import android.content.Context
import android.content.Intent
import android.view.View
import com.zenmelin.oao.R
import com.zenmelin.oao.module.basic.LrsCommonMVCActivity
import com.zenmelin.oao.module.usercenter.ui.DynamicPublishActivity
import square.SquareFragment

class SquareActivity : LrsCommonMVCActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, SquareActivity::class.java))
        }
    }

    override fun getContentLayoutId(): Int = R.layout.layout_content

    override fun initListener() {

    }

    override fun initView() {
        updateTitleBar(R.drawable.ui_btn_fabu, "广场")
        // The fragment goes into the contentView container from layout_content and is tagged
        // "square", so findFragmentByTag can retrieve it.
        supportFragmentManager.beginTransaction().add(R.id.contentView, SquareFragment(), "square").commit()
    }

    override fun onBtnSubmitClicked(view: View) {
        super.onBtnSubmitClicked(view)
        // Runs the base class's submit handling first, then opens the publish screen.
        startActivity(Intent(this, DynamicPublishActivity::class.java))
    }
}
