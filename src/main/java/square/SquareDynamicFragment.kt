/*
 * Shows a horizontal row of labels above a container that holds one of three DynamicListFragment
 * children, inside a SmartRefreshLayout whose pull refreshes the visible list. bindData builds the
 * labels as (type, title, fragment) triples and selects position 1. A label click moves the
 * adapter highlight and calls selectLabel, which hides the current child and adds or shows the
 * chosen one. currentFragment is the state shared by selection, the refresh listener and the
 * hidden-state handling. After a restore, onCreate recovers it from the container.
 */
package square

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.base.BaseListFragment
import app.callback.ActivityCallback
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setItemClickDebounced
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * 发现 - 动态
 */
class SquareDynamicFragment : BaseFragment(), ActivityCallback {

    /**
     * convert reads selectedPosition only when a row binds, so callers must notify both the old
     * and the new position after changing it.
     */
    class LabelAdapter : BaseQuickAdapter<Triple<Int, String, Fragment>, BaseViewHolder>(R.layout.item_dynamic_list_label) {

        var selectedPosition: Int = 0

        override fun convert(holder: BaseViewHolder, item: Triple<Int, String, Fragment>) {
            holder.setText(R.id.text, item.second)
            if (selectedPosition == holder.adapterPosition) {
                holder.setTextColor(R.id.text, 0xff57d47b.toInt())
                holder.setBackgroundRes(R.id.text, R.drawable.bg_normal_card_selected)
            } else {
                holder.setTextColor(R.id.text, 0xffffffff.toInt())
                holder.setBackgroundRes(R.id.text, R.drawable.bg_normal_card_unselected)
            }
        }
    }

    private var recyclerView: RecyclerView? = null
    var refreshLayout: SmartRefreshLayout? = null

    /**
     * The first value of each triple is the list type given to createListFragment, and selectLabel
     * uses it as the selection key.
     */
    var labels: ArrayList<Triple<Int, String, Fragment>>? = null
    var currentFragment: Fragment? = null

    val labelAdapter = LabelAdapter()

    /**
     * Holds a label type, not an adapter position; -1 means nothing has been selected yet.
     */
    private var selectedLabelIndex = -1

    override fun setupWidgets() {
        labelAdapter.setItemClickDebounced { _, _, position ->
            val oldPosition = labelAdapter.selectedPosition
            labelAdapter.selectedPosition = position

            // Only the two affected rows are rebound; an old position of -1 has no row to refresh.
            if (oldPosition != position) {
                if (oldPosition != -1) {
                    labelAdapter.notifyItemChanged(oldPosition)
                }
                labelAdapter.notifyItemChanged(position)
            }
            // Only a changed selection loads the label; a missing item ends the click handler
            // without switching.
            if (labelAdapter.selectedPosition != oldPosition) {
                val label = labelAdapter.getItem(position) ?: return@setItemClickDebounced
                selectLabel(label)
            }
        }
        // A pull refresh goes to the visible list when it is a BaseListFragment; finishRefreshing
        // later stops the spinner.
        refreshLayout?.setOnRefreshListener {
            (currentFragment as? BaseListFragment<*, *, *>)?.refreshData()
        }
    }

    override fun initViews(view: View?) {
        recyclerView = view?.findViewById(R.id.dynamic_label_list)
        refreshLayout = view?.findViewById(R.id.refreshLayout)
        recyclerView?.let { list ->
            list.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            list.adapter = labelAdapter
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState ?: return
        // The restored child is found by container id, so the next switch hides it instead of
        // stacking another list over it.
        currentFragment = childFragmentManager.findFragmentById(R.id.dynamic_list_container)
    }

    override fun finishRefreshing() {
        refreshLayout?.finishRefresh(true)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_square_dynamic
    }

    override fun getPageName(): String? {
        return "SquareDynamicFragment"
    }

    override fun bindData() {
        labels = arrayListOf(
            Triple(3, "好友圈", DynamicListFragment.createListFragment(3, false)),
            Triple(1, "全部", DynamicListFragment.createListFragment(1, false)),
            Triple(2, "关注", DynamicListFragment.createListFragment(2, true))
        )
        labelAdapter.setNewData(labels)
        val old = labelAdapter.selectedPosition
        // Position 1 is the type-1 triple, so the page opens on the "全部" list.
        labelAdapter.selectedPosition = 1
        if (old != 1) {
            if (old != -1) {
                labelAdapter.notifyItemChanged(old)
            }
            labelAdapter.notifyItemChanged(1)
        }
        labels?.getOrNull(1)?.let {
            selectLabel(it)
        }
    }

    fun selectLabel(label: Triple<Int, String, Fragment>) {
        // Comparing types means selecting the same label again does nothing. On the first call, -1
        // differs from 1, so it proceeds.
        if (selectedLabelIndex != label.first) {
            selectedLabelIndex = label.first
            if (currentFragment != label.third) {
                childFragmentManager.beginTransaction().run {
                    currentFragment?.let {
                        if (it.isAdded) {
                            hide(it)
                        }
                    }
                    currentFragment = label.third
                    if (!label.third.isAdded) {
                        // Adding and showing happen in the same transaction as hiding the previous
                        // child.
                        add(R.id.dynamic_list_container, label.third)
                        show(label.third)
                    } else {
                        show(label.third)
                    }
                }.commit()
            }
            // An empty or missing adapter data set counts as empty. A child that is not a
            // BaseListFragment never counts as empty.
            val isEmpty = (currentFragment as? BaseListFragment<*, *, *>)?.let {
                it.adapter?.data?.isEmpty() ?: true
            } ?: false
            if (isEmpty) {
                // autoRefresh fires the refresh listener set in setupWidgets, which calls
                // refreshData on this same child.
                refreshLayout?.autoRefresh()
            }
            (currentFragment as? DynamicListFragment)?.let {
                // Lets the list end this fragment's refresh spinner when it invokes clickListener.
                it.clickListener = { finishRefreshing() }
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            (currentFragment as? BaseListFragment<*, *, *>)?.run {  // 隐藏无刷新动画
                // finishRefresh is called only while a refresh is running and the visible child is
                // a BaseListFragment.
                if (refreshLayout?.isRefreshing == true) {
                    refreshLayout?.finishRefresh(false)
                }
            }
        }
    }

    override fun onDestroyView() {
        // Drops the references to the child fragments; bindData builds a new set.
        labels?.clear()
        labels = null
        super.onDestroyView()
    }

    companion object {
    }
}
