/*
 * Dialog where the user picks one of three level-purchase cards, previews the rewards that
 * purchase would unlock, and starts payment for it. onViewCreated requests the product list on an
 * IO thread and hands the results to a presenter built with this dialog as its ListLoadCallback,
 * so the list arrives in onLoaded. onLoaded tags each card with a Products and selects the first
 * card. selectLevel reads TalroToCache's current level, reward list and purchase flag to rebuild
 * the reward grid, and stores the chosen card in selectedView. onOkClick reads that card's tag to
 * build a PayRequest, and on a successful payment it posts PurchaseSuccessEvent and dismisses.
 */
package app.talroto

import com.zenmelin.oao.ktx.dpToPx
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.enjoy.ListLoadCallback
import app.enjoy.RewardsErrorConsumer
import app.enjoy.RewardsSuccessConsumer
import app.enjoy.TalroToCache
import app.enjoy.TalroToPresenter
import app.event2.PurchaseSuccessEvent
import app.net.ApiClient
import app.util2.ToastUtil
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.PropEx
import com.zenmelin.oao.http.result.Products
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.ActivityStack
import com.zenmelin.oao.module.payment.PayRequest
import com.zenmelin.oao.module.payment.PaymentMethodDialog
import com.zenmelin.oao.module.talroto.dialog.TalroToPurchaseLevelAdapter
import com.blankj.utilcode.util.SpanUtils
import app.ui2.AlertDialog2
import app.ui2.DialogBuilder
import msgutil.MessageUtils
import payment.RedPocketType
import kotlin.math.max
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.EventBus

/**
 * 购买畅玩卡等级对话框
 */
