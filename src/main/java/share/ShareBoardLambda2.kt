package share

import androidx.appcompat.app.AppCompatActivity
import app.share.MenuItem2
import kotlin.jvm.internal.Lambda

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
        return ii.r_2.just(1)
            .subscribeOn(hj.a_2.c)
            .observeOn(hi.a_2.a())
            .flatMap(NoticePopup(page, activity, shareList, filter))
            .subscribe(HgdRoomPresenter(page), ChatRoomView(page))
    }
}
