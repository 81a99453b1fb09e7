/*
 * Click callback that opens the wedding invite screen for the given code, and does nothing when
 * the code is null.
 */
package com.zenmelin.oao.module.wedding.ui

import android.view.View

internal class InviteClickHandler(
    private val inviteCode: String?,
    private val activity: WeddingReadyActivity,
) : (View) -> Unit {
    override fun invoke(view: View) {
        if (inviteCode != null) {
            WeddingInviteActivity.Launcher.start(activity, inviteCode)
        }
    }
}
