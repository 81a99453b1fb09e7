/*
 * Shows wedding invitation cards in a horizontal list and lets the user pick, use or buy one for
 * the wedding named by the intent's weddingId. onIntentReceived stores weddingId and a preselected
 * bookingId, and initView makes the presenter calls. Of the presenter callbacks, only
 * showMemberList, showWeddingInvite and showRankUpdate act on their results. The first two fill
 * the shared fields and call refreshSelection, which redraws WeddingBookingView and sets the
 * confirm label. The confirm button sorts the selected card into VIP, free, owned, unavailable or
 * paid, and confirmPurchase either hands the card back over EventBus or asks before buying.
 */
package com.zenmelin.oao.module.relationship.ui

import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenmelin.oao.AppController
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.data.SimpleUser
import com.zenmelin.oao.http.result.GuardTargetValue
import com.zenmelin.oao.http.result.LoversResp
import com.zenmelin.oao.http.result.NestCheckCalendarInfo
import com.zenmelin.oao.http.result.NestCheckInfo
import com.zenmelin.oao.http.result.NestCheckTaskInfo
import com.zenmelin.oao.http.result.NestCheckTaskRefreshInfo
import com.zenmelin.oao.http.result.RelationshipBrief
import com.zenmelin.oao.http.result.ServerLoot
import com.zenmelin.oao.http.result.UserCoupleResult
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.relationship.adapter.WeddingBookingCardAdapter
import com.zenmelin.oao.module.relationship.view.WeddingBookingView
import com.zenmelin.oao.module.store.data.PropInfo
import com.zenmelin.oao.module.store.data.PropItemsSimple
import com.zenmelin.oao.module.wedding.data.WeddingInviteDetailResult
import com.zenmelin.oao.util.setDelayClickListener

import app.room.view.PropShopView
import app.room.view.RelationshipView
import app.couple.LoversPresenter
import app.relation.LoversDialogs
import org.greenrobot.eventbus.EventBus
import app.store.model.StoreGoodsCategory
import app.avatar.MetaDataManager
import app.model5.RelationListData
import app.base2.LifecycleView
import app.event2.BalanceNotEnoughEvent
import app.prop.PropItem
import app.store.PropUtils
import app.util2.ToastUtil
import userext.toSimpleUser
import app.relationship.WeddingBookVipDialogInit
import app.vip.VipDialogHelper

class SelectWeddingBookActivity : TitleBarMVPActivity<LifecycleView>(), RelationshipView {
    // UI组件声明
    private var recyclerView: RecyclerView? = null
    private var bookingView: WeddingBookingView? = null
    private var confirmButton: TextView? = null
    private var cardAdapter: WeddingBookingCardAdapter? = null

    // 业务数据
    private var propList: List<PropInfo>? = null
    /**
     * Name of the selected card. It starts from the intent and picks the initial card in
     * showMemberList, and refreshSelection overwrites it whenever a card is selected.
     */
    private var bookingId: String? = null
    private var weddingId: String? = null
    private var title: String? = null
    private var userOne: SimpleUser? = null
    private var userTwo: SimpleUser? = null
    /**
     * Wedding time in milliseconds shown on the booking view. It holds the current time until
     * showWeddingInvite supplies ts, and falls back to the current time when ts is null.
     */
    private var bookingTime: Long = AppController.get().getSystemCurrentTime()

    companion object {

    }

    override fun showMicInvites(message: String?, success: Boolean, data: List<*>?) {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_select_weddomg_bookingr
    }

    override fun createPresenter(): LifecycleView {
        return LoversPresenter(this)
    }

    /**
     * Either extra may be missing and stay null. A null bookingId then matches only a card whose
     * name is also null.
     */
    override fun onIntentReceived(intent: Intent, extras: Bundle?) {
        weddingId = intent.getStringExtra("weddingId")
        bookingId = intent.getStringExtra("bookingId")

    }

    override fun showCheckResult(success: Boolean, result: RelationListData?, message: String?) {

    }

    override fun showCheckCalendar(success: Boolean, result: NestCheckCalendarInfo?, message: String?) {

    }

    override fun showRelationBrief(success: Boolean, result: RelationshipBrief?, message: String?) {

    }

    override fun showTaskInfo(success: Boolean, result: NestCheckTaskInfo?, message: String?) {

    }

    override fun showNestCheck(success: Boolean, result: NestCheckInfo?, message: String?) {

    }

    override fun showGroupInvites(message: String?, success: Boolean, data: List<*>?) {

    }

    override fun showTaskRefresh(success: Boolean, result: NestCheckTaskRefreshInfo?, message: String?) {

    }

