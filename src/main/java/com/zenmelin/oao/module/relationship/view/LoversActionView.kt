/*
 * Shows one of three inflated layouts inside this FrameLayout, chosen by an integer status:
 * married, one-sided, or no couple. The status starts from the cpStatus XML attribute in init and
 * is later replaced by bindCouple, which swaps in the matching layout and then fills that layout's
 * child views by id. setClick reads the latest status and bound result at click time, so it can be
 * called before or after binding.
 */
package com.zenmelin.oao.module.relationship.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.avatar.loadImage
import app.avatar.loadAnimatable
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.UserCoupleResult
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.util.setDelayClickListener
import com.zenmelin.oao.widget.UICircleAvatarView
import com.plugin.anim.render.UIAnimatableView

class LoversActionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    var cpStatus = 0 //CP状态:0-没CP,1-已婚状态,2-单相思
    lateinit var cpView: View //CP布局应该盛放视图
    var coupleResult: UserCoupleResult? = null
    var visible = false

    /**
     * Inflated without a parent, so the layout root's own params are dropped and setCPStatus gives
     * it wrap-content ones.
     */
    private fun getCpLayout(): View {
        val resId = when (cpStatus) {
            1 -> R.layout.layout_married_cp_action //已婚
            2 -> R.layout.layout_single_cp_action //单相思
            else -> R.layout.layout_add_cp_action //没CP应该显示状态
        }
        val view = View.inflate(context, resId, null)
        return view
    }

    /**
     * @param status 1,代表已婚  2,单相思 其他重置
     */
    private fun setCPStatus(status: Int) {
        // Set before getCpLayout, which reads this field; removing the old child first keeps
        // exactly one layout inside the view.
        this.cpStatus = status
        this.removeAllViews()
        this.cpView = getCpLayout()
        this.addView(cpView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    init {
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.LoversActionView, defStyle, 0)
        // Falls back to the field's initial 0, so without the attribute the add layout is shown;
        // cpView is first assigned by the setCPStatus call below.
        this.cpStatus = typeArray.getInt(R.styleable.LoversActionView_cpStatus, cpStatus)
        typeArray.recycle()
        setCPStatus(cpStatus)
    }

    @SuppressLint("SetTextI18n")
    fun bindCouple(result: UserCoupleResult?, visible: Boolean) {
        this.visible = visible
        this.coupleResult = result
        if (result == null) { //没有配对
            setCPStatus(0)
            setVisibleIf(this.visible)
            return
        }
        // Married and one-sided results show the view even when visible is false, and only the
        // no-couple paths follow the flag. Each case calls setCPStatus before findViewById so the
        // lookups search the new layout; an id missing from it gives null and is skipped.
        when (result.cpType) {
            1 -> { //已婚
                setVisibleIf(true)
                setCPStatus(1)
                findViewById<ImageView>(R.id.ringBackView)?.loadImage(result.ringFrame, key = "bg")
                findViewById<UIAnimatableView>(R.id.backSvgAView)?.loadAnimatable(result.ringFrame, "fg", false)
                findViewById<UIAnimatableView>(R.id.ringView)?.loadAnimatable(result.ringId)
                findViewById<UICircleAvatarView>(R.id.cpAvatarView)?.setAvatar(result.avatar)
                findViewById<TextView>(R.id.blessingIndexView)?.text = "祝福值\n${result.blessingIdx}"
            }
            2 -> { //单相思
                setVisibleIf(true)
                setCPStatus(2)
                findViewById<UIAnimatableView>(R.id.ringView)?.loadAnimatable(result.ringId)
                findViewById<TextView>(R.id.adoreIndexView)?.text = "倾慕值\n${result.adoreIdx}"
            }
            else -> { //没有CP
                setCPStatus(0)
                setVisibleIf(this.visible)
            }
        }
    }

    /**
     * @param listener 情侣状态是没有、已婚、单相思\触摸事件View\情侣UserCoupleResult
     */
    fun setClick(listener: ((status: Int, view: View, UserCoupleResult?) -> Unit)?) {
        // Status and result are read when the click happens; with a null listener a click is still
        // handled but does nothing.
        this.setDelayClickListener { listener?.invoke(cpStatus, it, coupleResult) }
    }
}
