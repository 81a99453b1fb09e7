package share

import androidx.appcompat.app.AppCompatActivity
import app.share.MenuItem2
import kotlin.jvm.internal.Lambda
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class ShareBoardLambda2(
    val includeDynamic: Boolean,
    val page: ShareRoomData,
    val activity: AppCompatActivity,
    val isGroupShare: Boolean
) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        // Index 0 is requested only when includeDynamic is set; indices 1 and 2 are always
        // requested.
        val shardId = if (includeDynamic) intArrayOf(0, 1, 2) else intArrayOf(1, 2)
        val filter = LiveRoomState(page, activity, isGroupShare)
        val shareList = mutableListOf<MenuItem2>()
        shardId.forEach {
            // An index with no registered channel is skipped, so shareList can be shorter than
            // shardId.
            ShareChannels.channelsOf(ShareChannels.registry)[it]?.let { menu -> shareList.add(menu) }
        }
        return Observable.just(1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap(NoticePopup(page, activity, shareList, filter))
            .subscribe(HgdRoomPresenter(page), ChatRoomView(page))
    }
}
