/*
 * Puts a loaded email list into the official message screen's adapter and, for a non-empty list,
 * starts a mark-all-read task in the background. The task runs as a buffered Flowable on the io
 * scheduler, and both its values and its errors are discarded. Its disposable goes to the
 * presenter.
 */
package app.home

import com.zenmelin.oao.manager.EmailManager
import com.zenmelin.oao.manager.EmailMarkAllReadTask
import com.zenmelin.oao.manager.db.pojo.AppEmail
import com.zenmelin.oao.module.index.OfficialMessageActivity
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers

class EmailListConsumer(private val activity: OfficialMessageActivity) : Consumer<List<AppEmail>> {

    override fun accept(emails: List<AppEmail>) {
        // If the adapter or presenter is null, that step is skipped silently.
        activity.adapter?.setNewData(emails)
        // An empty list still replaces the adapter data but starts no task.
        if (emails.isNotEmpty()) {
            val dispose = Flowable.create<Int>(EmailMarkAllReadTask(EmailManager.Holder.INSTANCE), BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .subscribe(IntIgnoreConsumer, EmailErrorIgnoreConsumer)
            activity.getPresenter()?.addDisposable(dispose)
        }
    }
}
