/*
 * Loads a list into a room adapter. MultiSourceSubscriber, built with 3 as its first argument and
 * with the list and activity, produces emissions on the computation scheduler.
 * AdapterInsertConsumer receives them on the main thread together with seatIndex.
 */
package app.live.room

import com.zenmelin.oao.manager.MultiSourceSubscriber
import com.zenmelin.oao.module.game.live.LiveMainActivity
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * 加载缓存列表
 */
internal class CacheListLoader(private val activity: LiveMainActivity, private val seatIndex: Int) :
        (List<*>) -> Unit {
    override fun invoke(list: List<*>) {
        // The Disposable is not stored, so the load runs until its source ends, and failures are
        // only printed by ErrorPrinter.
        Observable.create(MultiSourceSubscriber(3, list, activity))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        AdapterInsertConsumer(
                                activity,
                                seatIndex
                        ), ErrorPrinter
                )
    }
}
