/*
 * Builds a one-button guide dialog whose picture, title and description are chosen by guideType: 0
 * for the reasoning target guide, 1 for the key point guide. Layout and OK text come from the
 * getDefault overrides, which return null for cancel text and title, and onContentReady adjusts
 * spacing and fills the views.
 */
package app.quiz

import com.zenmelin.oao.ktx.dpToPx
import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.ui2.AlertDialog2
import com.zenmelin.oao.R

class PublishGuideDialog(context: Context, private val guideType: Int = 0) : AlertDialog2(context) {

    override fun getDefaultContentLayoutId(): Int {
        return R.layout.dialog_island_publish_guide
    }

    override fun getDefaultOkText(): CharSequence {
        return "了解"
    }

    override fun getDefaultCancelText(): CharSequence? {
        return null
    }

    override fun getDefaultTitle(): CharSequence? {
        return null
    }

    private var imageView: ImageView? = null

    private var titleView4: TextView? = null

    private var descView: TextView? = null

    override fun onContentReady() {
        super.onContentReady()
        // Drops the top padding and keeps the other three sides.
        rootView.setPadding(rootView.paddingLeft, 0, rootView.paddingRight, rootView.paddingBottom)
        okButton?.let { button ->
            val params = button.layoutParams as FrameLayout.LayoutParams
            params.width = dpToPx(182)
            params.gravity = Gravity.CENTER_HORIZONTAL
            button.layoutParams = params
        }
        imageView = findChildView(R.id.image) as ImageView?
        titleView4 = findChildView(R.id.text) as TextView?
        descView = findChildView(R.id.desc) as TextView?

        descView?.apply { gravity = Gravity.CENTER_HORIZONTAL }
        // Any guideType other than 0 or 1 leaves the image and texts as the layout defines them.
        if (guideType == 0) {
            imageView?.setImageResource(R.drawable.upload_guide_tg_tlfx)
            titleView4?.text = "推理目标"
            descView?.text =
                "汤的推理目标，玩家针对该目标进行提问\n所有玩家可见"
        } else if (guideType == 1) {
            imageView?.setImageResource(R.drawable.upload_guide_kp_gjd)
            titleView4?.text = "关键点"
            descView?.text =
                "汤被推出的所有需要的关键信息\n房主可选择是否公开"
        }
    }
}
