package app.wedding.view

import com.zenmelin.oao.module.wedding.data.WeddingInviteDetailResult

interface InviteDetailView : BaseWeddingView {

    /**
     * Same parameters as WeddingInviteView.showInviteDetail, with the success flag first.
     */
    fun showInviteDetail(success: Boolean, rst: WeddingInviteDetailResult?, message: String?)
}
