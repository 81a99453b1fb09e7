/*
 * Full-screen overlay that plays a relation effect animation and shows two users' avatars, call
 * names and a remaining-days label. Launcher.show builds it on the top BaseActivity, puts it over
 * the content view and then binds the item. A debounced tap dismisses it by removing it from its
 * parent. Detaching clears animationHelper. The view takes focus in touch mode so that key events
 * go to a LimitRelationKeyListener.
 */
package com.zenmelin.oao.module.relationship.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.avatar.applyAvatarFrame
import app.avatar.loadAnimatable
import app.relationship2.LimitRelationKeyListener
import com.zenmelin.oao.R
import com.zenmelin.oao.base.BaseActivity
import com.zenmelin.oao.http.result.LimitRelationItem
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.ActivityStack
import com.zenmelin.oao.widget.UICircleAvatarView
import com.plugin.anim.render.UIAnimatableView
import io.reactivex.rxjava3.disposables.CompositeDisposable

class LimitRelationEffectLayer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    companion object Launcher {
        fun show(item: LimitRelationItem?) {
            // Returns without showing anything when ActivityStack has no top BaseActivity.
            val activity = ActivityStack.getInstance().topBaseActivity ?: return

            val view = LimitRelationEffectLayer(activity)
            view.attachTo(activity)
            view.bind(item)
        }
    }

    /**
     * Public so that other code can add disposables to it. clear() on detach disposes them but
     * leaves the container able to accept new ones.
     */
    val animationHelper = CompositeDisposable()

    /**
     * Nullable because findViewById returns null when the layout lacks an id; every use below goes
     * through a safe call.
     */
    private val effectView: UIAnimatableView?
    private val leftAvatarView: UICircleAvatarView?
    private val rightAvatarView: UICircleAvatarView?
    private val leftNameView: TextView?
    private val rightNameView: TextView?
    private val textView: TextView?

    init {
        inflate(context, R.layout.layout_limit_relation_view, this)

        effectView = findViewById(R.id.effectView)
        leftAvatarView = findViewById(R.id.leftAvatarView)
        rightAvatarView = findViewById(R.id.rightAvatarView)
        leftNameView = findViewById(R.id.leftCallNameView)
        rightNameView = findViewById(R.id.rightCallNameView)
        textView = findViewById(R.id.textView)

        setClickDebouncedDelay(100L) {
            dismiss()
        }

        // The view takes focus so that key events reach the listener set on the next line.
        isFocusableInTouchMode = true
        requestFocus()
        setOnKeyListener(LimitRelationKeyListener(this))
    }

    /**
     * Removing the view from an attached parent leads to onDetachedFromWindow, which calls
     * animationHelper.clear().
     */
    fun dismiss() {
        (parent as? ViewGroup)?.removeView(this@LimitRelationEffectLayer)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animationHelper.clear()
    }

    fun attachTo(activity: BaseActivity) {
        // Attaches only to an activity that is neither finishing nor destroyed, and only while the
        // view has no parent; show still calls bind when nothing was attached.
        if (!activity.isFinishing && !activity.isDestroyed && parent == null) {
            val pa = activity.window.decorView.findViewById<View>(android.R.id.content) as ViewGroup
            // -1 is MATCH_PARENT for both sides, so the overlay covers the whole content area.
            pa.addView(this, FrameLayout.LayoutParams(-1, -1))
        }
    }

    @SuppressLint("SetTextI18n")
    fun bind(item: LimitRelationItem?): Boolean = try {
        effectView?.loadAnimatable(item?.itemId, "yulan")

        leftAvatarView?.applyAvatarFrame(item?.user1?.avatar, item?.user1?.headWear)
        rightAvatarView?.applyAvatarFrame(item?.user2?.avatar, item?.user2?.headWear)

        leftNameView?.text = item?.user1?.callName
        rightNameView?.text = item?.user2?.callName

        // The label is hidden only when remindDay is exactly -1; its text is set either way, and
        // isExpired takes priority over the day count.
        textView?.setVisibleIf(item?.remindDay != -1)
        textView?.text = if (item?.isExpired == true) "已过期" else "剩余${item?.remindDay}天"
        true
    } catch (e: Exception) {
        false
    }
}
