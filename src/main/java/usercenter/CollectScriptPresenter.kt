package usercenter

import app.base.BasePresenter
import app.base2.BaseModel
import app.contract.ResultView
import app.net.ApiClient

/**
 * Presenter with no model; every collect request reports back through the view if one is present.
 */
class CollectScriptPresenter(view: ResultView?) : BasePresenter<ResultView?, BaseModel?>(view) {

    override fun onAttach() {}

    override fun createModel(): BaseModel? {
        return null
    }

    fun collectScript(scriptId: String?, collect: Boolean) {
        val params = nj.h0_2.h(
            mj.k_2("collect", collect),
            mj.k_2("scriptId", scriptId)
        )
        addDisposable(
            ApiClient.getApiService().collectScriptById(params)
                .subscribeOn(hj.a_2.c)
                .observeOn(hi.a_2.a())
                .subscribe(
                    {
                        // Echoes the requested collect flag so the view knows which action this
                        // reply is for.
                        getView()?.onResult(it.msg, it.isSuccess(), collect)
                    },
                    {
                        // Any error reports failure with the collect flag forced to false.
                        getView()?.onResult("收藏失败", false, false)
                    }
                )
        )
    }

}
