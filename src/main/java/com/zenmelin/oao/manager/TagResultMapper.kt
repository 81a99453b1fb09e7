/*
 * Converts a tag-list response into Tag objects and refills TagManager's shared tag map, keyed by
 * id, as it goes.
 */
package com.zenmelin.oao.manager

import com.zenmelin.oao.http.Result
import com.zenmelin.oao.module.home.model.StoryMenuInfo
import io.reactivex.rxjava3.functions.Function

object TagResultMapper : Function<Result<*>, MutableList<TagManager.Tag>> {
    override fun apply(t: Result<*>): MutableList<TagManager.Tag> {
        // The shared map is cleared only when a successful, non-empty list arrives. On failure or
        // empty data, an empty list is returned and the cached tags are kept.
        return if (t.isSuccess() && !(t.data as Collection<*>?).isNullOrEmpty()) {
            TagManager.getTags().clear()
            @Suppress("UNCHECKED_CAST")
            val data = t.data as Iterable<StoryMenuInfo>
            data.map {
                val tag = TagManager.Tag(it.id, it.tagName)
                TagManager.getTags()[it.id] = tag
                tag
            }.toMutableList()
        } else {
            mutableListOf()
        }
    }
}
