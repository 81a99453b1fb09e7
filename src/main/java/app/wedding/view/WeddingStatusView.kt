package app.wedding.view

import com.zenmelin.oao.http.result.AdvanceGetBiz
import com.zenmelin.oao.module.wedding.data.WeddingStatusResult

interface WeddingStatusView : BaseWeddingView {

    fun showStatusCode(code: Int, scene: String, isLoading: Boolean)

    fun showAdvance(advance: AdvanceGetBiz, action: String)

    fun showStatusChange(action: String, isRefresh: Boolean)

    /**
     * Same signature as WeddingView.showWeddingStatus, so one call shape fits both views.
     */
    fun showWeddingStatus(isRefresh: Boolean, status: WeddingStatusResult, action: String)
}
