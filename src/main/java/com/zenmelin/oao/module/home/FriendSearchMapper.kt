/*
 * Converts a search reply into the paged row type used by the friend lists. The input is cast to
 * Result<List<SearchFriendInfo>>, so any other type throws ClassCastException. Each entry becomes
 * a FriendResponse.Simple, and the reply's code and msg are copied over.
 */
package com.zenmelin.oao.module.home

import com.zenmelin.oao.http.CursorResult
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.FriendResponse
import app.data.SearchFriendInfo
import io.reactivex.rxjava3.functions.Function

object FriendSearchMapper: Function<Any, Result<CursorResult<FriendResponse.Simple>>> {

    override fun apply(result: Any): Result<CursorResult<FriendResponse.Simple>> {
        val searchResult = result as Result<List<SearchFriendInfo>>
        val cursorResult = CursorResult<FriendResponse.Simple>()
        cursorResult.items = searchResult.data.map {
            FriendResponse.Simple().apply {
                this.userId = it.uid
                this.nickname = it.nickname
                this.avatar = it.avatar
                this.headWear = it.headWear
                // A true each gives relation 2 and anything else gives 0, so toggleFollow asks for
                // confirmation on the first kind and acts at once on the second.
                this.relation = if (it.each) 2 else 0
            }
        }
        // Cursor and count are fixed values; nothing in the search reply sets them.
        cursorResult.next = ""
        cursorResult.count = 0
        val result = Result<CursorResult<FriendResponse.Simple>>()
        result.code = searchResult.code
        result.data = cursorResult
        result.msg = searchResult.msg
        return result
    }
}
