/*
 * Bundles one ranking page: its resource type, title, fragment and optional drawable.
 */
package ranking

import android.graphics.drawable.Drawable
import app.base.BaseFragment

data class RankingItem(
    val rankResType: RankResType,
    val title: String,
    val rankFragment: BaseFragment,
    val drawable: Drawable?
) {
    /**
     * Same fields as the generated data-class text, but prefixed Ranking rather than RankingItem.
     */
    override fun toString(): String {
        return "Ranking(rankResType=$rankResType, title=$title, rankFragment=$rankFragment, drawable=$drawable)"
    }
}
