/*
 * Shows a start dialog with width ratio 0.87 that loads one image and closes from a single start
 * button; touching outside does not cancel it. onViewCreated finds the views and loads the image,
 * and bindListeners wires the button.
 */
package app.talroto

import android.content.Context
import android.view.View
import android.widget.ImageView
import app.enjoy.TalroToCache
import app.ui2.BaseDialog
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.EnjoyAdvanceRewards
import com.zenmelin.oao.ktx.loadImageUrl
import com.zenmelin.oao.ktx.setClickDebouncedDelay

class TalroToStartDialog(
    context: Context,
    data: EnjoyAdvanceRewards,
    themeResId: Int = -1
) : BaseDialog(context, themeResId) {

    override fun getLayoutId(): Int {
        return R.layout.dialog_talroto_start
    }

    override fun getWidthRatio(): Float {
        return 0.87f
    }

    override fun isCancelOnTouchOutside(): Boolean {
        return false
    }

    private var imageView: ImageView? = null
    private var startButton: View? = null


    override fun onViewCreated(view: View) {
        imageView = view.findViewById(R.id.imageView)
        startButton = view.findViewById(R.id.btn_start)
        // TalroToCache.cacheKey is passed as the image URL.
        imageView?.loadImageUrl(TalroToCache.cacheKey.orEmpty())
    }

    override fun bindListeners() {
        // The 350L delay is passed to the debounced click helper, and the only action is dismiss.
        startButton?.setClickDebouncedDelay(350L) {
            dismiss()
        }
    }
}
