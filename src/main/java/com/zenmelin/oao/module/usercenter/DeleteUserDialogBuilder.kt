/*
 * Sets the dialog's OK action to pass the shown user's id to the presenter, close the dialog and
 * show loading.
 */
package com.zenmelin.oao.module.usercenter

import app.ui2.DialogBuilder

internal class DeleteUserDialogBuilder(
	private val activity: UserDetailMoreActivity
) : (DialogBuilder) -> Unit {
	override fun invoke(builder: DialogBuilder) {
		builder.okListener = { dialog, _ ->
			activity.getPresenter()?.onNameChecked(activity.detailResponse?.user?.id)
			dialog.dismiss()
			activity.showLoading()
		}
	}
}
