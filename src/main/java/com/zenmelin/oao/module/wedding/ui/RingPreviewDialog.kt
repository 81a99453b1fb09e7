/*
 * A goods preview with no cancel button; on OK it closes itself and opens the store with the
 * "ring" argument.
 */
package com.zenmelin.oao.module.wedding.ui

import android.view.View
import com.zenmelin.oao.module.store.StoreActivity
import com.zenmelin.oao.module.store.dialog.GoodsPreviewDialog

class RingPreviewDialog(private val activity: UserXiaoWoActivity) : GoodsPreviewDialog(activity) {

    override fun getDefaultOkText(): CharSequence {
        return "去获取"
    }

    override fun getDefaultCancelText(): CharSequence? {
        return null
    }

    override fun onOkClick(view: View) {
        dismiss()
        StoreActivity.start(activity, "ring")
    }

}
