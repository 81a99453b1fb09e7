/*
 * Full-screen preview of one image, opened for a result with request code 101. initData shows a
 * drawable when extra_res_id is non-zero and otherwise loads extra_path. start only puts the path,
 * so launches through it always take the path branch. The window asks for content transitions
 * before the base setup. On API 26, orientation requests are dropped for translucent activities,
 * and onPreCreate has AppHelper reset the orientation.
 */
package com.zenmelin.oao.module.chat

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Window
import android.widget.ImageView
import com.gyf.immersionbar.ImmersionBar
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarActivity
import com.zenmelin.oao.util.AppHelper
import com.zenmelin.oao.util.GlideImageUtils

class PhotoPreviewActivity: TitleBarActivity() {

    companion object {
        fun start(context: Activity, path: String) {
            val intent = Intent(context, PhotoPreviewActivity::class.java).apply {
                putExtra("extra_path", path)
            }
            context.startActivityForResult(intent, 101)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_preview

    private var resId: Int = 0
    private var path: String = ""

    override fun initData() {
        resId = intent?.getIntExtra("extra_res_id", 0) ?: 0
        path = intent?.getStringExtra("extra_path").orEmpty()
        val iv = findViewById<ImageView>(R.id.iv_icon)
        // getIntExtra falls back to 0 when the extra is absent, so 0 here means no resource was
        // given.
        if (resId == 0) {
            GlideImageUtils.loadImageWithPlaceholder(this, path, iv)
        } else {
            GlideImageUtils.loadResourceImage(resId, this, iv)
        }

    }

    override fun initView() {

    }

    override fun initListener() {

    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this).init()
    }

    override fun setRequestedOrientation(requestedOrientation: Int) {
        if (Build.VERSION.SDK_INT == 26 && AppHelper.isTranslucentActivity(this)) {
            // 禁止在Android 8.0修改透明Activity的方向
            return
        }
        super.setRequestedOrientation(requestedOrientation)
    }



    override fun setupWindow(savedInstanceState: Bundle?): Boolean {
        // Window features must be requested before content is added, so this call has to come
        // before super.setupWindow.
        window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
        super.setupWindow(savedInstanceState)
        return true
    }

    override fun onPreCreate() {
        AppHelper.resetOrientationOnOreo(this)
    }



}
