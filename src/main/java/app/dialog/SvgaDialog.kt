/*
 * Shows a full-screen transparent dialog that plays one SVGA asset once and then closes itself.
 * The caller sets pendingUrl, and optionally onDismissCallback, before showing dialog. onShow
 * builds a fresh SVGAImageView and passes pendingUrl to SvgaAnimationHelper with this object as
 * listener. onComplete starts the loaded animation, and onFinished or onError dismiss the dialog;
 * each returns early once the dialog is no longer showing, so load results that arrive after a
 * dismiss are ignored. onDismiss stops the view, empties the container and fires onDismissCallback
 * once.
 */
package app.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatDialog
import com.gyf.immersionbar.ImmersionBar
import com.zenmelin.oao.R
import com.zenmelin.oao.manager.ActivityStack
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAVideoEntity
import app.util2.SvgaAnimationHelper
import app.util2.SvgaLoadListener

class SvgaDialog(private val context: Context) : SVGACallback,
    DialogInterface.OnShowListener, DialogInterface.OnDismissListener, SvgaLoadListener {

    /**
     * Cleared after it runs in onDismiss, so it fires once per assignment.
     */
    var onDismissCallback: (() -> Unit)? = null
    val dialog : AppCompatDialog = AppCompatDialog(context, androidx.appcompat.R.style.Theme_AppCompat_Dialog)
    private val container : FrameLayout = FrameLayout(context)
    /**
     * Read on each show, so changing it affects only later shows.
     */
    var pendingUrl : String = ""
    private var svgaView : SVGAImageView? = null

    init {
        // Window features must be requested before setContentView, since Android rejects them once
        // content is added.
        dialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(false)
        // Neither back nor outside touches close it; only dismiss calls, including those from the
        // animation callbacks, do.
        dialog.setCancelable(false)
        dialog.setContentView(container)
        dialog.window?.setGravity(Gravity.START or Gravity.TOP)
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        dialog.window?.setDimAmount(0.0F)
        dialog.window?.setWindowAnimations(R.style.NoneDialogStyle)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setOnShowListener(this)
        dialog.setOnDismissListener(this)
    }

    override fun onComplete(videoItem: SVGAVideoEntity) {
        if (!dialog.isShowing) return
        svgaView?.setVideoItem(videoItem)
        svgaView?.startAnimation()
    }

    override fun onError(e: Throwable) {
        if (!dialog.isShowing) return
        dialog.dismiss()
    }

    override fun onFinished() {
        if (!dialog.isShowing) return
        dialog.dismiss()
    }

    override fun onPause() {
    }

    override fun onRepeat() {
    }

    override fun onShow(di: DialogInterface?) {
        ActivityStack.getInstance().getTopBaseActivity()?.let {
            ImmersionBar.with(it, dialog).init()
        }
        // Removing old views first keeps repeated shows from stacking image views.
        container.removeAllViews()
        svgaView = SVGAImageView(context)
        val svgaImageView = svgaView ?: return
        svgaImageView.scaleType = ImageView.ScaleType.FIT_XY
        container.addView(svgaImageView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        // One loop, so onFinished fires after a single pass and dismisses the dialog.
        svgaImageView.loops = 1
        svgaImageView.clearsAfterDetached = true
        svgaImageView.clearsAfterStop = true
        SvgaAnimationHelper.playAsset(pendingUrl, false, this)
        svgaImageView.callback = this
    }

    override fun onStep(frameIndex: Int, percentage: Double) {
    }

    override fun onDismiss(di: DialogInterface?) {
        ActivityStack.getInstance().getTopBaseActivity()?.let {
            ImmersionBar.destroy(it, dialog)
        }
        val svgaImageView = svgaView
        if (svgaImageView != null) {
            svgaImageView.callback = null
            svgaImageView.stopAnimation(true)
        }
        container.removeAllViews()
        onDismissCallback?.invoke()
        onDismissCallback = null
    }

}
