/*
 * Overlay view that shows a privilege alert and previews a gift or entry effect in its effect
 * container. As a PrivilegeListener, onEvent creates the AppEffectHelper on first use. It then
 * feeds the helper either a gift looked up by id through MetaDataManager or a built user-enter
 * message. Dismissing removes the layer from the PrivilegeEventBus listeners, hides it, pauses the
 * effect and stops the animator, while detaching from the window also releases the effect. While
 * visible, it consumes every touch that reaches it.
 */
package com.zenmelin.oao.module.member

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenmelin.oao.R
import com.zenmelin.oao.data.SimpleUser
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.module.gifts.data.GiftReceive
import com.zenmelin.wolf.common.protocol.Home
import app.gift.AppEffectHelper
import meta.asGiftInfo
import app.avatar.MetaDataManager
import privilege.PrivilegeEventBus
import privilege.PrivilegeListener
import privilege.PrivilegeRenderer
import app.util2.LogUtils
import agreement.PrivilegeData

class PrivilegeInfoLayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), PrivilegeListener {

    /**
     * The layout must be inflated in this first init block, because the property initializers
     * below call findViewById and Kotlin runs them in declaration order.
     */
    init {
        View.inflate(context, R.layout.layer_privilege_info, this)
    }

    var presenter: PrivilegeRenderer? = null

    private val alertLayout: View = findViewById(R.id.alert_layout)
    val alertTitle: TextView = findViewById(R.id.alert_title)
    val subTitleText: TextView = findViewById(R.id.sub_title_text)
    val contentView: FrameLayout = findViewById(R.id.content_view)
    private val okButton: View = findViewById(R.id.alert_btn_ok)

    /**
     * Assigned from outside; both dismiss and window detach cancel it and drop its listeners.
     */
    var animator: ObjectAnimator? = null

    var effectView: AppEffectHelper? = null
    private val effectLayout: FrameLayout = findViewById(R.id.effectLayout)

    /**
     * Placed after okButton's initializer so the button has already been found when its click is
     * wired.
     */
    init {
        okButton.setClickDebouncedDelay(350L) {
            dismiss()
        }
    }

    /**
     * Once removed from the bus, later events no longer reach this layer; the effect is only
     * paused here and is released on window detach.
     */
    fun dismiss() {
        PrivilegeEventBus.listeners?.remove(this)
        this.visibility = GONE
        effectView?.pause()
        animator?.cancel()
        animator?.removeAllListeners()
    }

    override fun onEvent(data: PrivilegeData?, eventType: String) {
        // Null data is ignored, and so is any event type other than GIFT or ENTRY.
        data ?: return
        LogUtils.debugFormat(
            "PrivilegeInfoLayer",
            "onComponentEventArrived() called with: eventType = $eventType, data = $data"
        )
        when (eventType) {
            "GIFT" -> {
                // attach is used as the meta id; a missing attach or an unknown id ends handling
                // without effect.
                data.attach?.also { attach ->
                    MetaDataManager.getMetaById(attach)?.also {
                        val g = it.asGiftInfo()
                        // only gifts flagged with 1 get their effect previewed
                        if (g.extraInfo.effectType == 1) {
                            val gift = g
                            if (gift != null) {
                                if (effectView == null) {
                                    // Built once and reused by later events; it plays without
                                    // repeating.
                                    effectView = AppEffectHelper.Builder().apply {
                                        isRepeat = false
                                        backgroundColor = 0x44000000
                                    }.build(effectLayout)
                                }
                                // The gift is wrapped in a GiftReceive with empty sender and
                                // receiver users and a count of 1.
                                effectView?.showGiftEffect(
                                    GiftReceive(SimpleUser("", "", ""),
                                        SimpleUser("", "", ""),
                                        gift,
                                        1)
                                )
                            }
                        }
                    }
                }
            }
            "ENTRY" -> {
                // For ENTRY, attach becomes the entry special effect and sortOrder the VIP level
                // of a VIP user with empty ids and a fixed nickname.
                data.attach?.also { attach ->
                    if (effectView == null) {
                        effectView = AppEffectHelper.Builder().apply {
                            isRepeat = false
                            backgroundColor = 0x44000000
                        }.build(effectLayout)
                    }
                    val sortOrder = data.sortOrder
                    effectView?.onUserEnter(
                        Home.SUserEnter.newBuilder()
                            .setUid("")
                            .setVip(true)
                            .setVipLevel(sortOrder)
                            .setAvatar("")
                            .setEnterSpEffect(attach)
                            .setHead("")
                            .setNickname("小龟")
                            .build()
                    )
                }
            }
        }
    }

    /**
     * Unlike dismiss, detaching releases the effect helper.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.cancel()
        animator?.removeAllListeners()
        effectView?.release()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (this.visibility == VISIBLE) {
            return true
        }
        return super.onTouchEvent(event)
    }
}
