package app.game.story

import com.zenmelin.oao.http.Result

object ResultConsumer: li.g_2<Result<*>>{
    override fun accept(o: Result<*>) {}
}
