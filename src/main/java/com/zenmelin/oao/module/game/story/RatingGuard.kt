/*
 * Blocks rating touches on a PraiseStarView while RoomManager.ready is true. In that case
 * shouldIntercept cancels any current toast, shows a message that the time since game start is too
 * short to rate or comment, and returns true. Otherwise it returns false silently.
 */
package com.zenmelin.oao.module.game.story

import app.story.RoomManager
import app.util2.ToastUtil
import com.zenmelin.oao.AppController
import com.zenmelin.oao.widget.PraiseStarView

class RatingGuard : PraiseStarView.OnTouchInterceptListener {
    override fun shouldIntercept(): Boolean {
        val danger = RoomManager.ready
        if (danger) {
            AppController.getContext()
            ToastUtil.getInstance()
            ToastUtil.toast?.cancel()
            ToastUtil.showToastIfReady("开局时间间隔太短，无法进行评分或评论")
        }
        return danger
    }
}
