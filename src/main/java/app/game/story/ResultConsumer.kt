/*
 * Result consumer that ignores every response, for requests whose outcome is not used.
 */
package app.game.story

import com.zenmelin.oao.http.Result
import io.reactivex.rxjava3.functions.Consumer

object ResultConsumer: Consumer<Result<*>>{
    override fun accept(o: Result<*>) {}
}
