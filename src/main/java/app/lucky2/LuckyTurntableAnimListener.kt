/*
 * Posts a ViewActionTask built with code 19 after a LuckyTurntableView animation ends.
 * View.postDelayed queues the task on the view's message queue, so it runs on the UI thread.
 */
package app.lucky2

import android.animation.Animator
import app.live.auction.ViewActionTask
import com.zenmelin.oao.module.lucky.view.LuckyTurntableView

/**
 * 动画结束后延迟 300 毫秒投递任务
 */
class LuckyTurntableAnimListener(val turntable: LuckyTurntableView) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {
        turntable.postDelayed(ViewActionTask(turntable, 19), 300)
    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationStart(animation: Animator) {

    }
}
