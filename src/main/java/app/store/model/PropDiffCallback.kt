/*
 * A diff callback for PropInfo lists that matches items by name alone. Because areContentsTheSame
 * returns true, a matched item is never reported as changed, so only insertions, removals and
 * moves reach the adapter.
 */
package app.store.model

import com.chad.library.adapter.base.diff.BaseQuickDiffCallback
import com.zenmelin.oao.module.store.data.PropInfo

class PropDiffCallback(newData: List<PropInfo>?) : BaseQuickDiffCallback<PropInfo>(newData) {
    override fun areItemsTheSame(oldItem: PropInfo, newItem: PropInfo): Boolean {
        return oldItem.name == newItem.name
    }

    override fun areContentsTheSame(oldItem: PropInfo, newItem: PropInfo): Boolean {
        return true
    }
}
