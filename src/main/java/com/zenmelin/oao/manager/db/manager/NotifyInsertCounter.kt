/*
 * Passes a non-empty StoryDraft list to the notify DAO's deleteNotifies and emits the Int it
 * returns. An empty list emits 0 without a database call.
 */
package com.zenmelin.oao.manager.db.manager

import com.zenmelin.oao.manager.db.DBCenter
import app.model2.StoryDraft
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.core.Maybe

class NotifyInsertCounter: Function<List<StoryDraft>, Maybe<Int>> {

    override fun apply(data: List<StoryDraft>): Maybe<Int> =
        Maybe.just(if (data.isNotEmpty()) DBCenter.getInstance().getIslandNotifyDao().deleteNotifies(data) else 0)
}
