package app.wedding.view

import com.zenmelin.oao.module.wedding.data.WeddingInviteDetailResult

interface InviteDetailView : BaseWeddingView {

    /**
     * Same parameters as WeddingInviteView.showInviteDetail, with isActive as the first flag.
     */
    fun showInviteDetail(isActive: Boolean, rst: WeddingInviteDetailResult, id: String)
}
