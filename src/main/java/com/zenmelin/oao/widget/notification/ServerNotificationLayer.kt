/*
 * Hosts a single broadcast notice by inflating the broadcast layout into itself and looking up its
 * animation, content and background views. It then hands those views to the renderer chosen for
 * the notice's type. All of this happens during construction, so the layer is ready as soon as it
 * is created.
 */
package com.zenmelin.oao.widget.notification

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenmelin.oao.R
import com.zenmelin.oao.widget.ServerNoticeView
import com.plugin.anim.render.UIAnimatableView
import app.notice.BroadcastData

/**
 * The lint check is suppressed because the class has no (Context, AttributeSet) constructor, so it
 * cannot be inflated from XML.
 */
@SuppressLint("ViewConstructor")
class ServerNotificationLayer(context: Context, val data: BroadcastData) : ConstraintLayout(context) {
    private val animView: UIAnimatableView
    val noticeView: ServerNoticeView?
    private val backgroundView: ImageView

    var onDismissAction: (() -> Unit)? = null
    var dismissed: Boolean = false

    init {
        View.inflate(context, R.layout.layout_guangbo, this)
        animView = findViewById(R.id.gb_iv) // 前景动画
        // Declared nullable, so setupContent is simply skipped if the inflated layout has no gb_ct
        // view.
        noticeView = findViewById(R.id.gb_ct) // 内容布局
        backgroundView = findViewById(R.id.gb_bg) // 背景
        setupNotification(data)
    }

    private fun setupNotification(data: BroadcastData) {
        val renderer = NotificationRenderer.Singleton.getRenderer(data.type)
        // bindView runs before the layouts are built. buildLayout is called twice because
        // setupContent needs separate normal and VIP views, and one View cannot have two parents.
        renderer.bindView(context, data, backgroundView, animView, noticeView)
        val normalLayout = renderer.buildLayout(context, data)
        val vipLayout = renderer.buildLayout(context, data)
        noticeView?.setupContent(normalLayout, vipLayout)
    }

    override fun onDetachedFromWindow() {
        // Clearing the callback on detach drops its reference, so it cannot be invoked through
        // this layer after the layer leaves the window.
        onDismissAction = null
        super.onDetachedFromWindow()
    }
}
