/*
 * Lets the user pick a writing paper for a proposal and previews it with the recipient, message,
 * keepsake and surprise gift. start packs those four values into the Intent, and initView reads
 * them back and calls the presenter's showPropError with "writing_paper". showMemberList later
 * fills the horizontal card list and previews its first entry. The title bar's end button checks
 * the selected paper's metadata and store category, then payForPaper either shows a PropBuyDialog
 * listing the charges or calls showGiftAnimation directly. showRingExpress handles the outcome; on
 * success it posts a prop refresh through EventBus and shows a LoversExpressDialog.
 */
package com.zenmelin.oao.module.relationship.ui

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.avatar.MetaDataManager
import app.bag.UserBagManager
import app.base2.LifecycleView
import app.couple.LoversPresenter
import android.content.DialogInterface
import app.dialog.DialogDismissListener
import app.listener.CallbackRouter
import app.lovers.LoversExpressDialog
import app.lovers.PropBuyDialog
import app.model5.RelationListData
import app.prop.PropRefreshEvent
import app.relationship.WritingPaperVipDialogInit
import app.room.view.PropShopView
import app.room.view.RelationshipView
import app.store.PropUtils
import app.store.model.StoreGoodsCategory
import app.store.model.discountPrice
import app.store.model.discountType
import app.util2.ToastUtil
import app.vip.VipDialogHelper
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
import com.zenmelin.oao.module.gifts.data.GiftInfo
import com.zenmelin.oao.module.relationship.adapter.WritingPaperCardAdapter
import com.zenmelin.oao.module.relationship.view.WritingPaperView
import com.zenmelin.oao.module.store.data.PropInfo
import com.zenmelin.oao.module.store.data.PropItemsSimple
import com.zenmelin.oao.module.wedding.data.WeddingInviteDetailResult
import org.greenrobot.eventbus.EventBus

/**
 * Implements RelationshipView for a LoversPresenter; only showMemberList and showRingExpress have
 * bodies, and the other view callbacks are empty.
 */
class WritingPaperActivity : TitleBarMVPActivity<LifecycleView>(), RelationshipView {

    companion object {
        @JvmStatic
        fun start(context: Context, content: String?, marryUser: SimpleUser?, keepsake: PropItemsSimple?, surprise: GiftInfo?) {
            val intent = Intent(context, WritingPaperActivity::class.java)
            intent.putExtra("content", content)
            // marryUser, keepsake and surprise travel as extras and are read back with
            // getParcelableExtra in initView.
            intent.putExtra("marryUser", marryUser)
            intent.putExtra("keepsake", keepsake)
            intent.putExtra("surprise", surprise)
            context.startActivity(intent)
        }
    }

    var iconRecyclerView: RecyclerView? = null
    var writingPaperView: WritingPaperView? = null
    /**
     * Null until initData runs, so listeners bound in initListener need initData to have run
     * first.
     */
    var cardAdapter: WritingPaperCardAdapter? = null
    /**
     * Set from the presenter's list in showMemberList.
     */
    var props: List<PropInfo>? = null
    var marryUser: SimpleUser? = null
    var keepsake: PropItemsSimple? = null
    var surprise: GiftInfo? = null
    var content: String? = null

    override fun showMicInvites(msg: String?, success: Boolean, data: List<*>?) {}

    override fun initData() {
        iconRecyclerView = findViewById(R.id.iconRecycleView)
        writingPaperView = findViewById(R.id.writingPaperView)
        // The adapter is only created when the layout has the icon list view, which is laid out
        // horizontally.
        iconRecyclerView?.let {
            cardAdapter = WritingPaperCardAdapter()
            it.adapter = cardAdapter
            val lm = LinearLayoutManager(it.context)
            lm.orientation = LinearLayoutManager.HORIZONTAL
            it.layoutManager = lm
        }
    }

    override fun showNestCheck(success: Boolean, data: NestCheckInfo?, msg: String?) {}
    override fun showCoupleList(list: List<*>?) {}
    override fun showWeddingInvite(success: Boolean, data: WeddingInviteDetailResult?, msg: String?) {}
    override fun getLayoutId(): Int = R.layout.activity_writing_paper
    override fun showRelationList(list: List<*>?) {}
    override fun showTaskRefresh(success: Boolean, data: NestCheckTaskRefreshInfo?, msg: String?) {}
    override fun showRelationBrief(success: Boolean, data: RelationshipBrief?, msg: String?) {}
    override fun showGroupInvites(msg: String?, success: Boolean, data: List<*>?) {}
    override fun createPresenter(): LifecycleView = LoversPresenter(this)
    override fun showLootResult(success: Boolean, data: ServerLoot?, msg: String?) {}

