package share

import androidx.appcompat.app.AppCompatActivity
import kotlin.jvm.internal.Lambda
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class ShareStartLambda(
    val page: ShareRoomData,
    val activity: AppCompatActivity
) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        // A single 1 is emitted just to run the dialog mapper; results and errors each end in a
        // toast.
        val filter = NeverMatchFilter()
        return Observable.just(1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap(ShareDialogMapper(page, activity, filter))
            .subscribe(ShareResultConsumer2(page), ShareErrorConsumer3(page))
    }
}
