/*
 * Reuses small styled TextViews for one container. obtain takes a view from the pool or builds and
 * styles a new one. recycle releases every TextView child back to the pool and then empties the
 * container, so calling it before refilling lets obtain hand the same views out again.
 */
package app.family.group

import com.zenmelin.oao.ktx.dpToPx
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.zenmelin.oao.R
import androidx.core.util.Pools

class GroupMemberCountPool(private val viewGroup: ViewGroup, private val pools: Pools.SimplePool<TextView>) {
    var names: List<String>? = null
    var name: String? = null
    var count: Int = 0

    fun obtain(context: Context): TextView =
        pools.acquire() ?: TextView(context).apply {
            textSize = 10f
            setTextColor(-7237231)
            setPadding(dpToPx(6), 0, dpToPx(6), 0)
            compoundDrawablePadding = dpToPx(2)
            setBackgroundResource(R.drawable.bg_group_member_count)
            minHeight = dpToPx(15)
            gravity = Gravity.CENTER
        }

    fun recycle() {
        val childCount = viewGroup.childCount
        if (childCount == 0) return
        for (i in 0 until childCount) {
            val child = viewGroup.getChildAt(i)
            val textView = child as? TextView
            try {
                // SimplePool.release returns false when the pool is full, which drops that view,
                // and throws when the view is already pooled; the catch keeps the loop going.
                // Children that are not TextViews are skipped.
                textView?.let { pools.release(it) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // All children are detached, pooled or not, so views taken from the pool have no parent
        // when obtain returns them.
        viewGroup.removeAllViews()
    }
}
