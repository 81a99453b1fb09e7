/*
 * Builds a share board for a room, picking its in-app entries, and shows it through
 * ShareBoardMapper2 inside a one-shot Rx chain. Results go to ShareStatusConsumer and errors to
 * ShareErrorNotifier, both built on the same roomData.
 */
package share

import androidx.appcompat.app.AppCompatActivity
import app.share.MenuItem2
import app.layer.ShareHelper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

class ShareBoardAction(
    private val useFamilyList: Boolean,
    private val activity: AppCompatActivity,
    private val roomData: ShareRoomData,
    private val useBoardStyle: Boolean
) : () -> Disposable {

    override fun invoke(): Disposable {
        /** 好友列表 + 陌生人 */
        val familyListener = FamilyInviteClickListener(activity, roomData)
        val strangeListener = StrangeUserListClickListener(roomData)
        val shareUsers = mutableListOf<MenuItem2>().apply {
            (if (useFamilyList) arrayOf(1, 2) else arrayOf(2)).forEach {
                share.ShareHelper.channels.value[it]?.let { channel -> add(channel) }
            }
        }
        // just(1) only triggers the mapper. Because of subscribeOn(io) followed by
        // observeOn(main), flatMap runs on the main thread, where the board is shown.
        return Observable.just(1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap(ShareBoardMapper2<Int, Observable<ShareHelper.ShareResult>>(roomData, useBoardStyle, activity, shareUsers, familyListener, strangeListener))
            .subscribe(ShareStatusConsumer(roomData), ShareErrorNotifier(roomData))
    }
}
