/*
 * Converts a server email-list result into StoryDraft records. Each email's mailId, title,
 * content, type and sendTime go into title, author, summary, pageCount and timestamp, and content
 * receives the current user id. A failed result or null data yields an empty list, so later steps
 * never receive null.
 */
package com.zenmelin.oao.manager.db.manager

import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.IslandResp
import com.zenmelin.oao.manager.UserSession
import app.model2.StoryDraft
import io.reactivex.rxjava3.functions.Function

class EmailListMapper: Function<Result<List<IslandResp.Email>>, List<StoryDraft>> {

    override fun apply(t: Result<List<IslandResp.Email>>): List<StoryDraft> {
        val data = t.data
        if (t.isSuccess() && data != null) {
            return data.map { email ->
                StoryDraft().apply {
                    title = email.mailId
                    author = email.title
                    summary = email.content
                    pageCount = email.type
                    timestamp = email.sendTime
                    content = UserSession.getInstance().getUserId()
                }
            }
        } else {
            return listOf()
        }
    }
}
