/*
 * Holds purchase helpers and some process-wide state for callers. Price labels are built by
 * measuring text in width units, cutting it to a budget left after icons and appending icons
 * through SpanUtils. A story detail request runs on the io scheduler and, on the main thread,
 * opens ScriptPayDialog on the top live activity. A separate notice tells a player they left their
 * seat.
 */
package app.game.story3

import com.zenmelin.oao.ktx.dpToPx
import android.widget.TextView
import app.util.AppUtils
import app.callback.BlacklistCallback
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.StoryListResponse
import com.zenmelin.oao.manager.ActivityStack
import com.zenmelin.oao.util.DialogUtils
import com.blankj.utilcode.util.SpanUtils
import com.zenmelin.wolf.common.protocol.Oao
import app.net.ApiClient
import app.story.DismissDialogListener
import app.game.story2.ScriptPayDialog
import app.util2.ToastUtil
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * 付费剧本相关的工具方法
 */
object ScriptPurchaseHelper {

    /**
     * 购买类型
     */
    enum class PurchaseType {
        BUY,
        UP
    }

    /**
     * Process-wide mutable state; no code in this object reads or writes these three fields.
     */
    var pendingAction: Oao.COaoAction? = null

    var pendingStoryId: String? = null

    var purchased = false

    /**
     * 按可用宽度截断文本，并在其后追加图标
     */
    fun drawPriceText(
        label: TextView,
        priceText: CharSequence?,
        checked: Boolean = false,
        suffixResId: Int = 0,
        selected: Boolean = false,
        vipFree: Boolean = true,
        maxCharacters: Int = 12
    ) {
        // Worked budget for the defaults: 12 characters give 24 units. With suffixResId 1 and
        // vipFree, 7 units go to icons, and selected takes 3 more, leaving 14.
        var maxUnitCount = maxCharacters * 2

        // 图标占用的宽度
        val priceWidth = if (suffixResId == 1) {
            if (vipFree) 3 + 4 else 3
        } else {
            0
        }
        maxUnitCount -= if (selected) priceWidth + 3 else priceWidth

        // A null or empty text measures 0 units and is never cut.
        val textUnitCount = calculateTextUnitCount(priceText)
        val displayText = privateEntrySuppress(priceText, maxUnitCount, textUnitCount)

        val spanUtils = SpanUtils.with(label)
        // A null text becomes an empty string, so only icons are shown.
        spanUtils.append(displayText ?: "")

        if (suffixResId == 1) {
            spanUtils.appendSpace(dpToPx(3))
            // checked fills the purchased slot of priceIconRes, so a checked label gets icon_yigou
            // and others get icon_jinxuan.
            spanUtils.appendImage(priceIconRes(checked, false, false, suffixResId), 2)
        }

        if (selected) {
            spanUtils.appendSpace(dpToPx(7))
            spanUtils.appendImage(R.drawable.icon_tuijian, 2)
        }

        if (suffixResId == 1 && vipFree) {
            spanUtils.appendSpace(dpToPx(7))
            spanUtils.appendImage(R.drawable.icon_vipfree2, 2)
        }

        // Because SpanUtils was bound to the label, create sets the built spans as the label's
        // text.
        spanUtils.create()
    }

    /**
     * 计算文本宽度单位：ASCII 字符计 1，其余字符计 2
     */
    private fun calculateTextUnitCount(text: CharSequence?): Int {
        if (text.isNullOrEmpty()) return 0

        var units = 0
        for (i in 0 until text.length) {
            val charCode = text[i].code
            // Counts per UTF-16 char, e.g. "ab中" gives 1+1+2 = 4. A character outside the BMP uses
            // two chars and counts 4.
            units += if (charCode < 128) {
                1
            } else {
                2
            }
        }
        return units
    }

    /**
     * 文本宽度超过上限时，截断文本并添加省略号
     */
    private fun privateEntrySuppress(
        original: CharSequence?,
        maxLength: Int,
        currentLength: Int
    ): CharSequence? {
        // Null input and text within the budget pass through unchanged.
        return if (original == null || currentLength <= maxLength) {
            original
        } else {
            // Keeps half the budget in chars, as if each took 2 units, e.g. budget 14 keeps 7
            // chars plus "...". ASCII text therefore keeps fewer chars than would fit.
            val halfMaxLength = maxLength / 2
            original.take(halfMaxLength).toString() + "..."
        }
    }

    /**
     * 根据不同条件返回对应的图标资源ID
     */
    fun priceIconRes(
        purchased: Boolean,
        flag3: Boolean,
        checked: Boolean,
        suffixResId: Int
    ): Int {
        // Order matters: checked with flag3 wins over purchased, and any unmatched case gets
        // icon_jinxuan.
        return when {
            checked && flag3 -> R.drawable.icon_zx2
            purchased -> R.drawable.icon_yigou
            suffixResId == 1 -> R.drawable.icon_jinxuan
            else -> R.drawable.icon_jinxuan
        }
    }

    /**
     * 列表中包含当前用户时返回 true
     */
    fun hasPaidItem(items: List<String>): Boolean {
        // Stops at the first id matching the current user; an empty list returns false.
        for (userId in items) {
            if (AppUtils.isCurrentUserId(userId)) return true
        }
        return false
    }

    /**
     * 获取剧本详情，成功后在栈顶页面弹出付费对话框
     */
    fun loadPurchaseDetail(
        storyId: String?,
        purchaseType: PurchaseType,
        callback: BlacklistCallback<Boolean>
    ) {
        // The network call runs on the io scheduler and results are handled on the main thread.
        ApiClient.getApiService().getStoryDetail(storyId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result ->
                    if (result.isSuccess()) {
                        // Assumes a successful result's data is a StoryListResponse; any other
                        // type throws in the success handler.
                        val data = result.data as StoryListResponse
                        val activity = ActivityStack.getInstance().topBaseActivity
                        // Without a live top activity the success is dropped and the callback
                        // never receives a result.
                        if (activity != null && !activity.isFinishing) {
                            val dialog = ScriptPayDialog(activity, purchaseType, data)
                            // Confirming the dialog runs BuyCouponAction, which holds the caller's
                            // callback.
                            dialog.onConfirm = BuyCouponAction(callback)
                            dialog.show()
                        }
                    } else {
                        // A failed result only shows its message; the callback is not invoked.
                        ToastUtil.showShortToast(result.msg)
                    }
                },
                PurchaseErrorHandler()
            )
    }

    /**
     * 提示用户当前房间为精选汤，只有已购用户才能参与游戏
     */
    fun showLeaveSeatDialog() {
        val activity = ActivityStack.getInstance().topBaseActivity
        // The notice is skipped when no live top activity exists.
        if (activity != null && !activity.isFinishing) {
            DialogUtils.createAlertDialog(
                activity, false,
                "已离座", "当前房间为精选汤，只有已购用户才能参与游戏",
                "确定", "", DismissDialogListener(11), null
            )
        }
    }
}
