package com.zenmelin.oao.manager.db.manager

import com.zenmelin.oao.manager.db.DBCenter
import app.model2.StoryDraft
import io.reactivex.functions.Function

class NotifyInsertCounter: Function<List<StoryDraft>, Any> {

    /**
     * An empty list skips the DAO call and passes 0 onward instead.
     */
    override fun apply(data: List<StoryDraft>): Any =
        ii.j_2.d(if (data.isNotEmpty()) DBCenter.getInstance().getIslandNotifyDao().insertNotifies(data) else 0)
}