    override fun showLoverStatus(success: Boolean, message: String?) {

    }

    override fun showExpressData(express: LoversResp.ExpressData?, message: String?) {

    }

    override fun showPropResult(data: PropItemsSimple?, message: String?) {

    }

    override fun showRelationToggle(message: String?, success: Boolean) {

    }

    override fun showCoupleResult(coupleInfo: UserCoupleResult?, message: String?) {

    }

    override fun showLootResult(success: Boolean, loot: ServerLoot?, message: String?) {

    }

    override fun showRingExpress(success: Boolean, resp: PropItemsSimple?, result: LoversResp.ExpressRingData?, message: String?) {

    }

    override fun showNewRecords(records: List<*>?) {

    }

    override fun showCountResult(success: Boolean, count: Int, message: String?) {

    }

    override fun showRankResult(type: Int, message: String?, success: Boolean) {

    }

    override fun showRelationList(data: List<*>?) {

    }

    override fun showNotice(content: String?, isDelete: Boolean) {

    }

    override fun showGuardTarget(success: Boolean, result: GuardTargetValue?, message: String?) {

    }

    /**
     * On success it stores both users, the time and the text, then redraws with visible set to
     * true. A null result with success true leaves the users and title null and the time at now.
     */
    override fun showWeddingInvite(success: Boolean, result: WeddingInviteDetailResult?, message: String?) {
        if (success){
            userOne = result?.u1?.toSimpleUser()
            userTwo = result?.u2?.toSimpleUser()
            bookingTime = result?.ts ?: AppController.get().getSystemCurrentTime()
            title = result?.content

            // 更新预约视图显示
            refreshSelection(true)
        }else{
            showToast(message)
        }

    }

    override fun showMemberList(message: String?, success: Boolean, list: ArrayList<*>?) {
        if (success) {
            // The list is treated as PropInfo without a check, so an element of another type would
            // fail only when it is read.
            propList = list as List<PropInfo>?
            cardAdapter?.setNewData(propList)
            cardAdapter?.setNewData(propList)

            // 设置当前选中项
            val selectedIndex = propList?.indexOfFirst { bookingId == it.name } ?: -1
            cardAdapter?.selectedPosition = selectedIndex

            // 更新预约视图显示
            refreshSelection(true)
        }  else {
            showToast(message)
        }
    }

    override fun showLootList(success: Boolean, loot: List<ServerLoot>?, hasNext: String?, score: Int, message: String?) {

    }

    /**
     * Handles the buy result. On success it repeats initView's "invite_card" presenter call and
     * shows a toast. On failure, types 511, 512 and 513 also post BalanceNotEnoughEvent with that
     * type, and every failure toasts the server message.
     */
    override fun showRankUpdate(type: Int, message: String?, success: Boolean) {
        dismissLoading()
        if (success) {
            (getPresenter() as PropShopView?)?.showPropError("invite_card")
            showToast("购买成功")

        } else {
            when(type){
                511, 512, 513 ->{
                    EventBus.getDefault().post(BalanceNotEnoughEvent(type))
                }
            }
            ToastUtil.showToastWithDuration(0,message)
        }
    }

    override fun showCoupleList(friends: List<*>?) {

    }

    /**
     * Both calls go through the PropShopView cast, one with "invite_card" and one with weddingId,
     * which is null if the intent lacked it.
     */
    override fun initView() {
        (getPresenter() as PropShopView?)?.showPropError("invite_card")
        (getPresenter() as PropShopView?)?.showGiftSent(weddingId)
    }

    /**
     * cardAdapter is created here, and initListener needs it to exist: its safe calls skip both
     * listeners on a null adapter. If the layout has no recycleView, no adapter is made at all.
     */
    override fun initData() {
        // 初始化UI组件
        recyclerView = findViewById(R.id.recycleView)
        bookingView = findViewById(R.id.weddingBookingView)
        confirmButton = findViewById(R.id.btnSure)

        // 设置RecyclerView适配器
        recyclerView?.let { rv ->
            cardAdapter = WeddingBookingCardAdapter()
            rv.adapter = cardAdapter
            rv.layoutManager = LinearLayoutManager(rv.context).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
        }
    }

