/*
 * Shows an invite board with channels 0 and 1, whichever exist. Taps go to ShareItemClickListener,
 * and results go to ShareStatusToastConsumer or ShareErrorConsumer2. The width is computed up
 * front and passed to ShareBoardMapperAlt.
 */
package share

import com.zenmelin.oao.ktx.dpToPx
import androidx.appcompat.app.AppCompatActivity
import app.share.MenuItem2
import app.util2.DisplayUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

class ShareListInviteAction(val activity: AppCompatActivity, val roomData: ShareRoomData) : () -> Disposable {

    override fun invoke(): Disposable {
        val shareUsers = listOfNotNull<MenuItem2>(
            ShareHelper.channels.value.get(0),
            ShareHelper.channels.value.get(1)
        )
        DisplayUtil.updateScreenSize()
        // Example: with a 1080 px screen, dpToPx(40) = 120 and dpToPx(48) = 144, the result is
        // (1080 - 240 - 576) / 3 = 88 px. The screen size is refreshed just before so the width is
        // current.
        val width = (DisplayUtil.screenWidth - dpToPx(40) * 2 - dpToPx(48) * 4) / 3
        val listener = ShareItemClickListener(roomData, activity)
        // The chain subscribes on io but observes on main, so the mapper builds the board on the
        // UI thread. The returned Disposable lets the caller cancel the chain.
        return Observable.just(1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap(ShareBoardMapperAlt(activity, width, shareUsers, listener))
            .subscribe(ShareStatusToastConsumer(roomData), ShareErrorConsumer2(roomData))
    }
}