    // Shows a purchase confirmation when the paper costs something or a surprise gift is attached
    fun payForPaper(propInfo: PropInfo, isFree: Boolean, amount: Int) {
        val surpriseGift = surprise
        // A dialog is needed when the paper is charged or a surprise gift is attached. With isFree
        // false and amount 30 the dialog shows; with isFree true and no surprise the request goes
        // straight to showGiftAnimation.
        if ((!isFree && amount > 0) || surpriseGift != null) {
            val buyDialog = PropBuyDialog(this)
            val buyItems = buyDialog.items
            val adapter = buyDialog.adapter

            // The paper row is added only when the paper costs something, so a free paper with a
            // surprise lists only the gift.
            if (!isFree && amount > 0) {
                val type = propInfo.discountType()
                // The listed price is the discounted price for the prop's discount type, not the
                // amount argument.
                val paperPrice = propInfo.discountPrice(type)
                val currency = PropUtils.getRewardsOf(propInfo)
                val paperCurrencyIcon = PropUtils.getCurrencyIcon(currency)

                // Quantity is fixed at 1, and the label "求婚信纸" marks the row as the proposal
                // paper.
                val item = PropBuyDialog.PropBuyItem(
                    propInfo.name,
                    "求婚信纸",
                    propInfo.desc,
                    1,
                    paperPrice,
                    paperCurrencyIcon
                )
                buyItems.add(item)
                adapter.notifyDataSetChanged()
            }

            surprise?.let { gift ->
                val rewards = PropUtils.parseRewardList(gift.extraInfo.price, "gift")
                val surpriseCurrencyIcon = PropUtils.getCurrencyIcon(rewards)

                val item = PropBuyDialog.PropBuyItem(
                    gift.id,
                    "求婚惊喜",
                    gift.name,
                    gift.amount,
                    gift.totalPrice,
                    surpriseCurrencyIcon
                )
                buyItems.add(item)
                adapter.notifyDataSetChanged()
            }

            // showGiftAnimation is called only once the user confirms. The final argument is 1 for
            // a free paper and 0 otherwise.
            buyDialog.setOkListener { _, _ ->
                val target = getPresenter() as PropShopView?
                target?.showGiftAnimation(
                    marryUser?.id,
                    content,
                    keepsake,
                    propInfo,
                    surprise,
                    if (isFree) 1 else 0
                )
            }
            buyDialog.show()
        } else {
            // With no charge and no surprise, the request goes out without a confirmation.
            val target = getPresenter() as PropShopView?
            target?.showGiftAnimation(
                marryUser?.id,
                content,
                keepsake,
                propInfo,
                surprise,
                if (isFree) 1 else 0
            )
        }
    }

    override fun showCheckResult(success: Boolean, data: RelationListData?, msg: String?) {}
    override fun showGuardTarget(success: Boolean, data: GuardTargetValue?, msg: String?) {}
    override fun showLoverStatus(success: Boolean, msg: String?) {}

    /**
     * The preview always passes true before isSelected, and passes null for the paper name when no
     * prop is given.
     */
    fun refreshPreview(isSelected: Boolean, propInfo: PropInfo?) {
        writingPaperView?.bindPaper(
            marryUser,
            content,
            keepsake?.metaId,
            propInfo?.name,
            surprise?.id,
            surprise?.amount,
            true,
            isSelected
        )
    }

    override fun showMemberList(msg: String?, success: Boolean, data: ArrayList<*>?) {
        if (success) {
            // Unchecked cast: a list whose elements are not PropInfo only fails when an element is
            // read as one.
            props = data as List<PropInfo>?
            cardAdapter?.setNewData(data)
            // Previews the first paper as selected, or null when the list is empty.
            refreshPreview(true, props?.getOrNull(0))
        } else {
            showToast(msg)
        }
    }

    override fun showTaskInfo(success: Boolean, data: NestCheckTaskInfo?, msg: String?) {}
    override fun showRelationToggle(msg: String?, success: Boolean) {}
    override fun showCheckCalendar(success: Boolean, data: NestCheckCalendarInfo?, msg: String?) {}

