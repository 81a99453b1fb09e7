/*
 * Bottom-sheet dialog that lets the user set up an auction: pick one reward content, one starting
 * bid gift and, optionally, a feedback gift with an amount. The auction data comes from the "data"
 * argument and fills two list adapters, each tracking a single selected position. Picking a
 * feedback gift goes through giftSelectCallback, which the owner answers by calling the supplied
 * handler, and showBackGift stores the result. Confirm checks the selections, passes them to
 * confirmCallback as a ConformData and closes the dialog, and both callbacks are cleared on
 * dismiss.
 */
package app.live.auction

import app.adapter.AdapterClickHelper
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import app.avatar.loadImage
import app.base.BaseBottomSheetDialogFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.base.BaseActivity
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setItemClickDebounced
import com.zenmelin.oao.module.game.live.auction.AuctionGift
import com.zenmelin.oao.module.game.live.auction.AuctionInfoData
import com.zenmelin.oao.module.game.live.auction.AuctionReward
import com.zenmelin.oao.module.gifts.data.GiftActionInfo
import app.util.MessageUtils
import app.binding.LiveAuctionContentSetBinding
import app.store.PropUtils
import app.util2.ToastUtil

@SuppressLint("SetTextI18n")
class AuctionSettingsDialog : BaseBottomSheetDialogFragment() {
    /**
     * The owner receives a handler and calls it with the chosen gift; the dialog never picks the
     * feedback gift itself, so without this set no feedback gift can be chosen.
     */
    var giftSelectCallback: (((GiftActionInfo) -> Unit) -> Unit)? = null
    var confirmCallback: ((ConformData) -> Unit)? = null

    /**
     * Held only between onCreateView and onDestroyView; the non-null access in onViewCreated
     * relies on that window.
     */
    private var binding: LiveAuctionContentSetBinding? = null

    /**
     * Amount of the feedback gift; stays 0 until showBackGift runs.
     */
    private var giftAmount: Int = 0

    private var auctionInfo: AuctionInfoData? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LiveAuctionContentSetBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /**
     * Dropping both callbacks after dismissal keeps the dialog from holding the owner's lambdas or
     * calling them late.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        confirmCallback = null
        giftSelectCallback = null
    }

    /**
     * Selection snapshots taken on confirm; -1 and the empty string mean none chosen.
     * feedbackGiftId is written only by showBackGift.
     */
    private var rewardId: Int = -1
    private var bidGiftId: String = ""
    private var feedbackGiftId: String = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireArguments throws when the dialog was started without arguments.
        auctionInfo = requireArguments().getParcelable("data")

