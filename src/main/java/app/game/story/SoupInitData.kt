/*
 * Mutable holder for tags, cached store data and a story-list response; only the response has a
 * default, null.
 */
package app.game.story

import com.zenmelin.oao.http.result.StoryListResponse
import com.zenmelin.oao.manager.SoupStore
import com.zenmelin.oao.manager.TagManager

data class SoupInitData(var tag:List<TagManager.Tag>?, var cache: SoupStore.StoreData?, var response: StoryListResponse? = null)
