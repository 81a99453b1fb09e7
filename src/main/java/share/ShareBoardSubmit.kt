/*
 * Callable that starts the simple share flow: a single tick is subscribed on the IO scheduler,
 * observed on the main thread and flat-mapped to ShareBoardFlatMap's board, with results and
 * errors turned into toasts; it returns the Disposable as Any.
 */
package share

import androidx.appcompat.app.AppCompatActivity
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class ShareBoardSubmit(
    val info: ShareRoomData,
    val activity: AppCompatActivity
): () -> Any {
    override fun invoke(): Any {
        return Observable.just(1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap(
                ShareBoardFlatMap(info, activity)
            )
            .subscribe(
                ShareResultConsumer(info),
                ShareErrorConsumer(info)
            )
    }
}