        binding!!.apply {
            // Start with the add button shown and the chosen-gift panel hidden; showBackGift swaps
            // them.
            backAddView.isVisible = true
            backGiftLayout.isVisible = false

            contentRecyclerView.adapter = rewardAdapter
            rewardAdapter.setNewData(auctionInfo?.rewards)
            rewardAdapter.setItemClickDebounced { _, _, position ->
                rewardAdapter.getItem(position)?.let {
                    contentDescView.text = it.desc

                    // Selection is single, and clicking the selected row again changes nothing.
                    // Both old and new rows are rebound so their backgrounds swap, e.g. moving
                    // from row 2 to row 5 redraws rows 5 and 2.
                    val oldSelectedPos = rewardAdapter.selectedPosition
                    if (position != oldSelectedPos) {
                        rewardAdapter.selectedPosition = position
                        if (position != -1) {
                            rewardAdapter.notifyItemChanged(position)
                        }
                        if (oldSelectedPos != -1) {
                            rewardAdapter.notifyItemChanged(oldSelectedPos)
                        }
                    }
                }
            }

            auctionRecyclerView.adapter = giftAdapter
            giftAdapter.setNewData(auctionInfo?.auctionGifts)
            // Same single-selection scheme as the reward list, without a description update.
            giftAdapter.setItemClickDebounced { _, _, position ->
                val oldSelectedPos = giftAdapter.selectedPosition
                if (position != oldSelectedPos) {
                    giftAdapter.selectedPosition = position
                    if (position != -1) {
                        giftAdapter.notifyItemChanged(position)
                    }
                    if (oldSelectedPos != -1) {
                        giftAdapter.notifyItemChanged(oldSelectedPos)
                    }
                }
            }

            // Both entry points ask the owner for a gift, so the user can pick again after one is
            // shown; a gift without giftInfo counts as price 1.
            backAddView.setClickDebouncedDelay(350L) {
                giftSelectCallback?.invoke {
                    val giftId = it.giftId
                    val amount = it.amount
                    val price = it.giftInfo?.price ?: 1
                    showBackGift(giftId, amount, price)
                }
            }

            backGiftLayout.setClickDebouncedDelay(350L) {
                giftSelectCallback?.invoke {
                    val giftId = it.giftId
                    val amount = it.amount
                    val price = it.giftInfo?.price ?: 1
                    showBackGift(giftId, amount, price)
                }
            }

            btnOk.setClickDebouncedDelay(350L) {
                // Restricted users get no confirmation and the dialog stays open.
                if (MessageUtils.isRestricted()) return@setClickDebouncedDelay

                // Reads the current selections; a missing item at the selected position falls back
                // to -1 or the empty string.
                rewardId = rewardAdapter.getItem(rewardAdapter.selectedPosition)?.id ?: -1
                bidGiftId = giftAdapter.getItem(giftAdapter.selectedPosition)?.id ?: ""

                // Reward and bid gift are required; each missing one shows a toast, preferring the
                // activity's own toast, and leaves the dialog open.
                if (rewardId == -1) {
                    (activity as? BaseActivity)?.showToast("请设置拍拍内容") ?: ToastUtil.showToastIfReady("请设置拍拍内容")
                    return@setClickDebouncedDelay
                }

                if (bidGiftId.isEmpty()) {
                    (activity as? BaseActivity)?.showToast("请设置起拍礼物") ?: ToastUtil.showToastIfReady("请设置起拍礼物")
                    return@setClickDebouncedDelay
                }

                // The feedback gift is not checked, so it may go out as an empty id with amount 0.
                confirmCallback?.invoke(
                    ConformData(rewardId, bidGiftId, feedbackGiftId, giftAmount)
                )
                dismissNow()
            }
        }
    }

    companion object

    /**
     * Result handed to confirmCallback; feedbackGiftAmount carries giftAmount.
     */
    data class ConformData(
        val rewardId: Int,
        val bidGiftId: String,
        val feedbackGiftId: String,
        val feedbackGiftAmount: Int,
    )

    /**
     * Created with the fragment rather than the view, so they keep their data and selection across
     * view recreation.
     */
    private val rewardAdapter = RewardAdapter()

    private val giftAdapter = GiftAdapter()


    private class RewardAdapter : BaseQuickAdapter<AuctionReward, BaseViewHolder>(R.layout.item_auction_settings_content) {
        // -1 means nothing is selected
        var selectedPosition = -1
        override fun convert(helper: BaseViewHolder, item: AuctionReward?) {
            // Reward content is rendered as compact HTML; a null content clears the text.
            helper.setText(R.id.text, item?.content?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_COMPACT) })
            // The highlighted background marks the row whose position matches selectedPosition.
            helper.setBackgroundRes(
                R.id.text, if (selectedPosition == helper.bindingAdapterPosition) {
                    R.drawable.bg_2d2d2d_stroke_57d47b_radius
                } else {
                    R.drawable.bg_2d2d2d_radius
                }
            )
        }
    }

    private class GiftAdapter : BaseQuickAdapter<AuctionGift, BaseViewHolder>(R.layout.item_auction_settings_gift) {
        // -1 means nothing is selected
        var selectedPosition = -1
        override fun convert(helper: BaseViewHolder, item: AuctionGift?) {
            helper.getView<ImageView>(R.id.icon).loadImage(item?.id)
            helper.setText(R.id.text1, item?.name)
            // Price text is the first parsed entry's price followed by a currency label chosen by
            // the entry's text code, with the last label as the fallback for any other code.
            val first = PropUtils.parseRewardList(item?.price, "gift").firstOrNull()
            val textPrice = StringBuilder().apply {
                append(first?.price.toString())
                append(
                    when {
                        first?.text == "10000" -> {
                            "魅力币"
                        }
                        first?.text == "20003" -> {
                            "畅玩券"
                        }
                        first?.text == "19005" -> {
                            "纪念币"
                        }
                        else -> {
                            "海龟币"
                        }
                    }
                )
            }.toString()
            helper.setText(R.id.text2, textPrice)
            // The selected tile gets an outlined background and the others are transparent, so
            // rebinding the old and new positions is what moves the highlight.
            if (selectedPosition == helper.bindingAdapterPosition) {
                helper.setBackgroundRes(R.id.root, R.drawable.bg_2d2d2d_stroke_57d47b_13_radius)
            } else {
                helper.setBackgroundColor(R.id.root, Color.TRANSPARENT)
            }
        }
    }

    /**
     * Shows the chosen feedback gift, e.g. price 5 and amount 3 display x3 and a total of 15, then
     * stores its id and amount for confirm.
     */
    private fun showBackGift(giftId: String, amount: Int, price: Int) {
        (binding ?: return).apply {
            backAddView.isVisible = false
            backGiftLayout.isVisible = true
            // The displayed name comes from whatever loadImage returns for this id.
            val name = backImageView.loadImage(giftId)?.name
            backNameView.text = name
            val count = "x${amount}"
            backImageCountView.text = count

            val countPrice = price * amount
            val callPrice = AdapterClickHelper.formatPrice(countPrice, "海龟币")
            backPriceView.text = callPrice
        }
        feedbackGiftId = giftId
        giftAmount = amount
    }
}
