/*
 * Tag predicate that returns true for every tag, so a filter given it keeps all tags.
 */
package app.island3

import com.zenmelin.oao.module.game.story.island.helper.IslandTagManager

object AcceptAllTagFilter : (IslandTagManager.Tag) -> Boolean {
    override fun invoke(tag: IslandTagManager.Tag): Boolean {
        return true
    }
}
