package share

import androidx.appcompat.app.AppCompatActivity

class ShareBoardSubmit(
    val info: ShareRoomData,
    val activity: AppCompatActivity
): () -> Any {
    /**
     * Returns whatever subscribe returns, typed as Any; success and failure both end in a toast.
     */
    override fun invoke(): Any {
        return ii.r_2.just(1)
            .subscribeOn(hj.a_2.c)
            .observeOn(hi.a_2.a())
            .flatMap(
                ShareBoardFlatMap(info, activity)
            )
            .subscribe(
                ShareResultConsumer(info),
                ShareErrorConsumer(info)
            )
    }
}
