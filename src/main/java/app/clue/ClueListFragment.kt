/*
 * Shows a bottom sheet with a tabbed pager of clue lists for the current room: key points (left
 * out in private rooms), clues and hints, plus a page of previous-round clues that can be bought
 * one at a time once history data arrives. onCreate fixes the tab key order, and onViewCreated
 * builds the child pages and indicator titles in that same order. onStart asks the server over
 * Netty for the lists without waiting for a reply; the replies come back through
 * onClueListReceived, onHisClueListReceived and onBuyClueResult. Those handlers fill the child
 * adapters, switch tab badges on or off and update the purchase button, while the price tiers come
 * from a separate HTTP call applied in updateHisCluePrices.
 */
package app.clue

import com.zenmelin.oao.ktx.dpToPx
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.base.BaseBottomSheetDialogFragment
import app.base.FragmentListPagerAdapter
import app.game.story.StoryRoomPresenter
import app.game.story3.AnswerWithFlagItem
import app.game.story3.PlainContentItem
import app.game.story3.TypedAnswerItem
import app.game.story3.toKeyPoint
import app.net.ApiClient
import app.net.DialogClickHandler
import app.story.DismissDialogListener
import app.story.RoomManager
import app.tabs.HxNavigatorAdapter
import app.tabs.IndicatorConfig
import app.util2.NetworkUtils
import com.zenmelin.oao.AppController
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.HisCluePrice
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.TrackingReporter
import com.zenmelin.oao.module.lanlavo.manager.LanlavoManager
import com.zenmelin.oao.util.DialogUtils
import com.blankj.utilcode.util.SpanUtils
import com.zenmelin.wolf.common.communication.netty.NettyFacade
import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Oao
import com.torreria.uix.UIFrameLayout
import com.torreria.uix.UIRoundTextView
import io.reactivex.rxjava3.disposables.Disposable
import net.lucode.hackware.magicindicator.ViewPagerHelper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import app.ui.ViewTintHelper

class ClueListFragment : BaseBottomSheetDialogFragment()
{

