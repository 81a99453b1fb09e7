/*
 * Shows the about screen. initData binds four text views, three through resource names resolved at
 * runtime and one by generated id. initView writes the version and lets ConfigRepository fill
 * officialView through a subscription kept in presenter. initListener gives mCopyQQ and mCopyQqun
 * ViewActionClickListener handlers. The views are lateinit, so reading any of them before initData
 * has bound it throws.
 */
package com.zenmelin.oao.module.game.story

import android.annotation.SuppressLint
import android.widget.TextView
import app.common.res.ResourceHelper
import app.handlers.ViewActionClickListener
import app.server.ConfigRepository
import com.gyf.immersionbar.ImmersionBar
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarActivity
import com.zenmelin.oao.util.AppHelper
import io.reactivex.rxjava3.disposables.CompositeDisposable

class AboutActivity : TitleBarActivity() {

    lateinit var mCurrentVersion: TextView

    lateinit var mCopyQQ: TextView

    lateinit var mCopyQqun: TextView

    lateinit var officialView: TextView

    override fun getLayoutId(): Int {
        return R.layout.layout_about
    }


    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this).titleBar(R.id.titleBarView).init()
    }

    override fun initData() {
        // The presenter must exist before initView hands it the contacts subscription. onDestroy
        // disposes it. Both calls use safe calls, so a null presenter skips them.
        presenter = CompositeDisposable()
        mCurrentVersion = findViewById(ResourceHelper.getViewId("current_version"))
        mCopyQQ = findViewById(ResourceHelper.getViewId("copy_official_qq"))
        mCopyQqun = findViewById(ResourceHelper.getViewId("copy_qq_qun"))
        officialView = findViewById(R.id.officialView)
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        // For a version name of 2.1.0 the label reads "V 2.1.0".
        mCurrentVersion.text = "V " + AppHelper.getAppVersionName()
        presenter?.add(ConfigRepository.subscribeOfficialContacts(officialView))
    }

    override fun initListener() {
        mCopyQQ.setOnClickListener(ViewActionClickListener(3))
        mCopyQqun.setOnClickListener(ViewActionClickListener(4))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing the composite ends the contacts subscription added in initView, along with
        // anything else added to it.
        presenter?.dispose()
    }

    private var presenter: CompositeDisposable? = null

    companion object
}
