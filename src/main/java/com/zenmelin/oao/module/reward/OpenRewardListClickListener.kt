/*
 * Click handler that opens the reward user list for the fragment's user, or with an empty id when
 * the fragment has no user.
 */
package com.zenmelin.oao.module.reward

import android.view.View
import app.reward2.RewardFragment

class OpenRewardListClickListener(private val fragment: RewardFragment) : (View) -> Unit {

    override fun invoke(v: View) {
        val mContext = fragment.requireContext()
        val uid = fragment.user?.id ?: ""
        RewardUserListActivity.start(mContext, uid)
    }
}
