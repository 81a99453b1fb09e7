/*
 * Chooses what must run before a type-2 room page loads: page 1 or lower waits on
 * StartGameManager2.fetchGuideConditions(false), later pages get a single item so the fetch
 * follows at once.
 */
package app.game.story

import com.zenmelin.oao.manager.StartGameManager2
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.core.Observable

class RoomPreloadFunc(private val page: Int): Function<Int, Observable<out Any>>{
    override fun apply(it: Int): Observable<out Any> {
        return if(page>1) Observable.just(1) else StartGameManager2.fetchGuideConditions(false)
    }
}
