/*
 * Shows an invite board offering channels 1 and 2, whichever exist. Taps go to
 * ShareItemClickHandler and the outcome goes to ShareResultHandler or ShareErrorHandler, all built
 * on the same roomData.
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

class ShareInviteAction(val activity: AppCompatActivity, val roomData: ShareRoomData) : () -> Disposable {

    override fun invoke(): Disposable {
        val shareUsers = listOfNotNull<MenuItem2>(
            ShareHelper.channels.value.get(1),
            ShareHelper.channels.value.get(2)
        )
        DisplayUtil.updateScreenSize()
        // Uses the full screen width. Example: with a 1080 px screen, dpToPx(40) = 120 and
        // dpToPx(48) = 144, the result is (1080 - 240 - 576) / 3 = 88 px.
        val width = (DisplayUtil.getScreenWidth() - dpToPx(40) * 2 - dpToPx(48) * 4) / 3
        val listener = ShareItemClickHandler(roomData, activity)
        // subscribeOn(io) followed by observeOn(main) puts the mapper on the main thread.
        return Observable.just(1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap(ShareBoardMapper(activity, width, shareUsers, listener))
            .subscribe(ShareResultHandler(roomData), ShareErrorHandler(roomData))
    }
}
