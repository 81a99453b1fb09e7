/*
 * A presenter for a UserViewBase that creates no model, does nothing on attach and starts no
 * requests.
 */
package usercenter

import app.base.BasePresenter
import app.base2.BaseModel
import app.contract.UserViewBase

class PlaceholderPresenter(v: UserViewBase) : BasePresenter<UserViewBase?, BaseModel?>(v) {
    override fun onAttach() {}

    override fun createModel(): BaseModel? {
        return null
    }
}
