/*
 * Shows a paged help guide in a dialog that ignores touches outside it. Each Data entry becomes
 * one inflated page in a ViewPager, and a circle indicator tracks the current page. initData
 * relies on onViewCreated having already looked up the pager and indicator. A null pager skips the
 * adapter setup, and a null indicator never receives the navigator. The action button on any page
 * dismisses the dialog.
 */
package app.dialog5

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.zenmelin.oao.ktx.dpToPx
import com.zenmelin.oao.ktx.dpToPxFloat
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.widget.indicator.DummyCircleNavigator
import app.ui2.BaseDialog
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper

class HelpGuideDialog(context: Context, private val guides: List<Data>) : BaseDialog(context) {

    var pager: ViewPager? = null
    var indicator: MagicIndicator? = null

    override fun getLayoutId() = R.layout.dialog_help_guide

    override fun isCancelOnTouchOutside() = false

    override fun initData() {

        pager?.let {
            val adapter = GuidePagerAdapter(guides)
            // The listener ignores the view, data and position it receives; every page's action
            // simply closes the dialog.
            adapter.itemClickListener = { _, _, _ ->
                dismiss()
            }
            it.adapter = adapter
        }
        val size = guides.size

        // The helper links the indicator to the pager's page changes before the navigator is
        // attached below.
        ViewPagerHelper.bind(indicator, pager)

        val navigator = DummyCircleNavigator(context)
        navigator.setUnselectedColor(0xff2d2d2d.toInt())
        // One circle per guide entry, so an empty guide list gives no circles.
        navigator.setCircleCount(size)
        navigator.setCircleColor(0xff3aa55c.toInt())
        // 3.5dp is converted to pixels as a float and then truncated to a whole-pixel radius.
        navigator.setRadius(3.5f.dpToPxFloat().toInt())
        navigator.setCircleSpacing(9.dpToPx())
        indicator?.navigator = navigator
    }

    override fun onViewCreated(v: View) {

        pager = findViewById(R.id.viewPager) as ViewPager?
        indicator = findViewById(R.id.indicatorLayout) as MagicIndicator?
    }

    data class Data(
        val title: CharSequence?,
        val imgRes: Int,
        val desc: CharSequence?,
        val action: CharSequence?
    )

    class GuidePagerAdapter(private val guides: List<Data>) : PagerAdapter() {

        var itemClickListener: ((View, Data, Int) -> Unit)? = null

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            // Pages are the inflated root views themselves, so the object returned by
            // instantiateItem can be removed from the container directly.
            container.removeView(obj as View)
        }

        override fun getCount() = guides.size

        /**
         * This equality check works because instantiateItem returns the page view itself as its
         * key.
         */
        override fun isViewFromObject(view: View, obj: Any) = view == obj

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val g = guides[position]
            val root =
                LayoutInflater.from(container.context).inflate(R.layout.item_help_guide, container, false)

            root.findViewById<TextView>(R.id.text01).run { text = g.title }
            root.findViewById<ImageView>(R.id.image01).run { setImageResource(g.imgRes) }
            root.findViewById<TextView>(R.id.text02).run { text = g.desc }
            root.findViewById<TextView>(R.id.btnAction).run {
                text = g.action
                // The button is hidden when action is null or empty, but its click handler is
                // still set below.
                setVisibleIf(!g.action.isNullOrEmpty())
                // Clicks pass through a 350 debounce delay and go to the listener with the page's
                // data and its position.
                setClickDebouncedDelay(350) {
                    itemClickListener?.invoke(it, g, position)
                }
            }
            // The view was inflated with attachToRoot false, so the adapter must add it to the
            // container itself before returning it.
            container.addView(root)
            return root
        }
    }

    companion object {


    }
}
