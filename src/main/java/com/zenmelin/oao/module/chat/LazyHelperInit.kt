package com.zenmelin.oao.module.chat

import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * The lazy initializer for MessageFragment.helper; each invoke returns a new CompositeDisposable.
 */
object LazyHelperInit : Function0<CompositeDisposable>{

    override fun invoke() = CompositeDisposable()
}
