package app.wedding.view

import com.zenmelin.oao.module.wedding.data.WeddingStatusResult

interface WeddingView : BaseWeddingView {

    fun showWeddingResult(action: String, conVip: String, canLove: Boolean)

    /**
     * isFree is nullable, so implementers must handle a missing value.
     */
    fun showWeddingFlag(isActive: Boolean, isFree: Boolean?, id: String)

    fun showWeddingStatus(isRefresh: Boolean, status: WeddingStatusResult, action: String)
}
