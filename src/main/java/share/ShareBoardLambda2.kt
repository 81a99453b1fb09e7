/*
 * Builds and shows a share board with chosen channels. invoke picks channel indices, collects the
 * matching menu items from ShareHelper.channels and wires a one-shot Observable. That Observable
 * maps its single emission to the board through ShareListMapper, then routes the share result and
 * any error to toast consumers. The returned Disposable is the caller's handle for cancelling the
 * pipeline.
 */
package share

import androidx.appcompat.app.AppCompatActivity
import app.share.MenuItem2
import io.reactivex.rxjava3.disposables.Disposable
import kotlin.jvm.internal.Lambda
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class ShareBoardLambda2(
    val includeDynamic: Boolean,
    val page: ShareRoomData,
    val activity: AppCompatActivity,
    val isGroupShare: Boolean
) : Lambda<Disposable>(0), Function0<Disposable> {
    override fun invoke(): Disposable {
        // Index 0 is added only when includeDynamic is true; false gives indices 1 and 2.
        val shardId = if (includeDynamic) intArrayOf(0, 1, 2) else intArrayOf(1, 2)
        val filter = ScriptShareClickListener(page, activity, isGroupShare)
        val shareList = mutableListOf<MenuItem2>()
        shardId.forEach {
            // Lookups that give null are skipped, so the list can be shorter than the indices or
            // empty.
            ShareHelper.channels.value[it]?.let { menu -> shareList.add(menu) }
        }
        // Subscribes on io, then switches to the main thread before flatMap, so the board is shown
        // and results are handled on main.
        return Observable.just(1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap(ShareListMapper<Int, Observable<app.layer.ShareHelper.ShareResult>>(page, activity, shareList, filter))
            .subscribe(ShareListResultConsumer<app.layer.ShareHelper.ShareResult>(page), ShareListErrorConsumer<Throwable>(page))
    }
}
