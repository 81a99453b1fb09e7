package com.zenmelin.oao.module.game.story

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View

/**
 * Posted once the parent is laid out: widens the view's touch area by extra px on every side,
 * through the parent's TouchDelegate.
 */
class TouchAreaExpander(private val view: View, private val extra: Int, private val parent: View) : Runnable {
    override fun run() {
        val rect = Rect()
        view.getHitRect(rect)
        rect.inset(-extra, -extra)
        parent.touchDelegate = TouchDelegate(rect, view)
    }
}
