package app.mvp.base

import app.base.BasePresenter
import app.base2.BaseModel
import app.base2.BaseView

/**
 * A presenter with no model, for screens that build their data themselves.
 */
class NullModelPresenter(view: BaseView?) : BasePresenter<BaseView, BaseModel>(view) {
    override fun onAttach() {
    }

    override fun createModel(): BaseModel? {
        return null
    }
}