    override fun showRingExpress(success: Boolean, giftsSimple: PropItemsSimple?, tempRingData: LoversResp.ExpressRingData?, msg: String?) {
        if (success) {
            ToastUtil.showToastIfReady("求婚成功")
            // Posted on every success, even when no paper is selected below.
            EventBus.getDefault().post(PropRefreshEvent())

            // The selected card is looked up by selectedPosition. A null adapter or an
            // out-of-range position skips both the dialog and the loot update.
            cardAdapter?.let { adapter -> adapter.data.getOrNull(adapter.selectedPosition) as PropInfo? }?.let { propInfo ->
                val surpriseGift = surprise
                // The dialog receives the response msg, the keepsake's metaId, the paper name, and
                // the surprise gift's id and amount.
                val propBuyDialog = LoversExpressDialog(
                    this,
                    0,
                    true,
                    giftsSimple?.metaId,
                    msg,
                    marryUser,
                    propInfo.name,
                    surpriseGift?.id,
                    surpriseGift?.amount,
                    false,
                    tempRingData?.item
                )
                // Dismissal is routed through DialogDismissListener with this activity and 5.
                propBuyDialog.dismissListener = DialogInterface.OnClickListener { d, _ -> DialogDismissListener(this, 5).onDismiss(d) }
                propBuyDialog.show()

                // Loots from the response are applied only inside this branch, after the dialog is
                // shown.
                UserBagManager.applyLoots(tempRingData?.loots)
            }
        } else {
            // Falls back to "求婚失败" (proposal failed) when the server sends no message.
            showToast(msg ?: "求婚失败")
        }
    }

    override fun showCoupleResult(result: UserCoupleResult?, msg: String?) {}
    override fun showCountResult(success: Boolean, count: Int, msg: String?) {}
    override fun showRankUpdate(rank: Int, desc: String?, success: Boolean) {}
    override fun showNewRecords(list: List<*>?) {}
    override fun showNotice(notice: String?, success: Boolean) {}
    override fun showPropResult(data: PropItemsSimple?, msg: String?) {}
    override fun showLootList(success: Boolean, loots: List<ServerLoot>?, msg: String?, rank: Int, progress: String?) {}
    override fun showRankResult(rank: Int, desc: String?, success: Boolean) {}
    override fun showExpressData(expressionData: LoversResp.ExpressData?, msg: String?) {}

    override fun initView() {
        // Each extra may be null if start was given null for it.
        marryUser = intent.getParcelableExtra("marryUser")
        keepsake = intent.getParcelableExtra("keepsake")
        surprise = intent.getParcelableExtra("surprise")
        content = intent.getStringExtra("content")

        (getPresenter() as PropShopView?)?.showPropError("writing_paper")
    }

    override fun initListener() {
        // Card taps go through CallbackRouter with this activity and 19.
        cardAdapter?.setOnItemClickListener(CallbackRouter(this, 19))
        titleBar?.setEndPrimaryViewClickListener {
            // Uses the same selectedPosition lookup as showRingExpress; an empty list or an
            // out-of-range position gives null.
            val propInfo = cardAdapter?.let { adapter -> adapter.data.getOrNull(adapter.selectedPosition) as PropInfo? }

            // A paper whose name is null or empty is treated as unset.
            if (propInfo == null || propInfo.name.isNullOrEmpty()) {
                showToast("未设置信纸")
                return@setEndPrimaryViewClickListener
            }

            // Only the first reward's price is used: "520" gives 520, while a missing reward or a
            // non-numeric price gives 0.
            val price = PropUtils.getRewardsOf(propInfo).getOrNull(0)?.price?.toIntOrNull() ?: 0
            val meta = MetaDataManager.getMetaById(propInfo.name)
            // Metadata is looked up by the prop's name; without metadata the button does nothing.
            if (meta != null) {
                if (meta.forVip) {
                    val currentUser = UserSession.getInstance().user
                    // A VIP paper is sent as free once the user meets its vipLevel; otherwise the
                    // VIP dialog opens instead.
                    if (!currentUser.isCanVip(meta.vipLevel)) {
                        VipDialogHelper.showVipDialog(this, WritingPaperVipDialogInit(this))
                    } else {
                        payForPaper(propInfo, true, 0)
                    }
                } else {
                    val amount = propInfo.amount
                    // The checks run in order, so an amount matching the Free code wins over a
                    // positive count.
                    if (amount == StoreGoodsCategory.Free.code) {
                        // Free-category papers pass isFree false with amount 0. No paper row is
                        // shown, a dialog appears only for a surprise gift, and the final
                        // showGiftAnimation argument is 0.
                        payForPaper(propInfo, false, 0)
                    } else if (propInfo.count > 0) {
                        // A positive count sends the paper as free.
                        payForPaper(propInfo, true, 0)
                    } else if (amount == StoreGoodsCategory.Activities.code) {
                        // The Activities, Talroto and Lucky codes all stop with the same toast.
                        showToast("信纸不可用")
                    } else if (amount == StoreGoodsCategory.Talroto.code) {
                        showToast("信纸不可用")
                    } else if (amount == StoreGoodsCategory.Lucky.code) {
                        showToast("信纸不可用")
                    } else {
                        // Any other paper is charged the parsed price; a price of 0 leaves out the
                        // paper row.
                        payForPaper(propInfo, false, price)
                    }
                }
            }
        }
    }
}
