/*
 * Adapts a two-argument callback into a one-argument View handler. Each invoke passes the View
 * plus itemView.info as read at that moment, not at construction.
 */
package app.rank3

import android.view.View
import app.common.function.Function1
import app.common.function.Function2
import com.zenmelin.oao.module.rank.result.BaseRankInfo
import com.zenmelin.oao.module.rank.view.SimpleRankItemView

class RankItemClickAction(val callback: Function2<View, BaseRankInfo?, Unit>, val itemView: SimpleRankItemView) : Function1<View, Unit> {
    override fun invoke(it: View) {
        callback.invoke(it, itemView.info)
    }
}
