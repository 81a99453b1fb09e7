/*
 * Pairs a presenter that starts the amuse-list query with a view that gets back a success flag,
 * the list or null, and a message.
 */
package com.zenmelin.oao.module.gifts.data

import app.base2.BaseView
import app.base2.LifecycleView

interface MakeFunContract {

    interface Presenter : LifecycleView {
        fun queryMakeFunList()
    }

    interface View : BaseView {
        fun onAmuseListQueryCallback(
            success: Boolean,
            list: List<AmuseInfo>?,
            msg: String?
        )
    }
}
