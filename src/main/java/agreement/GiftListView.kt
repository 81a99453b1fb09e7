/*
 * The view that receives the gifting plan list from VipPresenter.loadGiftList.
 */
package agreement

import app.base2.BaseView

interface GiftListView : BaseView {
    fun onGiftList(msg: String?, success: Boolean, data: List<*>?)
}
