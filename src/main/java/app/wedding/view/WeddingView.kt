package app.wedding.view

import com.zenmelin.oao.module.wedding.data.WeddingStatusResult

interface WeddingView : BaseWeddingView {

    fun showWeddingResult(inviteImUserId: String?, message: String?, success: Boolean)

    /**
     * flag is nullable, so implementers must handle a missing value.
     */
    fun showWeddingFlag(success: Boolean, flag: Boolean?, message: String?)

    fun showWeddingStatus(success: Boolean, status: WeddingStatusResult?, message: String?)
}
