/*
 * Claims the content of a single email through the API and reports the outcome to the
 * EmailSendView. The request runs on the io scheduler and passes through EmailReadConsumer and
 * then EmailResultMapper. The result is delivered on the main thread. A successful response also
 * starts two bag refreshes, whose disposables join the presenter's set.
 */
package presenter

import app.base.BasePresenter
import app.base2.BaseModel
import app.email.view.EmailDetailView
import app.email.view.EmailSendView
import app.bag.UserBagManager
import app.net.ApiClient
import app.store.ShopBagManager

import com.zenmelin.oao.manager.EmailManager
import com.zenmelin.oao.manager.EmailReadConsumer
import com.zenmelin.oao.manager.EmailResultMapper
import com.zenmelin.oao.manager.db.pojo.AppEmail

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.Collections

class EmailPresenter(view: EmailSendView) :
    BasePresenter<EmailSendView, BaseModel>(view),
    EmailDetailView {

    override fun onAttach() {

    }

    override fun createModel(): BaseModel? {
        return null
    }

    override fun showEmail(email: AppEmail) {
        val emailManager = EmailManager.Holder.INSTANCE
        // The single id is wrapped in a one-element list because rxDraw takes a list of ids.
        val dispose = ApiClient.getApiService()
            .rxDraw(Collections.singletonList(email.id))
            .doOnNext(EmailReadConsumer(emailManager, email))
            .map(EmailResultMapper(emailManager))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ emailDrawSuccess ->
                val v = view
                if (v != null) {
                    // The mapper's output is cast to Boolean here, and the message is empty on
                    // this path.
                    v.showEmailSendResult(emailDrawSuccess as Boolean, email, "")
                }
                // Bag data is refreshed after every successful response, even when the mapped
                // result is false.
                addDisposable(ShopBagManager.fetchBagPackVerId())
                addDisposable(UserBagManager.syncBagPack(UnitSupplier))
            }) { throwable ->
                view?.showEmailSendResult(false, email, throwable.message.toString())
            }
        addDisposable(dispose)
    }
}
