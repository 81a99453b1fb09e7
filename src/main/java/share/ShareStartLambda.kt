package share

import androidx.appcompat.app.AppCompatActivity
import kotlin.jvm.internal.Lambda

class ShareStartLambda(
    val page: ShareRoomData,
    val activity: AppCompatActivity
) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        // A single 1 is emitted just to run the dialog mapper; results and errors each end in a
        // toast.
        val filter = NeverMatchFilter()
        return ii.r_2.just(1)
            .subscribeOn(hj.a_2.c)
            .observeOn(hi.a_2.a())
            .flatMap(ShareDialogMapper(page, activity, filter))
            .subscribe(ShareResultConsumer2(page), ShareErrorConsumer3(page))
    }
}
