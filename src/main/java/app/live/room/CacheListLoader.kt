package app.live.room

import com.zenmelin.oao.manager.MultiSourceSubscriber
import com.zenmelin.oao.module.game.live.LiveMainActivity
import ii.r_2

/**
 * 加载缓存列表
 */
internal class CacheListLoader(private val activity: LiveMainActivity, private val seatIndex: Int) :
        (List<*>) -> Unit {
    /**
     * Errors are only printed, so a failed load inserts nothing into the adapter for seatIndex.
     */
    override fun invoke(list: List<*>) {
        r_2.create(MultiSourceSubscriber<Any?>(3, list, activity))
                .subscribeOn(hj.a_2.b)
                .observeOn(hi.a_2.a())
                .subscribe(
                        AdapterInsertConsumer(
                                activity,
                                seatIndex
                        ), ErrorPrinter
                )
    }
}
