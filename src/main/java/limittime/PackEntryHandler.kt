/*
 * Handles the pack entry response by placing a countdown entry view in the helper's anchor
 * container. A failed or empty result is only logged, and an expired pack releases the helper.
 * Otherwise the previous entry and timer are replaced and a new countdown starts. Tapping the
 * entry requests the pack detail, which goes to PackDetailSuccessHandler or
 * PackDetailErrorHandler.
 */
package limittime

import android.view.LayoutInflater
import android.view.ViewGroup
import app.net.ApiClient
import app.util2.LogUtils
import com.zenmelin.oao.AppController
import com.zenmelin.oao.R
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.ActivityStack
import com.zenmelin.oao.module.payment.limitpack.LimitPackResult
import com.zenmelin.oao.module.payment.limitpack.LimitTimePackHelper
import com.zenmelin.oao.util.DialogUtils
import com.zenmelin.oao.util.setDelayClickListener
import com.plugin.anim.render.UIAnimatableView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.functions.Consumer
import kotlin.math.ceil

class PackEntryHandler(private val helper: LimitTimePackHelper) : Consumer<Result<LimitPackResult>> {

    override fun accept(result: Result<LimitPackResult>) {
        val data = if (result.isSuccess()) result.data else null
        if (data == null) {
            LogUtils.debugFormat("LimitTimePackHelper", "RequestLimitTimePackInfo Error:${result.msg}")
            return
        }

        val current = AppController.get().getSystemCurrentTime()
        // Zero or negative time left counts as expired.
        if (current - data.expireTs >= 0) {
            helper.release(false)
            return
        }

        (helper.timerView?.parent as? ViewGroup)?.removeView(helper.timerView)

        val container = helper.anchorView
        val entryView = LayoutInflater.from(container.context).inflate(R.layout.layout_limit_time_pack_entry, container, false)
        helper.timerView = entryView
        val imageView: UIAnimatableView? = entryView.findViewById(R.id.limit_pack_entry_image)
        helper.timerText = entryView.findViewById(R.id.limit_pack_entry_text)

        imageView?.setSource(data.icon)

        // 启动倒计时，更新剩余时间
        val remaining = ceil((data.expireTs - AppController.get().getSystemCurrentTime()) / 1000.0).toInt()
        helper.remainingSeconds = remaining
        // The old timer is cancelled before a new one starts, so only one counts down.
        helper.countDownTimer?.cancel()
        helper.countDownTimer = LimitTimePackHelper.CountdownTimer(helper, remaining).also { it.start() }
        helper.updateCountdownText(remaining)

        entryView.setDelayClickListener {
            val activity = ActivityStack.getInstance().getTopBaseActivity()
            // No request is sent without a live activity to host the dialog.
            if (activity == null || activity.isFinishing || activity.isDestroyed) return@setDelayClickListener

            // 终止之前的请求
            helper.subscription?.takeIf { !it.isDisposed }?.dispose()

            // 显示进度条
            helper.dialog = DialogUtils.showProcessingDialog(activity, null, true)

            // The request runs on the io scheduler and its handlers run on the main thread because
            // they touch views; the stored subscription lets the next tap cancel it.
            helper.subscription = ApiClient.getApiService()
                .queryLimitTimePackDetail("android")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    PackDetailSuccessHandler(helper),
                    PackDetailErrorHandler(helper)
                )
        }

        // 添加 banner
        container.addView(entryView)

        // 设置可见
        container.setVisibleIf(true)
    }
}
