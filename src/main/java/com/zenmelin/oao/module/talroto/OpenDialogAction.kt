/*
 * Wraps opening the purchase-level dialog for a TalroToActivity as a no-argument function.
 */
package com.zenmelin.oao.module.talroto

import app.talroto.TalroToPurchaseLevelDialog

class OpenDialogAction(
    private val activity: TalroToActivity
) : () -> Unit {
    override fun invoke() {
        TalroToPurchaseLevelDialog(activity).showDialog()
    }
}
