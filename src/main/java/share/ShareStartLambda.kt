/*
 * Opens the simple share board for a page. invoke wires a one-shot Observable that, on the main
 * thread, maps its emission to the board through ShareDialogMapper with a NeverMatchFilter. Each
 * result then goes to ShareResultConsumer2 and any error to ShareErrorConsumer3, and the caller
 * keeps the returned Disposable to cancel it.
 */
package share

import androidx.appcompat.app.AppCompatActivity
import app.layer.ShareHelper
import io.reactivex.rxjava3.disposables.Disposable
import kotlin.jvm.internal.Lambda
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class ShareStartLambda(
    val page: ShareRoomData,
    val activity: AppCompatActivity
) : Lambda<Disposable>(0), Function0<Disposable> {
    override fun invoke(): Disposable {
        // The filter answers false for every item.
        val filter = NeverMatchFilter()
        // The emitted value is discarded by the mapper; subscribeOn io and observeOn main put the
        // board and its consumers on the main thread.
        return Observable.just(1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap(ShareDialogMapper<Int, Observable<ShareHelper.ShareResult>>(page, activity, filter))
            .subscribe(ShareResultConsumer2<ShareHelper.ShareResult>(page), ShareErrorConsumer3<Throwable>(page))
    }
}
