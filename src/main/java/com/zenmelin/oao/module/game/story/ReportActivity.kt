/*
 * Shows the layout_about content under an action bar with a fixed title; it has no listeners and
 * loads no data.
 */
package com.zenmelin.oao.module.game.story

import com.zenmelin.oao.module.basic.LrsCommonMVCActivity
import app.common.res.ResourceHelper
import io.reactivex.disposables.CompositeDisposable

class ReportActivity : LrsCommonMVCActivity() {

    companion object Launcher {

    }

    private var disposables: CompositeDisposable? = null

    override fun getLayoutId(): Int =  ResourceHelper.getLayoutId("layout_base_page")

    override fun initListeners() {
    }

    override fun initData() {

    }

    override fun initViews() {
        super.initViews()

        addHomeActionBar("关于", 0)
        // Created here and disposed in onDestroy, so any subscription added to it ends with the
        // activity.
        disposables = CompositeDisposable()
    }

    override fun getContentLayoutId(): Int = ResourceHelper.getLayoutId("layout_about")

    override fun onDestroy() {
        super.onDestroy()
        disposables?.dispose()
    }
}
