/*
 * Input dialog that shows the player's assigned word, counts down on its send button, and covers
 * the host activity behind it with a blurred snapshot. onViewCreated draws the activity's decor
 * view into a bitmap, blurs it with RenderScript and adds it to the decor as a full-screen image.
 * onDismiss later removes that image. onContentReady makes the dialog non-cancellable and starts
 * the base countdown, whose ticks come back through updateCountdown. Send hands non-empty text to
 * onSubmit and otherwise shows a toast.
 */
package app.game.story2

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.util2.ToastUtil
import com.zenmelin.oao.R
import app.ui2.AlertDialog2

class VocabularyInputDialog(private val activity: Activity, private val vocabulary: String, private val seconds: Int = 3) : AlertDialog2(activity) {
    private var descView: TextView? = null
    private var vocabularyInput: EditText? = null
    private var blurView: ImageView? = null

    /**
     * Receives the typed text only when send is pressed with a non-empty field; while unset, a
     * valid submit does nothing.
     */
    var onSubmit: ((String) -> Unit)? = null

    override fun getDefaultTitle(): CharSequence {
        return ""
    }

    override fun getDefaultOkText(): CharSequence {
        return "发送"
    }

    override fun getDefaultCancelText(): CharSequence {
        return ""
    }

    override fun getDefaultContentLayoutId(): Int {
        return R.layout.dialog_spy_input_vocabulary
    }

    override fun onContentReady() {
        this.setCancelable(false)
        this.setCanceledOnTouchOutside(false)
        // The label is set right after the countdown starts so the button shows the full count
        // before the first tick; seconds = 3 shows (3S).
        this.startCountdown(seconds.toLong())
        this.okButton?.text = "发送（${seconds}S）"
        this.descView?.text = "我的词汇：$vocabulary"
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)

        this.descView = view.findViewById(R.id.descView)
        this.vocabularyInput = view.findViewById(R.id.vocabularyInputView)

        setCanceledOnTouchOutside(false)

        // The snapshot is sized from the decor view, so that view must already be measured when
        // the dialog's view is created.
        val contentView = activity.window.decorView as ViewGroup
        val blurView = ImageView(activity)

        val bitmap = Bitmap.createBitmap(contentView.width, contentView.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        activity.window.decorView.draw(canvas)

        // A factor of 1 keeps the copy at full size, so a 1080×2340 snapshot stays 1080×2340.
        val radio = 1f
        val destBitmap = Bitmap.createScaledBitmap(
            bitmap,
            (bitmap.width * radio).toInt(),
            (bitmap.height * radio).toInt(),
            false
        )
        val rs = RenderScript.create(activity)
        val overlayAllocation = Allocation.createFromBitmap(
            rs,
            destBitmap,
            Allocation.MipmapControl.MIPMAP_NONE,
            Allocation.USAGE_SCRIPT
        )
        // The blur reads the input allocation and writes this same-typed one, which is copied back
        // so destBitmap ends up holding the blurred pixels.
        val schedulein = Allocation.createTyped(rs, overlayAllocation.type)
        val scriptIntrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
        scriptIntrinsicBlur.setInput(overlayAllocation)
        // 25 is the largest radius ScriptIntrinsicBlur accepts.
        scriptIntrinsicBlur.setRadius(25f)
        scriptIntrinsicBlur.forEach(schedulein)
        schedulein.copyTo(destBitmap)
        rs.destroy()
        blurView.setImageBitmap(destBitmap)
        this.blurView = blurView
        // Both parameters are -1 (match parent), so the blur covers the whole activity window
        // under the dialog's own window; the field keeps it for removal in onDismiss.
        contentView.addView(blurView, ViewGroup.LayoutParams(-1, -1))
    }

    override fun updateCountdown(seconds: Int) {
        this.okButton?.text = "发送（${seconds}S）"
    }

    override fun onOkClick(view: View) {
        val text = this.vocabularyInput?.text
        // Only null or zero-length input is rejected; whitespace-only text is still submitted.
        if (!text.isNullOrEmpty()) {
            onSubmit?.invoke(text.toString())
        } else {
            ToastUtil.showShortToast("请填写你的描述")
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        val contentView = activity.window.decorView as ViewGroup
        contentView.removeView(blurView)
    }
}
