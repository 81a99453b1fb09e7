/*
 * Paged grid adapter that builds one gift cell per item, filling in the icon, name, price,
 * fascination and guardian texts. It then picks at most one badge, using the owning fragment's
 * post configuration to decide which badges may show.
 */
package app.gift

import app.avatar.loadImage
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.adapter.AdapterClickHelper
import app.pager.SelectableAdapter
import com.zenmelin.oao.R
import com.zenmelin.oao.module.gifts.data.GiftInfo

class GiftBoardAdapter(
	private val fragment: GiftSelectorFragment,
	list: List<GiftInfo>,
) : SelectableAdapter<GiftInfo>(list) {
	/**
	 * The layout is inflated with no parent, so the caller is responsible for adding the returned
	 * view to the row layout.
	 */
	override fun createItemView(layout: LinearLayout, item: GiftInfo): View {
		val view: View = LayoutInflater.from(layout.context)
			.inflate(R.layout.item_select_gift_board, null, false)

		val iconView = view.findViewById<ImageView>(R.id.icon)
		val tagView = view.findViewById<ImageView>(R.id.tag_view)
		val labelView = view.findViewById<TextView>(R.id.labelView)

		val nameView = view.findViewById<TextView>(R.id.nameView)
		val priceView = view.findViewById<TextView>(R.id.priceView)
		val fascinationView = view.findViewById<TextView>(R.id.fascinationView)
		val guardianView = view.findViewById<TextView>(R.id.guardianView)

		iconView.loadImage(item.id)
		nameView.text = item.name
		priceView.text = "${item.getPriceFmt()}海龟币"
		fascinationView.text = item.getFascinationFmt()
		guardianView.text = item.getGuardianViewFmt()

		val cat = item.extraInfo.giftCat
		// Badge priority is: exclusive icon for category 4 gifts, then the star icon, then a VIP
		// label, then the gift's own text label. Whenever one of these is shown, the other badge
		// view is hidden. The exclusive and star icons show only when the fragment's config allows
		// them, and a null config allows neither.
		if (cat == 4 && fragment.postConfig?.isShowExclusive == true) {
			tagView.visibility = View.VISIBLE
			labelView.visibility = View.GONE
			tagView.setImageResource(R.drawable.icon_zhuanshu)
		} else if (item.extraInfo.star && fragment.postConfig?.isShowStar == true) {
			tagView.visibility = View.VISIBLE
			labelView.visibility = View.GONE
			tagView.setImageResource(R.drawable.icon_zhouxing)
		} else {
			if (item.extraInfo.isVip == true) {
				labelView.setBackgroundResource(R.drawable.icon_vipbq)
				labelView.visibility = View.VISIBLE
				tagView.visibility = View.GONE
				// A missing VIP level is passed as 0.
				AdapterClickHelper.setupTag("VIP", item.extraInfo.vipLevel ?: 0, labelView)
			} else {
				val label = item.extraInfo.label
				if (!label.isNullOrEmpty()) {
					labelView.setBackgroundResource(R.drawable.icon_gift_label_bq)
					labelView.visibility = View.VISIBLE
					tagView.visibility = View.GONE
					labelView.text = item.extraInfo.label
				} else {
					// With no VIP flag and a null or empty label, both badge views are hidden.
					labelView.visibility = View.GONE
					tagView.visibility = View.GONE
				}
			}
		}
		return view
	}

	/**
	 * Returning true makes the base adapter lay items out in pages.
	 */
	override fun isPaged(): Boolean = true
}
