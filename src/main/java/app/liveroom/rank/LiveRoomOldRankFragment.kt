/*
 * A bottom-anchored dialog that shows the room hourly rank as a single ViewPager page, with a back
 * button and a subtitle for the rank's time window. initCloseButton finds the views, initViews
 * attaches the dismiss action and bindData installs a LiveRoomHourRankFragment2 page. That page,
 * after each successful load, posts a RefreshRankTimeEvent. The @Subscribe handler here turns that
 * event into the subtitle text.
 */
package app.liveroom.rank

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.dialog5.BaseDialogFragment
import app.common.res.ResourceHelper
import app.util2.DisplayUtil
import app.util2.TimeUtils
import com.zenmelin.oao.R
import java.util.Date
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.base.FragmentListPagerAdapter
import app.event2.RefreshRankTimeEvent

/**
 * 房间小时榜
 */
class LiveRoomOldRankFragment : BaseDialogFragment() {

    companion object {

        fun newInstance(): LiveRoomOldRankFragment {
            return LiveRoomOldRankFragment()
        }
    }

    private var backButton: ImageView? = null
    /**
     * This view is lateinit, so an event that arrives before initCloseButton assigns it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mSubtitleText: TextView
    private var viewPager: ViewPager? = null

    override fun getPageName(): String = LiveRoomOldRankFragment::class.java.simpleName

    override fun configureDialog(dialog: Dialog) {
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
    }

    override fun applyDialogWindowLayout() {
        dialog?.window?.setBackgroundDrawableResource(ResourceHelper.getColorId("colorTransparent"))
        dialog?.window?.attributes?.apply {
            DisplayUtil.updateScreenSize()
            // Integer division first: a screen height of 2000 gives 200 * 9 = 1800 pixels.
            height = DisplayUtil.screenHeight / 10 * 9
            gravity = Gravity.BOTTOM
            windowAnimations = ResourceHelper.resources.getIdentifier("BottomPushAnimationV2", "style",
                    ResourceHelper.packageName)
            width = ViewGroup.LayoutParams.MATCH_PARENT
        }?.also { attr ->
            dialog?.window?.attributes = attr
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_voice_room_old_rank

    override fun initViews() {
        // The listener is set only if initCloseButton has already found backButton; otherwise the
        // safe call skips it and the button does nothing.
        backButton?.setOnClickListener {
            dismiss()
        }
    }

    override fun initCloseButton(view: View) {
        super.initCloseButton(view)
        backButton = view.findViewById(R.id.back_btn)
        viewPager = view.findViewById(R.id.viewPager)
        mSubtitleText = view.findViewById(R.id.sub_title_text)
    }

    override fun bindData() {
        val fragment: Fragment = LiveRoomHourRankFragment2().apply {
            arguments = Bundle()
        }
        // The adapter holds a single page, so the pager never has anything to swipe to.
        viewPager?.adapter = FragmentListPagerAdapter(childFragmentManager, listOf(fragment))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshRankTimeEvent(event: RefreshRankTimeEvent) {
        // The subtitle is the formatted start date, a hyphen, the formatted end date and a fixed
        // hourly-rank suffix; epoch millis of 0 format as the epoch start.
        mSubtitleText.text = "${TimeUtils.formatDate(Date(event.startTime))}-${TimeUtils.formatDate(Date(event.endTime))}小时榜"
    }
}
