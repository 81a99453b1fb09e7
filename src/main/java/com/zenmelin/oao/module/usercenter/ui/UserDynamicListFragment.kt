/*
 * Shows a user's dynamic list. It reloads on bind unless opened with fromType 2, sends page
 * requests through the presenter using the viewed or current user's id, and shows a blocked notice
 * on a 500 error.
 */
package com.zenmelin.oao.module.usercenter.ui

import app.contract.CommentView
import com.zenmelin.oao.manager.UserSession
import io.reactivex.rxjava3.core.Observable
import square.DynamicListFragment

/** @see DynamicListFragment */
class UserDynamicListFragment : DynamicListFragment() {

    override fun getPageName(): String {
        return "UserDynamicListFragment"
    }

    override fun bindData() {
        super.bindData()
        // With no arguments bundle, fromType falls back to 2. A bundle without the key gives 0
        // from getInt, which triggers a reload.
        val fromType = arguments?.getInt("fromType") ?: 2
        if (fromType != 2) {
            reload()
        }
    }

    override fun isFromOwnProfile(): Boolean {
        val fromType = arguments?.getInt("fromType") ?: 2
        return fromType == 2
    }

    override fun requestList(page: Int, text: String?): Observable<*>? {
        val detailResponse = detailResponse
        val user = detailResponse?.user
        // Falls back to the session user's id while no detail response or user is loaded.
        val tId = user?.id ?: UserSession.getInstance().userId
        (presenter as CommentView).onTextResult(page, tId, text)
        // The request goes out through the presenter call above, so no Observable is handed back.
        return null
    }

    override fun onRequestError(code: Int) {
        super.onRequestError(code)
        // A 500 is treated as this user having blocked the viewer, so the empty view says so.
        if (code == 500) {
            recyclerView?.setEmptyText("你已被该用户拉黑，无法查看TA的动态~")
        }
    }

    companion object {}
}
