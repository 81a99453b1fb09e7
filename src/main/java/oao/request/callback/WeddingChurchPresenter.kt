package oao.request.callback

import app.base.BasePresenter
import app.base2.BaseModel
import app.wedding.view.WeddingInviteView

class WeddingChurchPresenter(view: WeddingInviteView): BasePresenter<WeddingInviteView, BaseModel>(view) {

    override fun onAttach() {

    }

    /**
     * No model is created; requests go through the consumers in this package.
     */
    override fun createModel(): BaseModel? {
        return null
    }

    /**
     * Every consumer skips its view callback when this returns null.
     */
    companion object {
        // Gives the result consumers access to the attached view
        fun WeddingChurchPresenter.getAttachedView(): WeddingInviteView? = getView()
    }
}
