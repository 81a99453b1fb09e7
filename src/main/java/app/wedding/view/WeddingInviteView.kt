package app.wedding.view

import app.base2.BaseView
import com.zenmelin.oao.http.result.ChurchTopLimitRelationRst
import com.zenmelin.oao.module.wedding.data.WeddingInviteDetailResult

interface WeddingInviteView : BaseView {

    fun showTopLimit(isFirst: Boolean, rst: ChurchTopLimitRelationRst)

    fun showInviteDetail(isRefresh: Boolean, rst: WeddingInviteDetailResult, id: String)

    /**
     * Takes a concrete ArrayList, so callers cannot pass a read-only List here.
     */
    fun showInviteList(action: String, isRefresh: Boolean, list: ArrayList<WeddingInviteDetailResult>)
}
