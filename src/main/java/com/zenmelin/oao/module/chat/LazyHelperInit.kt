package com.zenmelin.oao.module.chat

import ji.a_2

/**
 * The lazy initializer for MessageFragment.helper; each invoke returns a new a_2.
 */
object LazyHelperInit : Function0<a_2>{

    override fun invoke() = a_2()
}
