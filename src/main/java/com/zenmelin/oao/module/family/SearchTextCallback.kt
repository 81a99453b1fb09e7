/*
 * Passes each search text, null included, to the activity presenter's searchGroup, and does
 * nothing while there is no presenter.
 */
package com.zenmelin.oao.module.family

import app.family.FamilyGroupView

class SearchTextCallback(private val activity: GroupListActivity) : (String?) -> Unit {
    override fun invoke(text: String?) {
        val presenter = activity.presenter as FamilyGroupView?
        if (presenter != null) {
            presenter.searchGroup(text)
        }
    }
}
