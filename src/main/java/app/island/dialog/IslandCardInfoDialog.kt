/*
 * Pages through a list of CardInfo entries, showing each card's description in a ViewPager and its
 * name in the title. The compact flag switches between two layouts. Compact keeps normal width,
 * moves the dialog background onto the card panel, shows dots when there are several cards and
 * adds space above the action bar. Otherwise the dialog is full width and carries its own
 * background. Back and outside taps are disabled, and only an OK label is supplied.
 */
package app.island.dialog

import com.zenmelin.oao.ktx.dpToPx
import com.zenmelin.oao.ktx.dpToPxFloat
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.game.story.island.data.CardInfo
import com.zenmelin.oao.widget.indicator.DummyCircleNavigator
import app.ui2.AlertDialog2
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.MagicIndicator

/**
 * startIndex selects the first page shown. cards must hold at least one entry, because the title
 * is read from cards[0].
 */
class IslandCardInfoDialog(
    context: Context,
    private val cards: List<CardInfo>,
    private val compact: Boolean,
    private val startIndex: Int = 0,
) : AlertDialog2(context) {

    private var pager: ViewPager? = null
    private var indicator: MagicIndicator? = null
    private var contentView: android.view.View? = null

    override fun isFullscreen(): Boolean = false

    override fun isFullWidth(): Boolean = !compact

    override fun getDefaultContentLayoutId(): Int = R.layout.dialog_island_card_info
    override fun getDefaultTitle(): CharSequence = "标题"
    /**
     * Non-compact dialogs draw the shared dialog background around the whole content. Compact ones
     * get no background here and apply it to the card panel in onViewCreated instead.
     */
    override fun getDefaultContentBackground(): Drawable? = if (compact) null else ContextCompat.getDrawable(context, R.drawable.bg_common_dialog)
    override fun getDefaultCancelText(): CharSequence? = null
    override fun getDefaultOkText(): CharSequence = "了解"

    override fun onDialogCreated(dialog: Dialog, window: Window?) {
        super.onDialogCreated(dialog, window)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
    }

    override fun onViewCreated(contentView: android.view.View) {
        super.onViewCreated(contentView)

        pager = findViewById<android.view.View>(R.id.viewPager) as ViewPager?
        indicator = findViewById<android.view.View>(R.id.indicatorLayout) as MagicIndicator?
        this.contentView = findViewById<android.view.View>(R.id.contentView)

        // The dots appear only when there are two or more cards, so three cards give three
        // circles, while a single card hides the indicator.
        if (compact) {
            if (cards.size > 1) {
                ViewPagerHelper.bind(indicator, pager)
                val navigator = DummyCircleNavigator(context).apply {
                    setUnselectedColor(0xff2d2d2d.toInt())
                    circleCount = cards.size
                    setCircleColor(0xff3aa55c.toInt())
                    setRadius(dpToPxFloat(3.5f).toInt())
                    circleSpacing = dpToPx(9)
                }
                indicator?.navigator = navigator
                indicator?.setVisibleIf(true)
            } else {
                indicator?.setVisibleIf(false)
            }
            this.contentView?.setBackgroundResource(R.drawable.bg_common_dialog)
            // The action bar sits below the card panel, which now carries its own background
            val params = actionLayout?.layoutParams as? ViewGroup.MarginLayoutParams
            params?.topMargin = dpToPx(26)
            actionLayout?.layoutParams = params
        } else {
            // The non-compact branch undoes each compact change: no dots, no panel background and
            // no extra gap above the action bar.
            indicator?.setVisibleIf(false)
            this.contentView?.background = null
            val params = actionLayout?.layoutParams as? ViewGroup.MarginLayoutParams
            params?.topMargin = 0
            actionLayout?.layoutParams = params
        }

        // The title placeholder is replaced with the first card's name right away, and the page
        // listener updates it afterwards.
        titleView?.text = cards[0].name
    }

    /**
     * The listener keeps the title in step with the visible card, and the pager is then moved to
     * startIndex.
     */
    override fun bindListeners() {
        pager?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {

            override fun onPageSelected(position: Int) {
                titleView?.text = cards[position].name
            }
        })
        pager?.currentItem = startIndex
    }

    override fun initData() {
        pager?.adapter = CardInfoPagerAdapter(cards)
    }

    class CardInfoPagerAdapter(
        private val cards: List<CardInfo>
    ) : PagerAdapter() {

        override fun getCount(): Int = cards.size

        override fun isViewFromObject(view: android.view.View, obj: Any): Boolean =
            view == obj

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val desc = cards[position].desc
            val contentView = LayoutInflater.from(container.context).inflate(
                R.layout.item_island_card_info,
                container,
                false
            )
            // A null, empty or whitespace-only description, such as "  ", falls back to the
            // placeholder text. Any other description is shown untrimmed.
            contentView.findViewById<TextView>(R.id.text).text = if (desc.isNullOrEmpty() || desc.trim().isEmpty()) {
                "无身份说明"
            } else {
                desc
            }
            container.addView(contentView)
            return contentView
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as android.view.View)
        }
    }
}
