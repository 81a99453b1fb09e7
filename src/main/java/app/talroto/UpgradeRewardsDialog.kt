/*
 * Dialog that lists the rewards of every upgrade level from 0 to maxLevel, merged into one grid,
 * with an OK button that opens SuperTalroToActivity. onViewCreated looks up the views and attaches
 * a 4-column grid and the adapter. initData reads TalroToCache.rewardsList, merges rewards by prop
 * id, and sizes the columns, padding and gravity to the item count. initData works through the
 * fields that onViewCreated sets, so those fields must be assigned first for it to have a visible
 * effect.
 */
package app.talroto

import com.zenmelin.oao.ktx.dpToPx
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.enjoy.ListLoadCallback
import app.enjoy.TalroToCache
import app.ui2.AlertDialog2
import app.ui2.DialogBuilder
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.PropEx
import com.zenmelin.oao.http.result.Products
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.ActivityStack
import com.zenmelin.oao.module.talroto.SuperTalroToActivity
import com.zenmelin.oao.module.talroto.dialog.TalroToUpgradeRewardsAdapter

class UpgradeRewardsDialog(context: Context, private val maxLevel: Int, builder: DialogBuilder? = null, style: Int = -1)
    : AlertDialog2(context, builder, style), ListLoadCallback {
    private var recyclerView: RecyclerView? = null

    private var layoutManager: GridLayoutManager? = null

    private var emptyView: View? = null

    /**
     * The adapter is built at construction from dialogWidth, before any view exists.
     */
    private val adapter = TalroToUpgradeRewardsAdapter(dialogWidth)

    override fun isFullWidth(): Boolean = false

    /**
     * The dialog is dismissed first. The activity then starts from the topmost activity, and with
     * none only the dismiss happens.
     */
    override fun onOkClick(view: View) {
        dismiss()
        val activity = ActivityStack.getInstance().getTopBaseActivity() ?: return
        val intent = Intent(activity, SuperTalroToActivity::class.java)
        activity.startActivity(intent)
    }

    override fun onLoaded(success: Boolean, list: List<Products>?) {

    }

    override fun getDefaultContentLayoutId(): Int = R.layout.dialog_talroto_upgrade_rewards

    override fun getDefaultOkText(): CharSequence = "去进阶"

    override fun initData() {
        val upgradeList = TalroToCache.rewardsList.filter {
            it.level >= 0 && it.level <= maxLevel
        }

        // Rewards without a prop are dropped. The remaining props from all kept levels are grouped
        // by id, and each group becomes one PropEx. An empty level list gives an empty result.
        val patchedLoots = upgradeList
            .takeIf { it.isNotEmpty() }
            ?.flatMap {
                it.right?.mapNotNull { reward ->
                    reward.prop
                } ?: mutableListOf()
            }
            ?.groupBy {
                it.id
            }?.map {
                PropEx(it.key).apply {
                    // If any entry in a group has amount -1, the merged amount is -1. Otherwise
                    // the amounts are summed. E.g. 5 and 3 give 8, while 5 and -1 give -1.
                    this.amount = it.value.any { loot ->
                        loot.amount == -1
                    }.let { hasInfinity ->
                        if (hasInfinity) {
                            // 任一为 -1 时取 -1
                            -1
                        } else {
                            it.value.fold(0) { amount, loot ->
                                amount + loot.amount
                            }
                        }
                    }
                }
            } ?: emptyList()

        /**
         * 手动修正spanCount, 当item总数小于4时, 使用item总数为列数, 否则采取4列
         */
        val specCount = patchedLoots.size.takeIf {
            // For 1 to 3 items the column count equals the item count, and otherwise it is 4. E.g.
            // 2 items give 2 columns, while 0 or 7 give 4.
            it < 4 && it != 0
        } ?: 4
        layoutManager?.spanCount = specCount
        // toMutableList copies the merged list into the MutableList<Any> that setNewData takes.
        adapter.setNewData(patchedLoots.toMutableList<Any>())
        /**
         * 按item数量设置左侧边距
         */
        if (patchedLoots.size == 2) {
            // Left padding shrinks as the item count grows: 20 dp for 2, 15 dp for 3, 8 dp for
            // more. With 0 or 1 item the existing padding is kept.
            recyclerView?.setPadding(dpToPx(20), 0, 0, 0)
        } else if (patchedLoots.size == 3) {
            recyclerView?.setPadding(dpToPx(15), 0, 0, 0)
        } else if (patchedLoots.size > 3) {
            recyclerView?.setPadding(dpToPx(8), 0, 0, 0)
        }
        /**
         * 当item数量为1到3个时
         * 完全居中
         * 否则居顶
         */
        if (patchedLoots.size in 1..3) {
            (recyclerView?.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.CENTER
        } else if (patchedLoots.size > 0) {
            (recyclerView?.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
        }
        // With no items only the empty view shows, and the grid's gravity is left unchanged.
        emptyView?.setVisibleIf(patchedLoots.size == 0)
        recyclerView?.setVisibleIf(patchedLoots.size > 0)
    }

    override fun getDefaultTitle(): CharSequence? = null

    override fun getDefaultCancelText(): CharSequence = "关闭"

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        recyclerView = findViewById(R.id.recyclerView)
        findViewById<ViewGroup?>(R.id.contentView)
        emptyView = findViewById(R.id.emptyView)
        recyclerView?.let {
            // The grid starts with 4 columns. initData narrows it to the item count.
            layoutManager = GridLayoutManager(context, 4).apply {
                // The grid is created only if the recycler view is found. Otherwise layoutManager
                // stays null and initData's column change is skipped.
                it.layoutManager = this
            }
        }
        recyclerView?.adapter = adapter
        okButton?.setRoundButtonBackgroundColor(0xFFF8E155.toInt())
        okButton?.setTextColor(0xFF70432A.toInt())
    }
}
