package com.zenmelin.oao.module.game.story.game

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

/**
 * Swipeable pages of a script's pictures: one ScriptNormalImageFragment per ScriptImageItem in a
 * ViewPager. The visibility action hears this layer's own visibility changes (View.VISIBLE,
 * INVISIBLE or GONE).
 */
class ScriptImageLayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val viewPager = ViewPager(context).apply { id = View.generateViewId() }

    var pagerAdapter: ImagePagerAdapter? = null
        private set

    private var onVisibleChangedAction: ((Int) -> Unit)? = null

    init {
        addView(viewPager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setOnVisibleChangedAction(action: ((Int) -> Unit)?) {
        onVisibleChangedAction = action
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (changedView === this) {
            onVisibleChangedAction?.invoke(visibility)
        }
    }

    /**
     * Shows the items from the first page. Without a fragment manager nothing is shown.
     */
    fun setItems(fragmentManager: FragmentManager?, items: List<ScriptImageItem>) {
        fragmentManager ?: return
        val adapter = pagerAdapter ?: ImagePagerAdapter(fragmentManager).also {
            pagerAdapter = it
            viewPager.adapter = it
        }
        adapter.baseItemId += adapter.fragments.size
        adapter.fragments = items.map { item ->
            ScriptNormalImageFragment().apply {
                arguments = Bundle().apply { putParcelable("data", item) }
            }
        }
        adapter.notifyDataSetChanged()
        viewPager.currentItem = 0
    }

    /**
     * Pages keep their fragments by id (baseItemId + position); moving baseItemId makes the next
     * refresh create new fragments instead of reusing the old ones.
     */
    class ImagePagerAdapter(fragmentManager: FragmentManager) :
        FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        var baseItemId = 0L

        var fragments: List<Fragment> = emptyList()

        override fun getCount(): Int = fragments.size

        override fun getItem(position: Int): Fragment = fragments[position]

        override fun getItemId(position: Int): Long = baseItemId + position

        override fun getItemPosition(item: Any): Int = PagerAdapter.POSITION_NONE
    }
}
