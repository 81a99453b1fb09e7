/*
 * A one-button guide dialog built on AlertDialog2 that explains one kind of island card, chosen by
 * the constructor's type, with an image, a title and a description. It supplies its own content
 * layout and OK text and returns null for the title and cancel text. initData runs the base setup
 * first, then adjusts the padding and the OK button, and then looks up the three views and fills
 * them in.
 */
package app.island2

import com.zenmelin.oao.ktx.dpToPx
import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.ui2.AlertDialog2
import com.zenmelin.oao.R

class IslandGuideDialog(context: Context, private val type: Int = 0) : AlertDialog2(context) {

    private var imageView: ImageView? = null
    private var titleView3: TextView? = null
    private var descView: TextView? = null

    override fun getDefaultContentLayoutId(): Int {
        return R.layout.dialog_island_publish_guide
    }

    override fun getDefaultOkText(): CharSequence? {
        return "了解"
    }

    override fun getDefaultCancelText(): CharSequence? {
        return null
    }

    override fun getDefaultTitle(): CharSequence? {
        return null
    }

    override fun initData() {
        super.initData()
        // Only the top padding is cleared, so the image can sit flush against the top edge; the
        // other three sides keep their inflated values.
        rootView.setPadding(rootView.paddingLeft, 0, rootView.paddingRight, rootView.paddingBottom)
        okButton?.apply {
            // The cast requires the OK button's parent to be a FrameLayout; any other parent
            // throws here. The width is 182 dp converted to pixels.
            layoutParams = (layoutParams as FrameLayout.LayoutParams).apply {
                width = dpToPx(182)
                gravity = Gravity.CENTER_HORIZONTAL
            }
        }
        imageView = findViewById(R.id.image)
        titleView3 = findViewById(R.id.text)
        descView = findViewById(R.id.desc)

        // Type 0 shows the question card and 1 shows the answer card; any other value leaves the
        // views as the layout inflated them.
        if (type == 0) {
            imageView?.setImageResource(R.drawable.island_guide_timuka)
            titleView3?.text = "题目卡片"
            descView?.text = "常驻在房间顶部位置的卡片。房间内用户在任何阶段都可见。"
        }else if(type == 1) {
            imageView?.setImageResource(R.drawable.island_guide_fangzhuka)
            titleView3?.text = "答案卡片"
            descView?.text = "等同于海龟汤汤底功能。房主可优先查看。"
        }
    }
}
