/*
 * Creates the presenter lazily on the first getPresenter call and attaches it. On release it
 * detaches and clears the presenter before base cleanup, so a later access creates a new one.
 */
package com.zenmelin.oao.base

import app.base2.LifecycleView

abstract class TitleBarMVPActivity<P: LifecycleView>: TitleBarActivity() {

    internal var presenter: P? = null

    abstract fun createPresenter(): P?

    final override fun attachPresenter() { getPresenter()?.onAttach() }

    override fun releaseResources() {
        getPresenter()?.onDetach()
        presenter = null
        super.releaseResources()
    }

    fun getPresenter(): P? {
        if (presenter == null) presenter = createPresenter()
        return presenter
    }
}