    companion object
    {

        // Packs the launch state into the arguments that onCreate reads back. hisClueListShow is
        // always stored as false here, so a fragment built by this factory skips the history
        // request in onStart.
        fun newInstance(lastReadClueIndex: Int, lastReadHintIndex: Int, homeowner: Boolean, lastLookedClueFragmentKey: String): ClueListFragment
        {
            val fragment = ClueListFragment()
            val args = Bundle()
            args.putString("lastLookedClueFragmentKey", lastLookedClueFragmentKey)
            args.putInt("lastReadClueIndex", lastReadClueIndex)
            args.putInt("lastReadHintIndex", lastReadHintIndex)
            args.putBoolean("homeowner", homeowner)
            args.putBoolean("hisClueListShow", false)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutResId(): Int
    {
        return R.layout.fragment_text_script_clue_list
    }

    override fun isBottomGravity(): Boolean
    {
        return true
    }

    /**
     * Stays null until onViewCreated runs; the message handlers treat null as "view not built yet"
     * and return early.
     */
    var viewPager: ViewPager? = null
    private var indicatorView: MagicIndicator? = null
    private var hintView: TextView? = null

    private var buyClueView: UIFrameLayout? = null
    private var buyClueLayout: FrameLayout? = null
    private var buyTextView: UIRoundTextView? = null


    private var isHomeowner = false
    private var isHisClueListShown = false

    private var keyPointFragment: KeyPointFragment? = null
    private var clueFragment: ClueListFragment2? = null
    private var hintFragment: ClueListFragment2? = null


    private var listAdapter: ClueListAdapter? = null

    /**
     * Receives the selected tab key and an item id; it is cleared in onDestroyView so the caller
     * is not reached after the view is gone.
     */
    var onTabSelected: ((String, Int) -> Unit)? = null
    /**
     * Holds only the latest price request, which onDestroyView disposes.
     */
    private var priceSubscription: Disposable? = null

    /**
     * 是否为私有场
     */
    private val isPrivateRoom = if (RoomManager.gameType == Defined.GameType.HGD) true else RoomManager.roomInfo?.oaoType == Defined.OaoType.OAO_PRIVATE


    private var pagerAdapter: FragmentListPagerAdapter? = null
    private var tabAdapter: HxNavigatorAdapter? = null

    /**
     * Price tiers keyed by how many history clues have been revealed. While this is null the
     * button shows an empty price.
     */
    private var hisCluePrices: List<HisCluePrice>? = null
    /**
     * In this class it is used only to show the no-network message.
     */
    @JvmField val presenter = StoryRoomPresenter(null)

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // Missing arguments fall back to an empty key and index -1; -1 means nothing has been read
        // yet.
        lastLookedClueKey = arguments?.getString("lastLookedClueFragmentKey", "") ?: ""
        lastReadClueIndex = arguments?.getInt("lastReadClueIndex", -1) ?: -1
        lastReadHintIndex = arguments?.getInt("lastReadHintIndex", -1) ?: -1
        this.isHomeowner = arguments?.getBoolean("homeowner", false) ?: false
        this.isHisClueListShown = arguments?.getBoolean("hisClueListShow", false) ?: false

        // tab keys in page order
        if (isPrivateRoom)
        {
            // The order here must match the fragments and titles built in onViewCreated, index for
            // index, because the page listener, setTabBadgeVisible and the initial page lookup all
            // map positions through tabKeys. A private room covers every HGD game as well as
            // private room types.
            tabKeys.add("CLUE")
            tabKeys.add("HINT")
        }
        else
        {
            tabKeys.add("KEYPOINT")
            tabKeys.add("CLUE")
            tabKeys.add("HINT")
        }
    }

    override fun onDestroyView()
    {
        this.onTabSelected = null
        // Stops a pending price fetch from calling updateHisCluePrices after the view is gone.
        this.priceSubscription?.dispose()
        super.onDestroyView()
    }

    override fun onStart()
    {
        super.onStart()
        if (!NetworkUtils.isNetworkAvailable(AppController.getContext()))
        {
            presenter.showNotNetwork()
        }
        else
        {
            val msg = Oao.COaoAction.newBuilder()
                .setRoomNo(RoomManager.roomNo)
                .setGameId(RoomManager.gameId)
                .setActionType(Oao.OaoActionType.OAO_ACTION_GET_CLUE_LIST)
                .setScriptId(RoomManager.scriptId)
                .build()
            NettyFacade.sendWithoutResult(msg)
        }

        // The history request goes out only for a non-homeowner whose hisClueListShow flag is
        // true. The clue-list request above is always attempted first.
        if (isHomeowner || !isHisClueListShown)
            return

        if (!NetworkUtils.isNetworkAvailable(AppController.getContext()))
        {
            presenter.showNotNetwork()
        }
        else
        {
            val msg = Oao.COaoAction.newBuilder()
                .setRoomNo(RoomManager.roomNo)
                .setGameId(RoomManager.gameId)
                .setActionType(Oao.OaoActionType.OAO_ACTION_GET_HIS_CLUE)
                .setScriptId(RoomManager.scriptId)
                .build()
            NettyFacade.sendWithoutResult(msg)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        this.viewPager = view.findViewById<ViewPager>(R.id.viewPager)
        this.indicatorView = view.findViewById<MagicIndicator>(R.id.indicatorView)
        this.hintView = view.findViewById<TextView>(R.id.textHintView)

        this.buyClueView = view.findViewById(R.id.buyClueView)
        this.buyClueLayout = view.findViewById(R.id.buyClueLayout)
        this.buyTextView = view.findViewById(R.id.buyTextView)

        // Local copy of the previously selected tab key, updated at the end of every page change,
        // so the listener knows which tab is being left.
        var lastKey: String? = this.lastLookedClueKey

        this.viewPager?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener()
        {

            override fun onPageSelected(position: Int)
            {
                // History pages have no entry in tabKeys, so selecting one gives "". The badge and
                // notify calls ignore "", and lastKey becomes "", so leaving that page resets
                // nothing.
                val key = tabKeys.getOrNull(position) ?: ""
                setTabBadgeVisible(key, false)
                notifyTabSelected(key)

                if (key == "HINT")
                {
                    TrackingReporter.reportType(28)
                }

                // The reset applies to the tab being left, not the one entered. Leaving key points
                // clears ClueSelection. Leaving clues or hints moves that list's highlight to its
                // last item id, and the list is redrawn only when the highlight actually changes.
                when (lastKey)
                {
                    "KEYPOINT" ->
                    {
                        ClueSelection.reset()
                        keyPointFragment?.let {
                            val adapter = it.adapter
                            if (adapter.itemCount > 0)
                            {
                                adapter.notifyDataSetChanged()
                            }
                        }
                    }
                    "CLUE" ->
                    {
                        clueFragment?.let {

                            val itemId = it.getLastItemId()
                            if (itemId != null)
                            {
                                val adapter = it.adapter
                                val last = adapter.highlightId
                                adapter.highlightId = itemId

                                if (last != itemId)
                                {
                                    adapter.notifyDataSetChanged()
                                }
                            }
                        }
                    }
                    "HINT" ->
                    {
                        hintFragment?.let {

                            val itemId = it.getLastItemId()
                            if (itemId != null)
                            {
                                val adapter = it.adapter
                                val last = adapter.highlightId
                                adapter.highlightId = itemId

                                if (last != itemId)
                                {
                                    adapter.notifyDataSetChanged()
                                }
                            }
                        }
                    }
                }
                lastKey = key
            }
        })

        // A 350 ms debounce keeps repeated taps from opening several confirm dialogs. The callback
        // fires only while revealedCount is below the number of history items, so it does nothing
        // once everything is bought.
        buyClueView?.setClickDebouncedDelay(350L) {
            listAdapter?.let {

                if (it.revealedCount < it.adapter.data.size)
                {
                    TrackingReporter.reportType(43)
                    it.onCloseCallback?.invoke()
                }
            }
        }

        ViewPagerHelper.bind(this.indicatorView, this.viewPager)

        val fragments = ArrayList<Fragment>()
        if (!this.isPrivateRoom)
        {
            this.keyPointFragment = KeyPointFragment().apply {
                arguments = Bundle()
            }
            fragments.add(keyPointFragment!!)
        }

        this.clueFragment = ClueListFragment2().apply {
            arguments = Bundle().also {
                it.putInt("type", 0)
            }
        }
        fragments.add(clueFragment!!)

        this.hintFragment = ClueListFragment2().apply {
            arguments = Bundle().also {
                it.putInt("type", 1)
            }
        }
        fragments.add(hintFragment!!)

        viewPager?.let {
            pagerAdapter = FragmentListPagerAdapter(childFragmentManager, fragments)
            it.adapter = pagerAdapter
        }
        // A limit equal to the page count keeps every child view alive. This matters because
        // onClueListReceived fills only children whose recyclerView exists.
        viewPager?.offscreenPageLimit = fragments.size

        val vp = viewPager ?: return
        val ic = indicatorView ?: return
        val navigator = CommonNavigator(vp.context)

        val titles = ArrayList<String>()
        if (!this.isPrivateRoom)
        {
            titles.add("关键点")
        }
        titles.add("线索")
        titles.add("提示")

        // The title order must match the fragments list built above; the history title is appended
        // later in onHisClueListReceived.
        val config = IndicatorConfig(vp, titles).apply {
            lineWidth = dpToPx(10)
            showBadge = true
        }

        tabAdapter = HxNavigatorAdapter(config)
        navigator.adapter = tabAdapter
        ic.navigator = navigator

        // indexOfFirst gives -1 for an unknown or empty key, and coerceAtLeast turns that into the
        // first page. In a private room, "HINT" maps to 1 and "KEYPOINT" to 0.
        val lastIndex = tabKeys.indexOfFirst { it == lastLookedClueKey }.coerceAtLeast(0)
        viewPager?.currentItem = lastIndex
    }

    fun onBuyClueResult(msg: Oao.SBuyClueResult)
    {
        // Reveals history items up to the bought index. The pager then moves to page index 2
        // unless it is already showing.
        listAdapter?.revealClues(msg.maxIndexOfBought)

        val targetItem = 2
        if (viewPager?.currentItem != targetItem)
            viewPager?.currentItem = targetItem
    }

    fun onClueListReceived(msg: Oao.SClueList)
    {
        // A reply that arrives before onViewCreated, or after the view is gone, is dropped.
        if (viewPager == null)
            return

        val keyPoints = msg.keyPointsList.map { it.toKeyPoint() }
        val clues = msg.cluesList.map {
            with(it)
            {
                TypedAnswerItem(index, answerType, mark, question)
            }
        }
        val hints = msg.hintsList.map {
            with(it)
            {
                PlainContentItem(index, content)
            }
        }

        // The key-point fragment is null in private rooms, and any child whose list view is not
        // created yet is skipped.
        keyPointFragment?.let {
            if (it.recyclerView != null)
            {
                it.adapter.setNewData(keyPoints)
            }
        }

        clueFragment?.let {
            if (it.recyclerView != null)
            {
                val adapter = it.adapter
                // The highlight is set before the new data so the first bind already marks the
                // last read row.
                adapter.highlightId = this.lastReadClueIndex
                adapter.setNewData(clues)
            }
        }

        hintFragment?.let {
            if (it.recyclerView != null)
            {
                val adapter = it.adapter
                adapter.highlightId = this.lastReadHintIndex
                adapter.setNewData(hints)
            }
        }


        // The key-point badge needs at least one key point, and either unlockAll or a non-empty
        // unlockedIndices in ClueSelection.
        val hasUnlockKeyPoints = keyPoints.isNotEmpty() && (ClueSelection.unlockAll || !ClueSelection.unlockedIndices.isNullOrEmpty())

        setTabBadgeVisible("KEYPOINT", hasUnlockKeyPoints)

        // The badge shows unread items only when the newest index differs from the last read one.
        // For clue indices 0..4, a last read index of 4 hides the badge, while 2 or -1 shows it.
        // An empty list never shows a badge.
        val hasUnreadClue = (clues.lastOrNull()?.index == this.lastReadClueIndex)
        setTabBadgeVisible("CLUE", !hasUnreadClue && clues.isNotEmpty())

        val hasUnreadHint = (hints.lastOrNull()?.index == this.lastReadHintIndex)
        setTabBadgeVisible("HINT", !hasUnreadHint && hints.isNotEmpty())


        // A delayed relayout lets the pager resize after the children receive their new data.
        viewPager?.postDelayed({
            viewPager?.requestLayout()
        }, 200L)
    }

    fun onHisClueListReceived(msg: Oao.SHisClue)
    {
        if (viewPager == null)
            return

        val resList = msg.cluesList.map {
            with(it)
            {
                AnswerWithFlagItem(index, answerType, mark, question, false)
            }
        }

        // An empty history list hides the purchase bar and adds no page.
        if (resList.isNotEmpty())
        {
            val adapter = this.listAdapter
            // listAdapter is null only the first time, so the history page, its title and the
            // purchase dialog hook are added once. Later replies only refresh the data.
            if (adapter == null)
            {
                // Raises the offscreen limit to cover the extra page, so it keeps its view
                // alongside the other pages.
                viewPager?.offscreenPageLimit = 4
                val adapt = pagerAdapter
                if (adapt != null)
                {
                    val hisClueFragment = ClueListAdapter().also {
                        listAdapter = it
                        // Shows the purchase confirmation unless LanlavoManager reports the
                        // feature as unavailable; the buy button calls this through
                        // onCloseCallback.
                        it.onCloseCallback = {

                            if (!LanlavoManager.showFeatureUnavailable())
                            {
                                DialogUtils.createAlertDialog(
                                    requireContext(),
                                    false,
                                    "",
                                    "确定要购买一条线索吗？",
                                    "确定",
                                    "取消",
                                    DialogClickHandler(this, 20),
                                    DismissDialogListener(4)
                                )
                            }
                        }
                    }
                    adapt.fragments.add(hisClueFragment)
                    adapt.notifyDataSetChanged()
                }

                // Appends the title to the existing config so the indicator stays aligned with the
                // pages added above.
                val adt = tabAdapter
                if (adt != null)
                {
                    val config = adt.config
                    val newTitles = config.titles.toMutableList()
                    newTitles.add("上局线索")
                    config.titles = newTitles
                    adt.notifyDataSetChanged()
                }
            }

            buyClueLayout?.setVisibleIf(true)

            listAdapter?.let {
                val number = msg.numOfBought

                // Data and the bought count are applied only once the page's list view exists.
                if (it.recyclerView != null)
                {
                    it.adapter.setNewData(resList)
                    it.revealClues(number)
                }
            }


            // Offline, Observable.empty() completes without emitting, so neither subscribe lambda
            // runs and the old prices stay in place.
            val rx = if (!NetworkUtils.isNetworkAvailable(AppController.getContext()))
            {
                presenter.showNotNetwork()
                Observable.empty()
            }
            else
            {
                ApiClient.getApiService().getHisCluePriceConfig()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            }

            this.priceSubscription = rx.subscribe({
                updateHisCluePrices(it.isSuccess, it.data)
            }, {
                updateHisCluePrices(false, null)
            })

            // Redraws the label and button for a revealed count `index`. It is also called from
            // updateHisCluePrices with the adapter's revealedCount and data.
            listAdapter?.onRevealedCallback = fun(index: Int, list: List<AnswerWithFlagItem>)
            {
                hintView?.let {
                    with(SpanUtils.with(it))
                    {

                        // When index reaches the list size, every item is revealed and the label
                        // shows only the total. Otherwise it names item index + 1; for example,
                        // index 2 of 5 produces the third item and a total of 5.
                        if (index >= list.size)
                        {
                            append("解锁上局线索（共")
                        }
                        else
                        {
                            append("解锁上局第")
                            append((index + 1).toString())
                            setForegroundColor(0xFF57D47B.toInt())
                            append("条线索（共")
                        }
                        append(list.size.toString())
                        setForegroundColor(0xFF57D47B.toInt())
                        append("条）")
                        create()
                    }
                }

                // When everything is revealed, the button gets the exhausted colors, no icon and
                // the "all obtained" text, and the price lookup is skipped.
                if (index >= list.size)
                {
                    buyClueView?.setRoundButtonBackgroundColor(0xFF2D2D2D.toInt())
                    buyTextView?.setTextColor(0xFF929292.toInt())
                    buyTextView?.let { ViewTintHelper.setStartDrawable(it, 0, true) }
                    buyTextView?.text = "已全部获取"
                    return
                }
                else
                {
                    buyClueView?.setRoundButtonBackgroundColor(0xFF40D26D.toInt())
                    buyTextView?.setTextColor(0xFF06371E.toInt())
                    buyTextView?.let { ViewTintHelper.setStartDrawable(it, R.drawable.icon_jinbi_sy, true) }

                    val price = hisCluePrices?.let {

                        for (price in it)
                        {
                            // Tiers are matched on the count after the next purchase, taken from
                            // the first tier whose inclusive min..max contains it. With index 2
                            // the count is 3, so a tier of 3..5 supplies the amount. No match, or
                            // no prices yet, gives an empty string.
                            val revealCount = index + 1

                            if (revealCount in price.min..price.max)
                                return@let price.amount
                        }
                        return@let ""
                    } ?: ""

                    buyTextView?.text = price.toString()
                }
            }
        }
        else
        {
            buyClueLayout?.setVisibleIf(false)
        }
    }


    fun updateHisCluePrices(success: Boolean, list: List<HisCluePrice>?)
    {
        // Results are dropped while the activity is finishing or the dialog is not showing. A
        // failed fetch also leaves the previous tiers unchanged.
        if (requireActivity().isFinishing || !isDialogShowing() || !success)
            return

        this.hisCluePrices = list
        listAdapter?.let {

            // Runs the reveal callback again so the button price reflects the tiers that just
            // arrived.
            it.onRevealedCallback?.invoke(it.revealedCount, it.adapter.data)
        }
    }

    private var lastLookedClueKey: String = ""
    private var lastReadClueIndex = -1
    private var lastReadHintIndex = -1
    /**
     * Filled in onCreate. The history page never gets a key here, so positions past the last key
     * resolve to nothing.
     */
    val tabKeys = ArrayList<String>()


    /**
     * Checks as many title views as the pager has child views and returns true at the first one
     * that holds a badge view. It returns false if the views are not built.
     */
    fun hasTabBadge(): Boolean
    {
        val vp = viewPager ?: return false
        val ic = indicatorView ?: return false

        val navigator = ic.navigator as CommonNavigator
        repeat(vp.childCount)
        {
            val view = navigator.getPagerTitleView(it)
            val titleView = view as BadgePagerTitleView

            if (titleView.badgeView != null)
                return true
        }
        return false
    }

    fun setTabBadgeVisible(tabKey: String, visible: Boolean)
    {
        val ic = indicatorView ?: return
        val navigator = ic.navigator as? CommonNavigator ?: return

        // An unknown key returns without changes, such as "KEYPOINT" in a private room or the ""
        // from the history page.
        val index = tabKeys.indexOfFirst { tabKey == it }
        if (index == -1)
            return

        if (visible)
        {
            val view = navigator.getPagerTitleView(index) as BadgePagerTitleView

            // A badge with a single space shows as a plain marker with no count; hiding it removes
            // the badge view entirely.
            val badge = LayoutInflater.from(activity).inflate(R.layout.simple_count_badge_layout, null) as TextView
            badge.text = " "
            view.setBadgeView(badge)
        }
        else
        {
            val view = navigator.getPagerTitleView(index) as BadgePagerTitleView
            view.setBadgeView(null)
        }
    }

    fun notifyTabSelected(key: String)
    {

        when (key)
        {
            "KEYPOINT" ->
            {
                onTabSelected?.invoke(key, 0)
            }
            "CLUE" ->
            {
                // Uses the last item id from the fragment's list, and falls back to the read index
                // from the arguments when the fragment is null or has no item. Key points always
                // report 0, and any other key sends nothing.
                val itemId = clueFragment?.getLastItemId() ?: lastReadClueIndex
                onTabSelected?.invoke(key, itemId)
            }
            "HINT" ->
            {
                val itemId = hintFragment?.getLastItemId() ?: lastReadHintIndex
                onTabSelected?.invoke(key, itemId)
            }
        }
    }

}
