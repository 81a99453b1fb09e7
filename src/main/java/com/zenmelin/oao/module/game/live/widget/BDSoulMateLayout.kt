/*
 * Shows a full-screen translucent overlay that steps through a list of pair results, giving each
 * pair three seconds of animated avatars and names. Callers chain setData, then show to attach it
 * to a container, then start, which returns the total run time in milliseconds. start releases the
 * results on a timed Rx stream and posts a runnable that removes the overlay once every pair has
 * played. One AnimatorSet is built on the first result and restarted for each later one. Detaching
 * from the window ends the animations, disposes the subscription and cancels the pending removal.
 */
package com.zenmelin.oao.module.game.live.widget

import com.zenmelin.oao.ktx.dpToPxFloat
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import androidx.constraintlayout.widget.ConstraintLayout
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.TextView
import com.zenmelin.oao.ktx.findViewByName
import com.zenmelin.oao.ktx.inflateLayout
import com.zenmelin.oao.ktx.pick
import com.zenmelin.oao.ktx.setProgress
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.util.GlideImageUtils
import com.zenmelin.oao.widget.NumberAvatarView
import com.zenmelin.wolf.common.protocol.Live
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref
import java.util.concurrent.TimeUnit

/**
 * 灵魂伴侣蒙版视图
 */
class BDSoulMateLayout @JvmOverloads constructor(
    context: Context, set: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, set, defStyleAttr) {

    /**
     * Subscription made by start; it is disposed when the view detaches.
     */
    private var dispose: Disposable? = null
    //动画
    private var anim: AnimatorSet? = null
    private var datas: List<Live.CPResult>? = null
    /**
     * Cached list size that sets the run time; if setData was never called it stays 0, so start
     * schedules removal at once and returns 0.
     */
    private var count: Int = 0

    /**
     * Fires when the whole sequence is over; the parent check covers the overlay having already
     * been removed.
     */
    private val runnable = object : Runnable {
        override fun run() {
            if (parent is ViewGroup) {
                dismiss(parent as ViewGroup)
            }
        }
    }

    init {
        inflateLayout("layout_bd_soul_mate")
        // Half-transparent black (alpha 0x80) that dims the content underneath.
        setBackgroundColor(Color.parseColor("#80000000"))
    }

    companion object {
        //出场偏移位置
        private val startOffsetDp = dpToPxFloat(30f)

        //交换过程出场位移大小
        private val swingOffsetDp = dpToPxFloat(15f)
    }

    private val avatarView1 = findViewByName<NumberAvatarView>("avatarView1")
    private val nameView1 = findViewByName<TextView>("nameView1")

    private val avatarView2 = findViewByName<NumberAvatarView>("avatarView2")
    private val nameView2 = findViewByName<TextView>("nameView2")

    // Delays each result by 3 s times its position in the sequence
    private class DelayResultMapper(private val counter: Ref.IntRef) :
        Function<Live.CPResult, Observable<Live.CPResult>> {
        override fun apply(result: Live.CPResult): Observable<Live.CPResult> {
            // The counter is shared across all calls in one start, so the third result gets index
            // 2 and is held back 6000 ms.
            val index = counter.element
            counter.element++
            return Observable.just(result).delay(index * 3000L, TimeUnit.MILLISECONDS)
        }
    }

    fun setData(results: List<Live.CPResult>): BDSoulMateLayout {
        datas = results
        count = results.size
        return this
    }

    fun show(anchorView: ViewGroup): BDSoulMateLayout {
        // Adds the view only when it has no parent, since a view can belong to just one parent.
        if (parent == null) {
            anchorView.addView(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        return this
    }

    /**
     * 开始动画
     */
    fun start(): Long {
        datas?.let {
            val counter = Ref.IntRef()
            counter.element = 0
            // flatMap merges the delayed singles, so results arrive in list order at 0, 3000, 6000
            // ms; observeOn puts startAnim on the main thread because it touches views.
            dispose = Observable.fromIterable(it)
                .flatMap(DelayResultMapper(counter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { result ->
                    startAnim(result)
                }
        }
        // Two results give a removal at 6000 ms: the second pair starts at 3000 and its 3000 ms
        // animation ends just then.
        postDelayed(runnable, count * 3000L)
        return count * 3000L
    }

    fun startAnim(result: Live.CPResult) {
        GlideImageUtils.loadAvatar(context, avatarView1, result.p1.user.avatar)
        avatarView1.setAvatarNumber(result.p1.num)
        // Chooses background type 0 or 1 depending on whether this participant is the logged-in
        // user.
        avatarView1.setNumberBackgroundType(
            (result.p1.user.userId == UserSession.getInstance().userId).pick(0, 1)
        )
        nameView1.text = result.p1.user.nickName

        GlideImageUtils.loadAvatar(context, avatarView2, result.p2.user.avatar)
        avatarView2.setAvatarNumber(result.p2.num)
        avatarView2.setNumberBackgroundType(
            (result.p2.user.userId == UserSession.getInstance().userId).pick(0, 1)
        )
        nameView2.text = result.p2.user.nickName

        if (anim == null) {
            val swingToNormal =
                ValueAnimator.ofFloat(startOffsetDp, 0f, swingOffsetDp).setDuration(2800)?.apply {
                    addUpdateListener {
                        val v = it.animatedValue as Float
                        avatarView1.translationX = -v
                        nameView1.translationX = -v
                        avatarView2.translationX = v
                        nameView2.translationX = v
                    }
                }
            // One shared listener drives setProgress on all four views, 0 to 1 while fading in and
            // 1 to 0 while fading out.
            val updateListener = ValueAnimator.AnimatorUpdateListener {
                val v = it.animatedValue as Float
                avatarView1.setProgress(v)
                nameView1.setProgress(v)
                avatarView2.setProgress(v)
                nameView2.setProgress(v)
            }
            val inAnim = ValueAnimator.ofFloat(0f, 1f).setDuration(100).apply {
                addUpdateListener(updateListener)
            }
            val fadeOut = ValueAnimator.ofFloat(1f, 0f).setDuration(100).apply {
                addUpdateListener(updateListener)
            }
            anim = AnimatorSet().apply {
                // 100 + 2800 + 100 ms adds up to 3000 ms, matching the spacing between results.
                playSequentially(inAnim, swingToNormal, fadeOut)
            }
        }
        // Ends a cycle still in progress so the next pair starts from its first frame.
        anim?.takeIf { it.isRunning || it.isStarted }?.let {
            it.end()
        }
        anim?.start()
    }

    fun dismiss(anchorView: ViewGroup): BDSoulMateLayout {
        if (parent != null) {
            anchorView.removeView(this)
        }
        return this
    }

    /**
     * Consumes every touch so views beneath the overlay never receive one.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return true
    }

    override fun onDetachedFromWindow() {
        anim?.let {
            it.childAnimations?.forEach { ani ->
                ani.end()
                ani.removeAllListeners()
            }
            it.end()
        }
        dispose?.dispose()
        removeCallbacks(runnable)
        super.onDetachedFromWindow()
    }

}
