/*
 * Dialog click callback that does nothing, for places that need a listener but no action.
 */
package com.zenmelin.oao.module.usercenter

import android.content.DialogInterface
import android.view.View

internal object NoopDialogAction : kotlin.jvm.functions.Function2<DialogInterface, View, Unit> {
    override fun invoke(dialog: DialogInterface, view: View) {}
}
