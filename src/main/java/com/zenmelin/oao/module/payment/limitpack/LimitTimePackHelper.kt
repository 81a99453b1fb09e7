/*
 * Runs a limited-time pack entry tied to a page lifecycle. On create it requests the pack on the
 * io scheduler, then on the main thread passes the result to PackEntryHandler, which receives this
 * helper, or passes errors to PackEntryErrorHandler. The views, subscription, countdown and dialog
 * are public mutable fields that handler can reach. CountdownTimer pushes each remaining second
 * into updateCountdownText and calls release(true) when time runs out, while on destroy calls
 * release(false). The annotated callbacks only run once the helper is added as an observer to a
 * Lifecycle.
 */
package com.zenmelin.oao.module.payment.limitpack

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.net.ApiClient
import app.util2.ToastUtil
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.zenmelin.oao.util.TimeUtils
import java.security.MessageDigest
import limittime.PackEntryErrorHandler
import limittime.PackEntryHandler
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import kotlin.text.Charsets

class LimitTimePackHelper(val anchorView: LinearLayout) : LifecycleObserver {

    companion object {

        const val initialCount = 0
    }

    var timerView: View? = null
    var bannerView: View? = null
    var timerText: TextView? = null
    var bannerText: TextView? = null
    var subscription: Disposable? = null
    var countDownTimer: CountdownTimer? = null
    var dialog: Dialog? = null

    var remainingSeconds = 0


    /**
     * Tears down everything the helper holds. The countdown's onFinish passes true, and page
     * destruction passes false.
     */
    fun release(finished: Boolean) {

        // This check runs before removeBannerView because the banner is detached and null
        // afterwards, so the toast appears only when the banner was still on screen.
        if (finished) {
            val existing = bannerView
            if (existing != null && existing.isAttachedToWindow) {
                ToastUtil.showToastIfReady("活动已结束")
            }
        }

        val d = dialog
        if (d != null && d.isShowing) {
            d.dismiss()
        }
        dialog = null

        val s = subscription
        if (s != null && !s.isDisposed) {
            s.dispose()
        }
        subscription = null

        val timer = countDownTimer
        timer?.cancel()

        val timerParent = timerView?.parent
        (timerParent as? ViewGroup)?.removeView(timerView)
        timerView = null
        timerText = null

        removeBannerView()
    }

    fun updateCountdownText(leftSeconds: Int) {
        remainingSeconds = leftSeconds
        // splitSeconds returns hour, minute and second parts, which are joined with colons as
        // returned, with no padding added here.
        val spt = TimeUtils.splitSeconds(leftSeconds)
        val hour = spt.first
        val minute = spt.second
        val second = spt.third

        // Detached views are skipped, so a tick that arrives after a view leaves the window leaves
        // its text unchanged.
        timerText?.takeIf { it.isAttachedToWindow }?.text = "$hour:$minute:$second"
        bannerText?.takeIf { it.isAttachedToWindow }?.text = "$hour:$minute:$second"
    }

    fun removeBannerView() {

        (bannerView?.parent as? ViewGroup)?.removeView(bannerView)
        bannerText = null
        bannerView = null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onPageCreated() {

        // Any earlier request is disposed first, so a repeated ON_CREATE leaves at most one
        // request in flight.
        val s = subscription
        if (s != null && !s.isDisposed) {
            s.dispose()
        }

        subscription = ApiClient.getApiService().queryLimitTimePack("android")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                /* onSuccess = */ PackEntryHandler(this),
                /* onError = */ PackEntryErrorHandler
            )
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onPageDestroyed() {
        release(false)
    }

    /**
     * Glide transformation that draws the source bitmap with its corners rounded by radius pixels.
     */
    class RoundTransformation(private val radius: Int) : BitmapTransformation() {

        override fun transform(
            pool: BitmapPool,
            toTransform: Bitmap,
            outWidth: Int,
            outHeight: Int
        ): Bitmap {
            // The output keeps the source size, and outWidth and outHeight are not used.
            val result = pool[toTransform.width, toTransform.height, Bitmap.Config.ARGB_8888]
            val canvas = Canvas(result)

            val paint = Paint().apply {
                this.shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
                isAntiAlias = true
            }

            val rect = RectF(0f, 0f, toTransform.width.toFloat(), toTransform.height.toFloat())
            canvas.drawRoundRect(
                rect,
                radius.toFloat(),
                radius.toFloat(),
                paint
            )
            return result
        }

        /**
         * Equality compares radius, while hashCode and the disk cache key use only ID, so equal
         * instances still hash alike.
         */
        override fun equals(other: Any?): Boolean {
            return other is RoundTransformation && other.radius == radius
        }

        override fun hashCode(): Int {
            return ID.hashCode()
        }

        override fun updateDiskCacheKey(messageDigest: MessageDigest) {
            messageDigest.update(ID_BYTES)
        }

        companion object {
            const val ID: String = "com.zenmelin.oao.LimitTimePackHelper.RoundTransformation"
            val ID_BYTES = ID.toByteArray(Charsets.UTF_8)
        }
    }

    /**
     * Counts down total seconds and ticks once a second. A total of 90 runs 90000 ms, and a tick
     * with 89500 ms left shows 89 because the division truncates.
     */
    class CountdownTimer(
        private val helper: LimitTimePackHelper,
        total: Int
    ) : CountDownTimer(total * 1000L, 1000) {

        override fun onTick(millisUntilFinished: Long) {
            helper.updateCountdownText((millisUntilFinished / 1000).toInt())
        }

        override fun onFinish() {
            helper.release(true)
        }
    }
}
