/*
 * Runs the two certification network calls on the IO scheduler, delivers results on the Android
 * main thread and passes the success flag, data and message to the attached view. Each
 * subscription is registered through addDisposable. Network errors reach the view as false, null
 * data and getNoNetString().
 */
package certification.presenter

import app.base.BasePresenter
import app.base2.BaseModel
import app.net.ApiClient
import com.zenmelin.oao.module.beldedor.body.CertificationBody
import beldedor.view.CertificationResultView
import beldedor.view.CertificationView
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class CertificationPresenter(view: CertificationResultView) : BasePresenter<CertificationResultView, BaseModel>(view), CertificationView {
    override fun onAttach() {

    }

    /**
     * No model is created; both calls go straight to ApiClient.
     */
    override fun createModel(): BaseModel? {
        return null
    }

    override fun certificationConfig() {
        addDisposable(
            ApiClient.getApiService().certificationConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    getView()?.onCertificationSuccess(it.isSuccess(), it.data, it.msg)
                },{
                    getView()?.onCertificationSuccess(false, null, getNoNetString())
                })
        )
    }

    /**
     * Sends idCardNo before name in CertificationBody, and reports every outcome, including a
     * successful one, through onCertificationFailure.
     */
    override fun showCertificationError(name: String, idCardNo: String) {
        addDisposable(
            ApiClient.getApiService().certification(CertificationBody(idCardNo, name))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    getView()?.onCertificationFailure(it.isSuccess(), it.data, it.msg)
                },{
                    getView()?.onCertificationFailure(false, null, getNoNetString())
                })
        )
    }
}
