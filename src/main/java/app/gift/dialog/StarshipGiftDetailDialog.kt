/*
 * Bottom sheet that describes the starship gift. It shows the hot value passed in its arguments
 * and the user's amount of bag item 19004, and it links to a reward preview sheet and a rules web
 * page. The present button runs onConfirm and then closes the sheet, and all three tap handlers
 * are debounced by 350 ms.
 */
package app.gift.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.base.BaseBottomSheetDialogFragment
import app.bag.UserBagManager
import app.server.ServerUrls
import app.adapter.AdapterClickHelper
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.module.basic.SimpleWebActivity
import androidx.core.text.HtmlCompat

class StarshipGiftDetailDialog: BaseBottomSheetDialogFragment() {

    var onConfirm: (() -> Unit)? = null

    private var rewardPreviewLayout: View? = null
    private var fuelTextView: TextView? = null
    private var labelView: TextView? = null
    private var presentLayout: ViewGroup? = null
    private var playDescTextView: TextView? = null

    override fun getLayoutResId(): Int {
        return R.layout.dialog_starship_gift_detail
    }

    @SuppressLint("")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<ImageView>(R.id.iconView).apply {
            // The lookups go through the root view, not the ImageView receiver, so each field is
            // null only if the layout lacks that id.
            this@StarshipGiftDetailDialog.rewardPreviewLayout = view.findViewById(R.id.rewardPreviewLayout)
            this@StarshipGiftDetailDialog.fuelTextView = view.findViewById(R.id.fuelTextView)
            this@StarshipGiftDetailDialog.labelView = view.findViewById(R.id.labelView)
            this@StarshipGiftDetailDialog.presentLayout = view.findViewById(R.id.presentLayout)
            this@StarshipGiftDetailDialog.playDescTextView = view.findViewById(R.id.playDescTextView)
        }

        // Falls back to 10000 when hotValue was not put in the arguments; requireArguments throws
        // if no arguments were set at all.
        val hotValue = requireArguments().getInt("hotValue", 10000)
        labelView?.text = HtmlCompat.fromHtml(getString(R.string.star_ship_available_hot_value, hotValue), 63)
        rewardPreviewLayout?.setClickDebouncedDelay(350L) {
            val dialog = StarshipGiftRewardPreviewDialog()
            dialog.arguments = Bundle()
            // Shown through childFragmentManager, so the preview belongs to this sheet and goes
            // away with it.
            dialog.show(childFragmentManager, "StarshipGiftRewardPreviewDialog")
        }

        fuelTextView?.let {
            // A missing item counts as zero fuel.
            val fuel = UserBagManager.findItem("19004")?.amount ?: 0
            AdapterClickHelper.showAmount("", fuel, it)
        }
        presentLayout?.setClickDebouncedDelay(350L) {
            // onConfirm runs before dismissal, so its handler still sees this sheet attached.
            onConfirm?.invoke()
            dismissAllowingStateLoss()
        }
        playDescTextView?.setClickDebouncedDelay(350L) {
            SimpleWebActivity.start(requireContext(), "", ServerUrls.buildAgentUrl("rule/stellar.html"))
        }
    }

    companion object
}
