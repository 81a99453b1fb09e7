package contract

import app.base2.BaseView
import payment.PaymentItem

/**
 * The post-red-pocket screen as its presenter sees it: the pocket list result, data null on
 * failure.
 */
interface IPostRedPocketView : BaseView {
    fun showSearchResult(error: String?, success: Boolean, data: MutableList<PaymentItem>?)
}