    override fun initListener() {
        // 卡片适配器点击事件
        cardAdapter?.setOnItemClickListener { _, _, position ->
            cardAdapter?.updateSelectedPosition(position)
            // Called without isAnim, so a click passes visible as false, unlike the true passed
            // after data loads.
            refreshSelection()
        }

        // 操作按钮事件
        confirmButton?.setDelayClickListener {
            // getOrNull keeps a selectedPosition of -1, or one past the end of the list, from
            // throwing. Such a position ends in the 未设置信纸 toast, the same as a card with no name.
            val currentItem = cardAdapter?.let { it.data.getOrNull(it.selectedPosition) }
            if (currentItem != null && !currentItem.name.isNullOrEmpty()) {
                // If there is no metadata for the card name, the click does nothing.
                val meta = MetaDataManager.getMetaById(currentItem.name)
                // price is the first reward's price parsed as an Int, or 0 when there is no reward
                // or the text is not a number. Only the else branch uses it: "300" gives 300 and a
                // confirm dialog, while "abc" gives 0 and a direct use.
                meta?.let { meta ->
                    val price = PropUtils.getRewardsOf(currentItem).getOrNull(0)?.price?.toIntOrNull() ?: 0

                    // Branch order matters. The VIP check runs before the free and owned checks.
                    // Any owned card (count > 0) is used before the Activities, Talroto and Lucky
                    // categories are looked at, so an owned card from those categories is still
                    // usable.
                    when {
                        meta.forVip -> {
                            // A user who fails isCanVip for meta.vipLevel gets the VIP dialog and
                            // the click ends there. Any other user uses the card at price 0.
                            if (!UserSession.getInstance().user.isCanVip(meta.vipLevel)) {
                                val init = WeddingBookVipDialogInit(this)
                                VipDialogHelper.showVipDialog(this, init)
                                return@setDelayClickListener
                            }

                            confirmPurchase(currentItem, 0)
                        }

                        currentItem.amount == StoreGoodsCategory.Free.code -> {
                            confirmPurchase(currentItem, 0)
                        }

                        currentItem.count > 0 -> {
                            confirmPurchase(currentItem, 0)
                        }

                        currentItem.amount == StoreGoodsCategory.Activities.code -> {
                            showToast("请柬不可用")
                        }

                        currentItem.amount == StoreGoodsCategory.Talroto.code -> {
                            showToast("请柬不可用")
                        }

                        currentItem.amount == StoreGoodsCategory.Lucky.code -> {
                            showToast("请柬不可用")
                        }

                        else -> {
                            confirmPurchase(currentItem, price)
                        }

                    }
                }

            }else{
                showToast("未设置信纸")
            }
        }
    }
    /**
     * Redraws the booking view from title, both users, bookingTime and the selected card's name,
     * passing isAnim as the view's visible flag. With no valid selection it still redraws, but
     * bookingId and the label keep their old values.
     */
    private fun refreshSelection(isAnim: Boolean = false){
        // 获取当前选中项
        val currentItem = cardAdapter?.let { it.data.getOrNull(it.selectedPosition) }

        bookingView?.bindBooking(
            content = title,
            bookUrl = currentItem?.name,
            leftUser = userOne,
            rightUser = userTwo,
            timeMs = bookingTime,
            visible = isAnim
        )

        currentItem?.let { item ->
            bookingId = currentItem?.name
            // The label follows the click branches: VIP, free and owned cards show "使用",
            // unowned Activities, Talroto and Lucky cards show "不可用", and the rest show "购买".
            val forVip = item.name?.let { MetaDataManager.getMetaById(it) }?.forVip == true
            confirmButton?.text = when {
                forVip || item.amount == StoreGoodsCategory.Free.code || item.count > 0 -> "使用"
                item.amount == StoreGoodsCategory.Activities.code || item.amount == StoreGoodsCategory.Talroto.code || item.amount == StoreGoodsCategory.Lucky.code -> "不可用"
                else -> "购买"
            }
        }
    }
    /**
     * A price of 0 means no payment: the card is posted as a PropItem on EventBus and the screen
     * closes. A positive price opens a confirm dialog whose OK listener is a
     * BuyWeddingBookListener for this item.
     */
    private fun confirmPurchase(item: PropInfo, price: Int) {
        var priceType = "海龟币"
        // The first reward's text picks the currency label, which stays 海龟币 when nothing matches
        // or there is no reward. Example: price 300 with text "20003" asks 确定花费300畅玩券,购买《name》吗.
        val rewards = PropUtils.getRewardsOf(item).firstOrNull()
        when(rewards?.text){
            "10000" -> priceType = "魅力币"
            "20003" -> priceType = "畅玩券"
            "19005" -> priceType = "纪念币"
        }
        if (price > 0) {
            LoversDialogs.showLoversAlertDialog(this,"确定花费${price}${priceType},购买《${MetaDataManager.getNameById(item.name)}》吗","确定","取消"){
                okListener = BuyWeddingBookListener(this@SelectWeddingBookActivity,item)
            }
        }else{
            EventBus.getDefault().post(PropItem(item))
            finish()
        }
    }

}
