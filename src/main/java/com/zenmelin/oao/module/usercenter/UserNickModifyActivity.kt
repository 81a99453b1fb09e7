/*
 * Runs the nickname edit screen. initView fetches the user's nickname-change terms on an IO thread
 * and delivers them on the main thread. onNickModified stores whether a free change is left, the
 * rename card count and the coin price, then unlocks submitting. Submitting either sends the new
 * nickname straight to the presenter or first shows a cost confirmation dialog. The update's
 * outcome comes back through onLootLoaded, which on success refreshes cached and session state and
 * then returns the result.
 */
package com.zenmelin.oao.module.usercenter

import app.image3.SpanImageUtils
import com.zenmelin.oao.ktx.dpToPx
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.TextView
import app.net.ApiClient
import com.zenmelin.oao.R
import com.zenmelin.oao.base.BaseActivity
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.ModifyNickInfo
import com.zenmelin.oao.http.result.ServerLoot
import com.zenmelin.oao.manager.PrivilegeManager
import com.zenmelin.oao.manager.UserCellCache
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.util.AppHelper
import com.zenmelin.oao.util.DialogUtils
import com.blankj.utilcode.util.SpanUtils
import com.zenmelin.oao.util.TextIconUtil
import app.contract.NickView
import app.dialog2.DismissClickListener
import app.dialog2.NickModifyClickListener
import app.dialog2.OptionItem
import app.event2.NickChangedEvent
import usercenter.UserInfoCallback
import usercenter.LoadFailureCallback
import usercenter.UserProfilePresenter
import app.chat.im.ImManager
import app.util2.DisplayUtil
import org.greenrobot.eventbus.EventBus
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class UserNickModifyActivity : InputFiledEditActivity(), NickView {

    override fun getLayoutId(): Int = R.layout.activity_user_name_edit

    override fun releaseResources() {
        presenter.onDetach()
        super.releaseResources()
    }
    
    /**
     * Built with this activity as its view. Detached in releaseResources before the base cleanup,
     * and holds the disposable of the fetch started in initView.
     */
    val presenter = UserProfilePresenter(this)
    var freeModifyAvailable = false
    var renameCardCount = 0
    var tipView: TextView? = null
    var dataLoaded = false  // 标记数据是否已加载
    /**
     * Only shown in the coin confirmation dialog. Submitting stays blocked until the server
     * response has set dataLoaded.
     */
    var nickPrice = 300     // 昵称价格，从服务器获取

    override fun initData() {
        super.initData()
        tipView = findViewById(R.id.tipView)
    }

    /**
     * Every branch returns true, so this method alone decides how a submit proceeds. It sends the
     * nickname directly, asks for confirmation, or refuses while the terms are still loading.
     */
    override fun shouldBlockSubmit(view: View): Boolean {
        // 数据未加载完成，不允许提交
        if (!dataLoaded) {
            showToast("数据加载中...")
            return true
        }
        // 免费修改可用时直接修改，无需确认弹窗
        if (freeModifyAvailable) {
            showLoading()
            presenter.updateContent(inputView?.text.toString())
            return true
        }
        // 有改名卡或需要使用金币，弹出确认弹窗
        if (renameCardCount > 0 || !freeModifyAvailable) {
            showConfirmDialog()
            return true
        }
        return true
    }

    /**
     * Builds the cost line from an icon and an amount. With at least one card it shows the card
     * icon and "1". Otherwise it shows the coin icon and nickPrice, for example 300. Confirmation
     * is handled by NickModifyClickListener with mode 0.
     */
    fun showConfirmDialog() {
        val name = inputView?.text.toString()
        val regexTips = """
            将昵称修改为 "$name"
        """.trimIndent()
        val builder = SpanUtils()
        if (renameCardCount > 0) {
            SpanImageUtils.addImageSpan(builder, R.drawable.icon_gmk, 2, dpToPx(22), dpToPx(29))
            builder.appendSpace(dpToPx(5))
            builder.append("1")
        } else {
            SpanImageUtils.addImageSpan(builder, R.drawable.icon_jinbi_sy, 0, dpToPx(22), dpToPx(23))
            builder.appendSpace(dpToPx(5))
            builder.append("$nickPrice")
        }
        val costText = builder.create()
        val dlg = DialogUtils.createCancelDialog(this, "提示", regexTips, costText, NickModifyClickListener(this, 0))
        if (renameCardCount > 0) {
            // Only in the card case does the OK button's text sit at the bottom centre, aligned
            // with the taller card icon.
            dlg.findViewById<TextView>(R.id.alert_btn_ok)?.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        }
    }

    override fun onLootLoaded(result: Result<ServerLoot>?, desc: String?) {
        dismissLoading()
        if (result != null && result.isSuccess()) {
            UserCellCache.getInstance().apply {
                val uid = UserSession.getInstance().getUserId()
                if (uid != null) {
                    // Drops the current user's entry from the cache, which still holds the old
                    // nickname. If there is no user id, the cache is left as it is.
                    this.userCells.remove(uid)
                }
            }
            if (!PrivilegeManager.isInfoCompleted) {
                PrivilegeManager.requestCompleteStatus()
            }

            EventBus.getDefault().post(NickChangedEvent())
            DisplayUtil.hideSoftInput(this)
            ImManager.InstanceHolder.instance.loginHelper.freeModyNickContent(inputView?.text.toString())
            // Wraps the single returned balance in a list. When data is null, the balance update
            // is skipped.
            val lootList = result.data?.let { listOf(it) }
            if (!lootList.isNullOrEmpty()) {
                AppHelper.updateLootBalances(lootList)
            }

            showToast(desc ?: "修改成功")
            submitResult()
        } else {
            val code = result?.code
            val loot = TextIconUtil
            // These three codes mean there is not enough currency. Instead of a toast, they open a
            // buy prompt that uses listener mode 1.
            if (code == 511 || code == 512 || code == 513) {
                DialogUtils.createAlertDialog(this,
                    false,
                    "提示",
                    "货币不足，请先购买",
                    "去购买",
                    "取消",
                    NickModifyClickListener(this, 1),
                    DismissClickListener(1)
                )
            } else {
                showToast(desc)
            }
        }
    }

    override fun onNickModified(result: Result<ModifyNickInfo>?, desc: String?) {
        // Set even when the request fails, but the failure branch then closes the screen.
        dataLoaded = true  // 标记数据加载完成
        if (null != result && result.isSuccess() && null != result.data) {
            // 免费使用次数
            freeModifyAvailable = result.data.freeTimes > 0
            // 改名卡数量
            renameCardCount = result.data.cardCount
            // 昵称价格，从服务器获取
            nickPrice = result.data.priceOfCoin
            tipView?.text = "每月可免费修改一次昵称，后续修改昵称优先消耗改名卡（改名卡剩余：${renameCardCount}）"
        } else {
            showToast(desc ?: "请求获取失败，请稍候重试！")
            // The check stops finish from being called on a screen that is already closing or
            // destroyed.
            if (!isFinishing && !isDestroyed) finish()
        }
    }

    override fun initView() {
        super.initView()
        presenter.addDisposable(
            ApiClient.getRankApi().getNickInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UserInfoCallback(presenter), LoadFailureCallback(presenter))
        )
    }

    companion object {
        /**
         * Opens the editor for a result. The request carries a title, a limit of 10, a pattern
         * matching any character other than ASCII letters, digits and common CJK ideographs, a
         * hint text, and the current nickname as the subtitle.
         */
        fun start(activity: BaseActivity, nick: CharSequence?, requestCode: Int) {
            val request = OptionItem("编辑用户名", 10).apply {
                this.remark = "[^a-zA-Z0-9\u4e00-\u9fa5]"
                this.desc = "昵称不得超过10个字"
                this.subtitle = nick?.toString()
            }
            val intent = Intent(activity, UserNickModifyActivity::class.java).apply {
                this.putExtra("request", request)
            }
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
