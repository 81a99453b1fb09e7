/*
 * Fetches the server configuration when the view asks for email data and runs it through
 * ServerConfigMapper and JustWrapper. The resulting ServerNotifications go to the view on the main
 * thread. An analytics event marks the start of each fetch. On error the view still receives a
 * ServerNotifications built with 0, so it gets a callback either way while it is attached.
 */
package presenter

import app.base.BasePresenter
import app.base2.BaseModel
import app.email.view.EmailActionView
import app.email.view.EmailDataView

import com.zenmelin.oao.util.AnalyticsEvents

import app.server.JustWrapper
import app.server.ServerConfigManager
import app.server.ServerConfigMapper
import app.server.ServerNotifications

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class ServerConfigPresenter(view: EmailDataView?) :
    BasePresenter<EmailDataView, BaseModel>(view), EmailActionView {
    override fun onAttach() {

    }

    override fun createModel(): BaseModel? {
        return null
    }

    override fun onEmailAction() {
        AnalyticsEvents.sendEventWithExt("fetch_server_start")
        val disposable = ServerConfigManager.fetchServerConfig()
            .subscribeOn(Schedulers.io())
            .flatMap(ServerConfigMapper)
            .concatMap(JustWrapper)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ serverNotifications ->
                val v = view
                if (v != null) {
                    v.showEmailData(serverNotifications)
                }
            }) {
                val v = view
                if (v != null) {
                    // The fallback lets the view leave its waiting state instead of hearing
                    // nothing.
                    v.showEmailData(ServerNotifications(0))
                }
            }
        addDisposable(disposable)
    }
}
