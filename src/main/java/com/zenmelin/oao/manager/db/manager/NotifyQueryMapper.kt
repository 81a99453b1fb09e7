/*
 * Inserts an incoming StoryDraft list through the notify DAO, then returns the DAO's query for the
 * current user's rows from the cutoff onward. The cutoff 2592000000 ms equals 30 × 86,400,000 ms,
 * taken from AppController's clock.
 */
package com.zenmelin.oao.manager.db.manager

import com.zenmelin.oao.AppController
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.manager.db.DBCenter
import app.model2.StoryDraft
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.core.Maybe

class NotifyQueryMapper(private val manager: IslandNotifyManager): Function<List<StoryDraft>, Maybe<List<StoryDraft>>> {
    override fun apply(data: List<StoryDraft>): Maybe<List<StoryDraft>> {
        // An empty list skips the insert but still runs the query.
        if (data.isNotEmpty()) {
            DBCenter.getInstance().getIslandNotifyDao().insertNotifies(data)
        }
        // Only the last 30 days are queried
        val since = AppController.get().getSystemCurrentTime() - 2592000000L
        val owner = UserSession.getInstance().getUserId()
        return DBCenter.getInstance().getIslandNotifyDao().observeSince(since, owner) as Maybe<List<StoryDraft>>
    }
}
