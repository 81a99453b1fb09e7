/*
 * Builds the body of a membership-change dialog from MemberChangeData, picking one of three
 * layouts. With isChange set and a higher newLevel it shows an up arrow between the old and new
 * level badges and a congratulation. With isChange set otherwise it shows a down arrow, the same
 * badges and an extra hint in the bottom area. With isChange false it shows the deducted growth
 * score. Views are built in code and added to containers of the view passed to onViewCreated, and
 * the OK button dismisses and opens MemberActivity.
 */
package app.member

import agreement.VipManager
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.zenmelin.oao.AppController
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.dpToPx
import com.zenmelin.oao.ktx.dpToPxFloat
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.member.MemberActivity
import com.zenmelin.oao.module.member.MemberChangeData
import com.blankj.utilcode.util.SpanUtils
import app.ui2.AlertDialog2
import app.ui2.DialogBuilder

/**
 * The styling builder is created by a parameterless top-level function before the instance exists,
 * so it cannot depend on changeData or on the passed context.
 */
class MemberChangeDialog(
    context: Context,
    private val changeData: MemberChangeData
): AlertDialog2(context, createChangeBuilder()) {
    /**
     * The layout must contain head_content and center_content, because onViewCreated uses the
     * findViewById results without null checks.
     */
    override fun getDefaultContentLayoutId(): Int = R.layout.dialog_member_change_content

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        val headContent = view.findViewById<ConstraintLayout>(R.id.head_content)
        val centerContent = view.findViewById<LinearLayout>(R.id.center_content)
        // 底部提示文本
        val bottomLayout = view.findViewById<FrameLayout>(com.zenmelin.wolf.common.R.id.alert_bottom_layout)

        // Left, top and right padding come from a float conversion truncated to Int, for example
        // 1.33dp at density 3 gives 3.99px and becomes 3px; the bottom uses 27dp.
        view.setPadding(1.33f.dpToPxFloat().toInt(), 1.33f.dpToPxFloat().toInt(), 1.33f.dpToPxFloat().toInt(), dpToPx(27))
        // Only a strictly higher newLevel counts as an upgrade, so isChange with oldLevel 3 and
        // newLevel 3 falls into the down layout.
        if (changeData.isChange) {
            // 升级
            if (changeData.newLevel > changeData.oldLevel) {
                // Every branch sets bottomLayout visibility explicitly, because it is the one
                // container shared by all three layouts.
                bottomLayout.setVisibleIf(false)
                // up图标
                val upView = ImageView(context).apply {
                    // The arrow is pinned to all four parent edges, so it is centred in
                    // headContent and acts as the anchor for both badges.
                    layoutParams = ConstraintLayout.LayoutParams(dpToPx(39), dpToPx(31)).apply {
                        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    }
                    // The badges below reference this id in their constraints, and
                    // ConstraintLayout resolves those references among its children by id.
                    id = R.id.member_up_view
                    setImageResource(R.drawable.icon_member_up)
                }
                headContent.addView(upView)
                // 原等级
                val oldLevelView = ImageView(context).apply {
                    // The old badge is 56dp and sits 15dp before the arrow, while the new badge is
                    // 80dp and sits 15dp after it, so the new level is drawn larger.
                    layoutParams = ConstraintLayout.LayoutParams(dpToPx(56), dpToPx(56)).apply {
                        endToStart = R.id.member_up_view
                        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        marginEnd = dpToPx(15)
                    }
                    id = R.id.member_old_level_view
                    // VipManager.getMemberLevel maps a level number to the drawable resource
                    // passed to setImageResource.
                    setImageResource(VipManager.getMemberLevel(changeData.oldLevel))
                }
                headContent.addView(oldLevelView)
                // 现等级
                val newLevelView = ImageView(context).apply {
                    layoutParams = ConstraintLayout.LayoutParams(dpToPx(80), dpToPx(80)).apply {
                        startToEnd = R.id.member_up_view
                        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        marginStart = dpToPx(15)
                    }
                    id = R.id.member_new_level_view
                    setImageResource(VipManager.getMemberLevel(changeData.newLevel))
                }
                headContent.addView(newLevelView)
                // 提示
                val tipsView = TextView(context).apply {
                    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; full width lets Gravity.CENTER
                    // centre each line.
                    layoutParams = LinearLayout.LayoutParams(-1, -2).apply {
                        topMargin = dpToPx(15)
                    }
                    gravity = Gravity.CENTER
                    // SpanUtils collects the styled parts and create() sets them on this TextView;
                    // 0xFFF7CA8E exceeds Int range, so Kotlin types it as Long and toInt() wraps
                    // it to the negative ARGB int that setForegroundColor expects.
                    SpanUtils.with(this)
                        .append("恭喜你！升级至VIP${changeData.newLevel}！")
                        .setFontSize(19, true)
                        .setForegroundColor(0xFFF7CA8E.toInt())
                        .appendLine()
                        .append("具体解锁权限可前往会员专区查看")
                        .setFontSize(15, true)
                        .setForegroundColor(Color.WHITE)
                        .create()
                }
                centerContent.addView(tipsView)
            } else {
                // Only this branch shows the bottom area, where tips2View is added.
                bottomLayout.setVisibleIf(true)
                // down图标
                val downView = ImageView(context).apply {
                    layoutParams = ConstraintLayout.LayoutParams(dpToPx(43), dpToPx(24)).apply {
                        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    }
                    // The down arrow reuses the member_up_view id, so the badge constraints stay
                    // identical to the upgrade layout.
                    id = R.id.member_up_view
                    setImageResource(R.drawable.icon_member_down)
                }
                headContent.addView(downView)
                // 原等级
                val oldLevelView = ImageView(context).apply {
                    layoutParams = ConstraintLayout.LayoutParams(dpToPx(56), dpToPx(56)).apply {
                        endToStart = R.id.member_up_view
                        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        marginEnd = dpToPx(15)
                    }
                    id = R.id.member_old_level_view
                    setImageResource(VipManager.getMemberLevel(changeData.oldLevel))
                }
                headContent.addView(oldLevelView)
                // 现等级
                val newLevelView = ImageView(context).apply {
                    layoutParams = ConstraintLayout.LayoutParams(dpToPx(80), dpToPx(80)).apply {
                        startToEnd = R.id.member_up_view
                        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        marginStart = dpToPx(15)
                    }
                    id = R.id.member_new_level_view
                    setImageResource(VipManager.getMemberLevel(changeData.newLevel))
                }
                headContent.addView(newLevelView)
                // 提示
                val tipsView = TextView(context).apply {
                    layoutParams = LinearLayout.LayoutParams(-1, -2).apply {
                        topMargin = dpToPx(15)
                    }
                    gravity = Gravity.CENTER
                    SpanUtils.with(this)
                        .append("由于成长值未达到等级标准")
                        .setFontSize(19, true)
                        .setForegroundColor(Color.WHITE)
                        .appendLine()
                        .append("您的VIP等级降为VIP${changeData.newLevel}")
                        .setFontSize(19, true)
                        .setForegroundColor(Color.WHITE)
                        .create()
                }
                centerContent.addView(tipsView)
                val tips2View = TextView(context).apply {
                    // bottomLayout is a FrameLayout, so this child takes FrameLayout.LayoutParams
                    // with a 12dp top margin.
                    layoutParams = FrameLayout.LayoutParams(-1, -2).apply {
                        topMargin = dpToPx(12)
                    }
                    gravity = Gravity.CENTER
                    SpanUtils.with(this)
                        .appendLine("可通过获取成长值方式重新提升等级")
                        .setFontSize(12, true)
                        .setForegroundColor(0xFF929292.toInt())
                        .create()
                }
                bottomLayout.addView(tips2View)
            }
        } else {
            // No level change: the bottom area is hidden and only the deducted score is shown.
            bottomLayout.setVisibleIf(false)
            // 变化数量
            val scoreView = ImageView(context).apply {
                // The 116x76dp image and the score text form a packed vertical chain, image top to
                // parent and bottom to text, text top to image and bottom to parent, so the pair
                // stays together and is centred vertically.
                layoutParams = ConstraintLayout.LayoutParams(dpToPx(116), dpToPx(76)).apply {
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    // The text view is referenced by id before it is added; the constraint
                    // resolves once both children are present.
                    bottomToTop = R.id.member_score_reduce_text_view
                    verticalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED
                }
                id = R.id.member_score_reduce_image_view
                setImageResource(R.drawable.icon_member_score_down)
            }
            headContent.addView(scoreView)

            // 减成长值数值
            val scoreReduceTextView = TextView(context).apply {
                layoutParams = ConstraintLayout.LayoutParams(-2, -2).apply {
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    topToBottom = R.id.member_score_reduce_image_view
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    verticalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED
                }
                id = R.id.member_score_reduce_text_view
                SpanUtils.with(this)
                    .appendLine("成长值-${changeData.score}")
                    .setFontSize(19, true)
                    .setForegroundColor(0xFFF7CA8E.toInt())
                    .create()
            }
            headContent.addView(scoreReduceTextView)
            // 提示
            val tipsView = TextView(context).apply {
                layoutParams = LinearLayout.LayoutParams(-1, -2).apply {
                    topMargin = dpToPx(15)
                }
                gravity = Gravity.CENTER
                SpanUtils.with(this)
                    .append("由于成长值未达到等级标准")
                    .setFontSize(19, true)
                    .setForegroundColor(Color.WHITE)
                    .appendLine()
                    .append("您的成长值已被扣除${changeData.score}")
                    .setFontSize(19, true)
                    .setForegroundColor(Color.WHITE)
                    .create()
            }
            centerContent.addView(tipsView)
        }
    }

    /**
     * Cancel and title return empty text, so only the OK button carries a label.
     */
    override fun getDefaultCancelText(): CharSequence = ""

    override fun getDefaultOkText(): CharSequence = "查看详情"


    override fun getDefaultTitle(): CharSequence = ""

    /**
     * The dialog is dismissed before MemberActivity is started with the dialog's context.
     */
    override fun onOkClick(view: View) {
        dismiss()
        MemberActivity.Navigator.start(context)
    }
}

/**
 * The function takes no context, so the background drawable is loaded through
 * AppController.getContext(); the colour setters receive R.color resource ids, not resolved
 * colours.
 */
private fun createChangeBuilder() = DialogBuilder().apply {
    // 背景图
    background = ContextCompat.getDrawable(AppController.getContext(), R.drawable.bg_1f1f1f_stroke_926f50_radius_13dp)
    // 标题颜色
    titleColor = R.color.white
    // 按钮背景
    setCancelBackgroundColor(R.color.mine_shaft)
    setOkBackgroundColor(R.color.m_info_layer_button_bg)
    // 按钮文字颜色
    setCancelTextColor(R.color.white)
    setOkTextColor(R.color.m_info_layer_button_text)
}
