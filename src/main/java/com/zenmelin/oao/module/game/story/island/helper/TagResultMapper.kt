/*
 * Maps a tag list response into IslandTagManager's shared tag map and reports whether the update
 * succeeded.
 */
package com.zenmelin.oao.module.game.story.island.helper

import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.IslandResp
import io.reactivex.rxjava3.functions.Function

object TagResultMapper : Function<Result<List<IslandResp.Tag>>, Boolean> {
    override fun apply(response: Result<List<IslandResp.Tag>>): Boolean {
        // Only a successful, non-empty response replaces the map. Otherwise the previous tags and
        // isLoaded stay unchanged and false is returned.
        if (response.isSuccess() && !response.data.isNullOrEmpty()) {
            IslandTagManager.getTags().clear()
            val list = response.data
                .map {
                    IslandTagManager.Tag(it.id, it.tagName, it.icon, it.gameType)
                }
                .associateBy(IslandTagManager.Tag::id)
            IslandTagManager.getTags().putAll(list)
            IslandTagManager.isLoaded = true
            return true
        }
        return false
    }
}
