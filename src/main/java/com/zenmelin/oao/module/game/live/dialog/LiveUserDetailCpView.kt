/*
 * Compact relation badge that shows a partner's avatar and relation name when given a relation
 * with a user, or a guard title otherwise. setCpInfo stores the relation and switches which child
 * is visible and what padding is used. A debounced click on the whole view hands that stored
 * relation, possibly null, to actionClickListener.
 */
package com.zenmelin.oao.module.game.live.dialog

import com.zenmelin.oao.ktx.dpToPx
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.LiveRelationInfo
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.widget.UICircleAvatarView
import com.torreria.uix.UIFrameLayout

class LiveUserDetailCpView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : UIFrameLayout(context, attrs, defStyleAttr) {

    var actionClickListener: ((LiveRelationInfo?) -> Unit)? = null

    private val guardTitleView: View
    private val cpAvatarView: View

    val avatarView: UICircleAvatarView
    val nameView: TextView
    private var cpInfo: LiveRelationInfo? = null

    init {
        View.inflate(context, R.layout.layout_live_user_cp_info, this)
        cpAvatarView = findViewById(R.id.cpAvatarView)
        avatarView = findViewById(R.id.avatarView)
        nameView = findViewById(R.id.nameView)
        guardTitleView = findViewById(R.id.guard_title)
        // Clicks within 350 ms of each other are dropped; the callback reads cpInfo at click time,
        // so it reflects the latest setCpInfo call.
        setClickDebouncedDelay(350L) {
            actionClickListener?.invoke(cpInfo)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Dropping the listener on detach means a reattached view ignores clicks until a new
        // listener is assigned.
        this.actionClickListener = null
    }

    fun setCpInfo(info: LiveRelationInfo?) {
        cpInfo = info
        // The badge is made visible for every call, including a null relation, which shows the
        // guard title.
        setVisibleIf(true)
        val user = info?.user
        // Both the relation and its user must be present; a relation without a user falls to the
        // guard-title branch.
        if (info != null && user != null) {
            cpAvatarView.setVisibleIf(true)
            guardTitleView.setVisibleIf(false)
            val avatar = user.avatar
            val headWear = user.headWear
            avatarView.setCustomAttrs(avatar, headWear)
            // Padding is 3 dp on left, top and bottom with 10 dp on the right, leaving room after
            // the name.
            setPadding(dpToPx(3), dpToPx(3), dpToPx(10), dpToPx(3))
            nameView.text = info.relationName
        } else {
            cpAvatarView.setVisibleIf(false)
            guardTitleView.setVisibleIf(true)
            // nameView is not cleared here, so text from an earlier relation stays in the
            // hidden-avatar layout.
            setPadding(dpToPx(5), dpToPx(3), dpToPx(5), dpToPx(3))
        }

    }

}