class TalroToPurchaseLevelDialog(
    context: Context,
    builder: DialogBuilder? = null,
    style: Int = -1
) : AlertDialog2(context, builder, style), ListLoadCallback {

    var recyclerView: RecyclerView? = null
    var layoutManager: GridLayoutManager? = null
    var emptyView: View? = null
    var level1View: ViewGroup? = null
    var level10View: ViewGroup? = null
    var level50View: ViewGroup? = null
    var tipView: TextView? = null

    /**
     * The card last passed to selectLevel; its tag holds the Products that onOkClick pays for, and
     * while it is null the OK button does nothing.
     */
    var selectedView: View? = null
    val adapter = TalroToPurchaseLevelAdapter(dialogWidth)
    val presenter = TalroToPresenter(rewardsCallback = this)

    override fun getDefaultTitle(): CharSequence {
        return "购买畅玩卡等级"
    }

    override fun getDefaultContentLayoutId(): Int {
        return R.layout.dialog_talroto_purchase_level
    }

    override fun isFullWidth(): Boolean {
        return false
    }

    override fun getDefaultOkText(): CharSequence {
        return "购买"
    }

    override fun getDefaultCancelText(): CharSequence? = null

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        okButton?.minWidth = dpToPx(183)
        tipView = findView(R.id.tipView) as TextView?
        recyclerView = findView(R.id.recyclerView) as RecyclerView?
        val contentView = findView(R.id.contentView) as ViewGroup?
        emptyView = findView(R.id.emptyView)
        level1View = findView(R.id.level_1) as ViewGroup?
        level10View = findView(R.id.level_10) as ViewGroup?
        level50View = findView(R.id.level_50) as ViewGroup?
        recyclerView?.layoutManager = GridLayoutManager(context, 4).also { layoutManager = it }
        recyclerView?.adapter = adapter
        // Results are observed on the main thread because the callbacks end up updating views;
        // registering the disposable with the presenter ties the request to it.
        presenter.addDisposable(ApiClient.getGameApi().getEnjoyProducts()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                RewardsSuccessConsumer(presenter),
                RewardsErrorConsumer(presenter)
            ))
    }

    override fun bindListeners() {
        // The number passed is how many levels the card adds, and selectLevel adds it to the
        // cached level; clicks are debounced by 350 ms.
        level1View?.setClickDebouncedDelay(350L) { selectLevel(1, it) }
        level10View?.setClickDebouncedDelay(350L) { selectLevel(10, it) }
        level50View?.setClickDebouncedDelay(350L) { selectLevel(50, it) }
    }

    override fun onOkClick(view: View) {
        // The tag is set only by bindLevelCard, so if products have not loaded the tag is not a
        // Products and the click is ignored.
        val productTag = selectedView?.tag
        if (productTag is Products) {
            val payRequest =
                PayRequest(productTag.productId, productTag.price.toFloat(), RedPocketType.DEFAULT)
            val paymentMethodDialog = PaymentMethodDialog.newInstance(payRequest).apply {
                setGravity(Gravity.BOTTOM)
                // onResult true shows a success toast, broadcasts PurchaseSuccessEvent and closes
                // this level dialog; false only shows a failure toast.
                onResult = {
                    if (it) {
                        ToastUtil.showToastIfReady("购买成功")
                        EventBus.getDefault().post(PurchaseSuccessEvent())
                        this@TalroToPurchaseLevelDialog.dismiss()
                    } else {
                        ToastUtil.showToastIfReady("购买失败")
                    }
                }
                paymentPresenter.rechargeTitle = "购买畅玩卡等级"
            }
            // The payment sheet appears only when the top activity is an AppCompatActivity, using
            // the productId as the fragment tag.
            val activity = ActivityStack.getInstance().topBaseActivity
            if (activity is AppCompatActivity) {
                paymentMethodDialog.show(activity.supportFragmentManager, productTag.productId)
            }
        }
    }

    fun selectLevel(value: Int, card: View) {
        // All three cards are reset first so exactly one card carries the selected background
        // afterwards.
        level1View?.setBackgroundResource(R.drawable.bg_normal_card_2f2f2f_unselected)
        level10View?.setBackgroundResource(R.drawable.bg_normal_card_2f2f2f_unselected)
        level50View?.setBackgroundResource(R.drawable.bg_normal_card_2f2f2f_unselected)
        card.setBackgroundResource(R.drawable.bg_normal_card_2f2f2f_selected)
        selectedView = card

        val productTag = card.tag
        if (productTag is Products) {
            // The price is truncated by toInt, so 29.9 shows as "¥29 购买".
            okButton?.text = "¥${productTag.price?.toInt()} 购买"
        }

        // Target level is the current level plus the card's value, e.g. level 5 with the 10 card
        // gives 15.
        val curLevel = TalroToCache.level
        val newLevel = curLevel + value
        val span = SpanUtils().apply {
            append("购买后升至")
            append(newLevel.toString())
            // SpanUtils applies this colour to the most recent append, so only the level number is
            // highlighted.
            setForegroundColor(Color.parseColor("#F8E155"))
            append("级，可以获得以下奖励")
        }
        tipView?.text = span.create()

        // Rewards from the right-hand list are counted only when this flag is true; left-hand
        // rewards are counted either way.
        val isPurchased = TalroToCache.levelCached
        val FILTER = StateFilter
        val props = TalroToCache.rewardsList
            .filter {
                // Rewards from the level after the last rewarded one up to the target, inclusive.
                // For example, level 5 and newLevel 15 gives levels 6..15.
                val initialLevel = TalroToCache.level + 1
                it.level in initialLevel..newLevel
            }
            .flatMap { reward ->
                val left = reward.left
                // A left reward adds its single prop only when it exists, is not excluded by
                // MessageUtils and its count passes StateFilter.
                val leftProps = if (left != null && MessageUtils.isExcluded(left).not() && FILTER(left.count)) {
                    listOf(left.prop)
                } else {
                    emptyList()
                }
                val right = reward.right
                val rightProps = if (isPurchased && right.isNullOrEmpty().not()) {
                    // Each right-hand entry must pass the same two checks, and every entry that
                    // passes is expected to carry a non-null prop.
                    right!!.filter { FILTER(it.count) && MessageUtils.isExcluded(it).not() }
                        .map { it.prop!! }
                } else {
                    emptyList()
                }
                leftProps + rightProps
            }
            .filterNotNull()
            .groupBy { it.id }
            .entries
            .map {
                // Any amount of -1 makes the merged amount -1, otherwise amounts add up, e.g. 2
                // and 3 give 5 while 2 and -1 give -1.
                val amount =
                    if (it.value.any { it.amount == -1 }) -1 else it.value.sumBy { it.amount }
                PropEx(it.key).apply { this.amount = amount }
            }

        // Ten per level above whichever is higher, the current level or rewardCount, e.g. level 5,
        // rewardCount 8 and target 15 give (15 - 8) * 10 = 70; zero or negative adds nothing.
        val coinCount =
            (newLevel - max(curLevel, TalroToCache.rewardCount)) * 10
        val finalProps = if (coinCount > 0) {
            val coinProp = props.firstOrNull { it.id == "20003" }
            if (coinProp != null) {
                // Mutates the existing PropEx in place, so props itself is returned.
                coinProp.amount += coinCount
                props
            } else {
                props.toMutableList().apply {
                    add(PropEx("20003").apply { amount = coinCount })
                }
            }
        } else {
            props
        }

        val size = finalProps.size
        // For 1 to 3 items the column count equals the item count so the row is filled, e.g. 2
        // items give 2 columns; 0 or 4 and more use 4.
        layoutManager?.spanCount = if (size >= 4 || size == 0) 4 else size
        adapter.setNewData(finalProps.toMutableList<Any>())
        // Left padding shrinks as the item count grows; for 0 or 1 items the previous padding is
        // left as it was.
        if (size == 2) {
            recyclerView?.setPadding(dpToPx(20), 0, 0, 0)
        } else if (size == 3) {
            recyclerView?.setPadding(dpToPx(15), 0, 0, 0)
        } else if (size > 3) {
            recyclerView?.setPadding(dpToPx(8), 0, 0, 0)
        }
        // Assumes the RecyclerView sits in a FrameLayout; up to three items are centred both ways,
        // more are pinned to the top and centred horizontally.
        if (size in 1..3) {
            (recyclerView?.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.CENTER
        } else if (size > 0) {
            (recyclerView?.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        }
        emptyView?.setVisibleIf(size == 0)
        recyclerView?.setVisibleIf(size > 0)
    }

    override fun onLoaded(success: Boolean, list: List<Products>?) {
        // Only the first three products are bound, in order, to the 1, 10 and 50 cards, and any
        // extra products are ignored; on failure or an empty list the dialog is left unchanged.
        if (success && list.isNullOrEmpty().not()) {
            list?.forEachIndexed { index, products ->
                when (index) {
                    0 -> bindLevelCard(level1View, products)
                    1 -> bindLevelCard(level10View, products)
                    2 -> bindLevelCard(level50View, products)
                }
            }
            // Selecting the first card right after binding fills in the OK price text and the
            // reward preview without a click.
            selectLevel(1, level1View!!)
        }
    }

    companion object {
        /**
         * Stores the product on the card for selectLevel and onOkClick, and shows its tag text in
         * the card's second child when that child is a TextView; the label is hidden when the tag
         * is null or empty.
         */
        fun bindLevelCard(group: ViewGroup?, products: Products) {
            group?.tag = products
            val chidAt = group?.getChildAt(1)
            val view = if (chidAt is TextView) chidAt else null
            view?.apply {
                text = products.tag
                setVisibleIf(products.tag.isNullOrEmpty().not())
            }
        }
    }
}
