package app.game.story

import com.zenmelin.oao.manager.StartGameManager2

class RoomPreloadFunc(private val page: Int): li.o_2<Int, ii.r_2<out Any>>{
    override fun apply(it: Int): ii.r_2<out Any> {
        // Only page 1 or lower fetches guide conditions; later pages pass straight through.
        return if(page>1) ii.r_2.just(1) else StartGameManager2.fetchGuideConditions(false)
    }
}
