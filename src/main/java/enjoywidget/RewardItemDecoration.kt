package enjoywidget

import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.reward.RewardData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenmelin.oao.module.talroto.widget.TalroToRewardLayout

/**
 * Pins the next milestone row below the list: the footer shows the first of [levels] past the last
 * fully visible row, and is hidden (keeping its space) once no milestone is left below it.
 */
class RewardItemDecoration(private val footer: TalroToRewardLayout?) : RecyclerView.ItemDecoration() {

    var levels: List<Int> = emptyList()

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val footer = footer ?: return
        val layoutManager = parent.layoutManager as? LinearLayoutManager ?: return
        val data = (parent.adapter as? BaseQuickAdapter<*, *>)?.data?.filterIsInstance<RewardData>() ?: return
        val lastLevel = data.getOrNull(layoutManager.findLastCompletelyVisibleItemPosition())?.level ?: return
        val next = levels.firstOrNull { it > lastLevel }
        val item = data.firstOrNull { next != null && it.level == next && it.tip.isNullOrEmpty() }
        if (item == null) {
            footer.visibility = View.INVISIBLE
            return
        }
        if (footer.level != item.level || footer.visibility != View.VISIBLE) {
            footer.setLevelValue(item.level)
            footer.setStartReward(item.left, false)
            footer.setRewards(item.right, false)
            footer.visibility = View.VISIBLE
        }
    }
}
