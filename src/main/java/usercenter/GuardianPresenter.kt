/*
 * Frees a guardian and loads the guardian list for a GuardianResultView. freeGuardian reports its
 * result directly through onGuardianAction. onGuardianTip requests the list, passing 100, and
 * hands the outcome to GuardianResultConsumer or GuardianErrorConsumer. Both calls subscribe on
 * IO, observe on the main thread and are registered with addDisposable.
 */
package usercenter

import app.base.BasePresenter
import app.base2.BaseModel
import app.contract.GuardianResultView
import app.contract.GuardianView
import app.net.ApiClient
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class GuardianPresenter(v: GuardianResultView) :
    BasePresenter<GuardianResultView, BaseModel?>(v),
    GuardianView {
    override fun onAttach() {}

    override fun createModel(): BaseModel? {
        return null
    }

    override fun freeGuardian(uid: String?) {
        addDisposable(
            ApiClient.getApiService().freeGuardian(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // The response data comes first, then the message and the success flag.
                        // The error path puts 0 in the data slot.
                        view?.onGuardianAction(
                            it.data,
                            it.msg,
                            it.isSuccess()
                        )
                    },
                    { t: Throwable ->
                        t.printStackTrace()
                        // Errors print their stack trace, then report 0, noNetString and false.
                        view?.onGuardianAction(
                            0,
                            noNetString,
                            false
                        )
                    }
                )
        )
    }

    override fun onGuardianTip(uid: String?) {
        addDisposable(
            ApiClient.getApiService().getGuardianList(100, uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    GuardianResultConsumer(
                        this
                    ), GuardianErrorConsumer(
                        this
                    )
                )
        )
    }

    companion object {
        /**
         * Lets GuardianResultConsumer and GuardianErrorConsumer reach the presenter's current
         * view, which may be null.
         */
        fun currentView(presenter: GuardianPresenter): GuardianResultView? {
            return presenter.view
        }
    }

}
