/*
 * Lets the user choose how many gifts a stranger must send before a private chat, from six preset
 * options or a custom amount typed into inputView, and reports the choice as a
 * UserResponse.ChatPriceInfo. Each preset's view tag holds "count:vipLevel". parseOptionTag reads
 * that tag, and selectOption applies it only if the user's VIP level is high enough, marking the
 * option's last child as selected. A seventh option toggles the enabled flag, which needs VIP
 * level 4. onViewCreated must fill the view fields before bindListeners and initData use them.
 */
package app.dialog3

import agreement.VipManager
import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import app.util2.DisplayUtil
import app.util2.ToastUtil
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.UserResponse
import com.zenmelin.oao.ktx.setClickDebounced
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setVisibleIf
import app.ui2.InputDialog

/**
 * 私聊条件设置对话框
 */
class PrivateChatConditionDialog (
        context: Context,
        private val initialCount: Int = 2, // 初始选中的个数
        private var enabled: Boolean = false, // 是否启用
        private var customInputSelected: Boolean = false, // 是否自定义输入
) : InputDialog(context) {

    // 数量条件
    private val optionIds = intArrayOf(R.id.option1, R.id.option2, R.id.option3, R.id.option4, R.id.option5, R.id.option6)
    private var optionViews: ArrayList<LinearLayoutCompat>? = null // 选项的View
    /**
     * Holds the last parsed tag, and onOkClick reads its vip part to choose between custom input
     * and the preset count.
     */
    private var selectedOption: Pair<Int, Int> = Pair(DEFAULT_COUNT, 0) // first: count, second: vip level
    // 自定义数量条件
    private var customOptionView: LinearLayoutCompat? = null
    /**
     * Called once when OK passes validation, then set to null on dismiss.
     */
    var onConditionSelected: ((UserResponse.ChatPriceInfo) -> Unit)? = null

    override fun getHeightRatio(): Float = 0.88f
    override fun getDefaultTitle(): CharSequence = "陌生人私聊你需要送你"
    override fun getDefaultContentLayoutId(): Int = R.layout.dialog_privacy_chat_condition

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)

        optionViews = optionIds.mapTo(ArrayList()) { view.findViewById(it) }
        customOptionView = view.findViewById(R.id.option7)
    }

    /**
     * Preset clicks pass fromUser true, so a refused option shows a toast and the custom option
     * opens the keyboard; the seventh option requests the opposite of the current enabled flag.
     */
    override fun bindListeners() {
        optionViews?.forEachIndexed {i, option ->
            option.setClickDebounced {
                selectOption(option, i ,true)
            }
        }
        customOptionView?.setClickDebouncedDelay(350) {
            setCustomSelected(!enabled, true)
        }
    }

    /**
     * Restores the earlier choice without toasts or keyboard. With customInputSelected it picks
     * the option whose vip part is 5 and fills the input with initialCount. Otherwise it picks the
     * first option whose count equals initialCount; for example, 10 matches a tag such as "10:1".
     */
    override fun initData() {
        optionViews?.let { options ->
            var first = false
            for ((i, option) in options.withIndex()) {
                val opt = parseOptionTag(i)
                if (customInputSelected) {
                    if (opt.second == 5) {
                        inputView?.setText(initialCount.toString())
                        inputView?.setSelection(initialCount.toString().length)
                        selectOption(option, i, false)
                        first = true
                        break
                    }
                } else {
                    if (opt.first == initialCount) {
                        selectOption(option, i, false)
                        first = true
                        break
                    }
                }
            }
            // No tag matched, so fall back to a default selection. The first view is highlighted,
            // and its tag is read from index 0.
            if (!first) {
                options.firstOrNull()?.let { selectOption(it, 0, false) }
            }
        }

        // Shows the saved enabled flag on the seventh option; below VIP level 4 the mark is left
        // as it is, with no toast.
        setCustomSelected(enabled, false)
    }

    /**
     * 解析选项的标签
     * @return Pair(count, vipLevel)
     */
    private fun parseOptionTag(index: Int): Pair<Int, Int> {
        // For example, "10:2" gives (10, 2). A missing String tag gives (0, 0), and a tag without
        // a colon throws on parts[1] and gives (DEFAULT_COUNT, 0).
        try {
            val option = optionViews?.get(index)
            val tag = (option?.tag as? String) ?: return Pair(0, 0)
            val parts = tag.split(":")
            val count = parts[0].toInt()
            val vipLevel = parts[1].toInt()
            return Pair(count, vipLevel)
        } catch (e: Exception) {
            return Pair(DEFAULT_COUNT, 0)
        }
    }

    private fun setCustomSelected(sel: Boolean, fromUser: Boolean) {
        val option = customOptionView ?: return
        val vipLevel = if (VipManager.isVip) VipManager.vipLevel else 0
        // Only level 4 or above changes enabled; non-VIP users count as level 0.
        if (vipLevel >= 4) {
            (option.getChildAt(option.childCount.dec()) as? AppCompatImageView)?.isSelected = sel
            enabled = sel
        } else if (fromUser) {
            ToastUtil.showToastIfReady("VIP等级不够，无法选中")
        }
    }

    private fun selectOption(option: LinearLayoutCompat, index: Int, fromUser: Boolean) {
        selectedOption = parseOptionTag(index)
        // 检查VIP权限
        val vipLevel = if (VipManager.isVip) VipManager.vipLevel else 0
        // An option is allowed when the user's level is at least the tag's vip part, so level 3
        // may pick "20:3" but not "50:4".
        if (vipLevel >= selectedOption.second) {
            DisplayUtil.hideSoftInputFor(context, inputView)
            // Clears every check mark first, so only one preset shows as selected.
            optionViews?.forEach {
                val check = it.getChildAt(it.childCount.dec()) as? AppCompatImageView ?: return@forEach
                check.isSelected = false
            }
            (option.getChildAt(option.childCount.dec()) as? AppCompatImageView)?.isSelected = true
            // A count of -1 marks the custom option: the input is shown only for it, and the
            // keyboard opens only on a real tap.
            val isCustom = selectedOption.first == -1
            inputView?.setVisibleIf(isCustom)
            if (isCustom && fromUser) {
                DisplayUtil.showSoftInput2(context, inputView)
            } else {
                DisplayUtil.hideSoftInputFor(context, inputView)
            }
        } else if (fromUser) {
            ToastUtil.showToastIfReady("VIP等级不够，无法选中")
        } else {
            optionViews?.firstOrNull()?.let { selectOption(it, 1, false) }
        }
    }

    /**
     * For example, input "50" sends ChatPriceInfo(50, true, enabled), while "0" or text that is
     * not a number parses to 0 and is rejected, leaving the dialog open.
     */
    override fun onOkClick(view: View) {
        var customCount = 0
        customInputSelected = false
        if (selectedOption.second == 5) {
            // 自定义输入
            customCount = inputView?.text?.toString()?.toIntOrNull() ?: 0
            if (customCount <= 0) {
                ToastUtil.showToastIfReady("数量必须>0")
                return
            }
            if (customCount > 9999) {
                ToastUtil.showToastIfReady("数量必须<9999")
                return
            }
            customInputSelected = true
        } else {
            customInputSelected = false
            customCount = selectedOption.first
        }
        // 回调
        onConditionSelected?.invoke(UserResponse.ChatPriceInfo(customCount, customInputSelected, enabled))
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onConditionSelected = null
        optionViews = null
    }

    companion object {
        private const val DEFAULT_COUNT = 2
    }
}
