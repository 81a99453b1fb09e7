/*
 * Shows a reward dialog that cannot be dismissed by back or an outside tap and lays out a list of
 * PropEx items in a grid of up to three columns. The adapter is built once from dialogWidth when
 * the dialog is constructed. onViewCreated sizes the grid and its left padding from the list size,
 * then hands the items to the adapter.
 */
package app.talroto

import com.zenmelin.oao.ktx.dpToPx
import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui2.AlertDialog2
import app.ui2.DialogBuilder
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.PropEx
import com.zenmelin.oao.module.talroto.dialog.TalroToCollectionRewardAdapter

class TalroToCollectionRewardDialog constructor(
    context: Context,
    private val rewards: List<PropEx>? = null,
    builder: DialogBuilder? = null,
    themeResId: Int = -1
) : AlertDialog2(context, builder, themeResId) {

    override fun getDefaultContentLayoutId(): Int {
        return R.layout.dialog_talroto_collection_reward
    }

    override fun getDefaultTitle(): CharSequence {
        return "恭喜获得典藏版奖励"
    }

    override fun getDefaultOkText(): CharSequence {
        return "确定"
    }

    override fun getDefaultCancelText(): CharSequence? {
        return null
    }

    override fun isFullWidth(): Boolean {
        return false
    }

    /**
     * Both back and outside touches are disabled, so neither closes the dialog.
     */
    override fun onDialogCreated(dialog: Dialog, window: Window?) {
        super.onDialogCreated(dialog, window)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
    }

    private var recyclerView: RecyclerView? = null
    private var gridLayoutManager: GridLayoutManager? = null
    private val rewardAdapter = TalroToCollectionRewardAdapter(dialogWidth)

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        recyclerView = findView(R.id.recyclerView) as RecyclerView?
        recyclerView?.layoutManager = GridLayoutManager(context, 3).also {
            gridLayoutManager = it
        }
        recyclerView?.adapter = rewardAdapter

        val spanCount = 3
        okButton?.setMinWidth(dpToPx(183))
        val count = rewards?.size ?: spanCount
        // Fewer than three items shrink the columns to the item count, e.g. 2 rewards give 2
        // columns; null rewards count as 3, and an empty list falls back to 3.
        gridLayoutManager?.spanCount = if (count < spanCount && count != 0) count else spanCount
        rewardAdapter.setNewData(rewards?.toMutableList<Any>())

        // The left padding depends on the count: 2 items get 25dp, 3 or more (including the null
        // case) get 21dp, and 0 or 1 items keep the layout's padding.
        if (count == 2) {
            recyclerView?.setPadding(dpToPx(25), 0, 0, 0)
        } else if (count > 2) {
            recyclerView?.setPadding(dpToPx(21), 0, 0, 0)
        }
    }
}
