/*
 * Drives the clue board, a bottom sheet inside a game room. setupViews must run once the activity
 * layout exists. It finds the sheet's views and builds two tabs for private rooms (public,
 * private) or three otherwise (keypoint, public, private). It backs them with a ViewPager of
 * fragments tied to a MagicIndicator and attaches a sheet state callback. Typed clues go through
 * sendClue to the GameRoomPresenter, and list fragments report clicks back through the
 * ScriptClueListener methods, which forward delete or transform operations to the public and
 * private lists. The pending reset flags are read and cleared each time the sheet hides.
 */
package app.clue

import com.zenmelin.oao.ktx.dpToPx
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.zenmelin.oao.R
import com.zenmelin.oao.base.BaseActivity
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Oao
import com.torreria.uix.UIBadgeView
import com.torreria.uix.UITitleBarView
import com.torreria.uix.behavior.ViewPagerBottomSheetBehavior
import app.util2.DisplayUtil
import app.util2.LogUtils
import app.handlers.InputDialogFragment
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView
import app.base.FragmentListPagerAdapter
import app.story.view.GameRoomPresenter
import app.story.RoomManager
import app.game.story3.ScriptNote
import app.tabs.HxNavigatorAdapter
import app.tabs.IndicatorConfig
/**
 * 游戏中线索板控制器
 * 负责线索面板的显示、切换和交互。
 */
class ClueBoardController(
    val activity: BaseActivity,
    val clueHost: GameRoomPresenter?
) : ScriptClueListFragment.ScriptClueListener {

    // -- UI 引用 --
    val rootView: View? = activity.findViewById(R.id.clueBoardLayout)
    /**
     * Internal tab keys, not display text: index i matches fragment i in the pager and title i
     * built in refreshNavigator. Filled only by setupViews, which appends, so it must run once.
     */
    val tabTitles = mutableListOf<String>()
    /**
     * Taken from the root view's CoordinatorLayout params in setupViews; while null, hide does
     * nothing and isVisible reports true.
     */
    var sheetBehavior: ViewPagerBottomSheetBehavior<View>? = null
    var badgeView: UIBadgeView? = null
    /**
     * Holds the draft clue; cleared only after sendClue succeeds.
     */
    var inputView: TextView? = null
    /**
     * Input row, shown only on the tab where the current user may add clues (see onPageSelected
     * and refreshNavigator).
     */
    var inputLabelLayout: View? = null
    /**
     * Overlay shown while the sheet is expanded; tapping it hides the sheet.
     */
    val interceptView: View? = activity.findViewById(R.id.interceptView)
    var clueViewPager: ViewPager? = null
    var indicator: MagicIndicator? = null
    val titleBarView: UITitleBarView? = activity.findViewById(R.id.titleBarView)

    // -- Fragment 引用 --
    var keypointFragment: KeyPointFragment? = null
    /**
     * Public and private lists share one class and differ only in which field holds them and which
     * note types are routed to them.
     */
    var publicFragment: ScriptClueListFragment? = null
    var privateFragment: ScriptClueListFragment? = null

    // -- 状态 --
    var viewsReady: Boolean = false
    /**
     * When true at the moment the sheet hides, the keypoint badge and selection are cleared; the
     * hidden-state callback resets both flags to false on every hide.
     */
    var pendingKeypointReset: Boolean = false
    var pendingPublicReset: Boolean = false
    /**
     * When true, tapping the input shows a toast instead of opening the input dialog.
     */
    var spectator: Boolean = false
    /**
     * Fixed at construction: the HGD game type always counts as private, otherwise the room's oao
     * type decides, and a null roomInfo gives false. Private rooms get no keypoint tab or
     * fragment.
     */
    val privateRoom: Boolean = when (RoomManager.gameType) {
        Defined.GameType.HGD -> true
        else -> RoomManager.roomInfo?.oaoType == Defined.OaoType.OAO_PRIVATE
    }
    var isFirstShow: Boolean = true

    // 面板未处于隐藏状态(5)时返回 true
    val isVisible: Boolean
        get() {
            // A missing behavior counts as visible; only a known hidden state gives false.
            val behavior = sheetBehavior
            return !(behavior != null && behavior.state == 5)
        }

    /**
     * The sheet callback then runs the hidden-state cleanup.
     */
    fun hide() {
        // 5 表示隐藏状态
        sheetBehavior?.setState(5)
    }

    /**
     * Returns silently if the root view is missing. It throws IllegalArgumentException when the
     * root is not a CoordinatorLayout child or carries another behavior.
     */
    fun setupViews() {
        val view = rootView ?: return

        clueViewPager = view.findViewById(R.id.clueViewPager)
        indicator = view.findViewById(R.id.clueIndicator)
        inputLabelLayout = view.findViewById(R.id.inputLabelLayout)
        badgeView = activity.findViewById(R.id.btn_xiansuo)

        // Key order here must match the fragment order built below.
        if (privateRoom) {
            tabTitles.add("PUBLIC")
            tabTitles.add("PRIVATE")
        } else {
            tabTitles.add("KEYPOINT")
            tabTitles.add("PUBLIC")
            tabTitles.add("PRIVATE")
        }

        // Gives the sheet itself a click handler so taps on its empty area are consumed by the
        // sheet; the handler only logs.
        view.setClickDebouncedDelay(350) {
            LogUtils.debug("ignore")
        }

        val viewPager = clueViewPager ?: return
        ViewPagerHelper.bind(indicator, viewPager)

        @Suppress("UNUSED_VARIABLE")
        val viewContext = viewPager.context
        // Refreshes the cached screen size before screenHeight is read.
        DisplayUtil.updateScreenSize()

        // Sheet height is 66% of the screen, e.g. a 2000 px screen gives 1320 px.
        val bottomSize = (DisplayUtil.screenHeight * 0.66f).toInt()
        val viewLayoutParams = view.layoutParams
        if (viewLayoutParams !is CoordinatorLayout.LayoutParams) {
            throw IllegalArgumentException("The view is not a child of CoordinatorLayout")
        }

        val behavior = viewLayoutParams.behavior
        val viewPagerBottomSheetBehavior = (behavior as? ViewPagerBottomSheetBehavior<View>)
            ?: throw IllegalArgumentException("The view is not associated with ViewPagerBottomSheetBehavior")

        val sheetBehavior = viewPagerBottomSheetBehavior
        this.sheetBehavior = sheetBehavior
        sheetBehavior.isHideable = true
        // The sheet starts hidden, so isVisible is false right after setup.
        sheetBehavior.setState(5)

        view.layoutParams = viewLayoutParams.apply {
            height = bottomSize
        }

        // Keypoint comes first and only outside private rooms, mirroring tabTitles.
        val fragmentList = ArrayList<Fragment>()
        if (!privateRoom) {
            val keypointBundle = Bundle()
            val keypointFragment = KeyPointFragment().apply {
                arguments = keypointBundle
            }
            this.keypointFragment = keypointFragment
            fragmentList.add(keypointFragment)
        }

        val publicScriptClueListFragment = ScriptClueListFragment()
        this.publicFragment = publicScriptClueListFragment
        publicScriptClueListFragment.listener = this
        fragmentList.add(publicScriptClueListFragment)

        val privateScriptClueListFragment = ScriptClueListFragment()
        this.privateFragment = privateScriptClueListFragment
        privateScriptClueListFragment.listener = this
        fragmentList.add(privateScriptClueListFragment)

        viewPager.adapter = FragmentListPagerAdapter(activity.supportFragmentManager, fragmentList)
        // Limit equals the page count, so with three pages no page is destroyed when switching
        // tabs.
        viewPager.offscreenPageLimit = fragmentList.size

        // 上一次选中的标签
        var lastTab = ""

        // Entering a tab clears its badge and sets the input row. Keypoint never shows it, public
        // only for the owner, private only for non-owners. It then cleans up the tab just left.
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                val tab = getTabTitle(position)
                setTabBadge(tab, false)
                if (tab == "KEYPOINT") {
                    setInputLabelVisible(false)
                } else if (tab == "PUBLIC" && !RoomManager.isSelfOwner()) {
                    setInputLabelVisible(false)
                } else if (tab == "PRIVATE" && !RoomManager.isSelfOwner()) {
                    setInputLabelVisible(true)
                } else if (tab == "PUBLIC" && RoomManager.isSelfOwner()) {
                    setInputLabelVisible(true)
                } else if (tab == "PRIVATE" && RoomManager.isSelfOwner()) {
                    setInputLabelVisible(false)
                }

                // Leaving public re-runs its highlight refresh; leaving keypoint clears
                // ClueSelection and redraws the keypoint list if it has items.
                when (lastTab) {
                    "PUBLIC" -> publicFragment?.refreshHighlight()
                    "KEYPOINT" -> {
                        ClueSelection.reset()
                        val keypoint = keypointFragment
                        if (keypoint != null) {
                            val adapter = keypoint.adapter
                            if (adapter.itemCount > 0) {
                                adapter.notifyDataSetChanged()
                            }
                        }
                    }
                }
                lastTab = tab
            }
        })

        val clueInput = view.findViewById<TextView>(R.id.clueInputView)
        this.inputView = clueInput
        // Sends the current input text; the 350 ms debounce blocks double sends.
        view.findViewById<View>(R.id.btn_clue_send).setClickDebouncedDelay(350) {
            val text = clueInput.text.toString()
            sendClue(text)
        }
        // Opens an input dialog prefilled with the current text. Confirm copies the dialog text
        // back into inputView, and the validator sends it.
        clueInput.setClickDebouncedDelay(350) {
            if (spectator) {
                activity.showToast("围观无法添加线索")
                return@setClickDebouncedDelay
            }
            val inputDialogFragment = InputDialogFragment.newInstance(R.layout.layout_story_room_clue_input)
            val hint = if (RoomManager.isSelfOwner()) {
                "输入玩家已获得线索吧..."
            } else {
                "重要线索将会被加入公共线索板"
            }
            inputDialogFragment.setHint(hint)
            inputDialogFragment.setContent(inputView?.text)
            inputDialogFragment.onConfirm = { v: CharSequence? ->
                inputView?.text = v
            }
            // The validator's Boolean is sendClue's result, false for blank text or a refused
            // send.
            inputDialogFragment.validator = { text: CharSequence? ->
                sendClue(text.toString())
            }
            inputDialogFragment.show(activity.supportFragmentManager, "clue")
            // Scrolls the list the user's clues land in: public for the owner, private for others,
            // matching the note types chosen in sendClue.
            if (RoomManager.isSelfOwner()) {
                publicFragment?.scrollToBottom()
            } else {
                privateFragment?.scrollToBottom()
            }
        }

        // Hidden, dragging and expanded states each trigger work below; other states are ignored.
        this.sheetBehavior?.callback = object : ViewPagerBottomSheetBehavior.BottomSheetCallback {
            override fun onStateChanged(newState: Int, bottomSheet: View) {
                when (newState) {
                    // 隐藏
                    5 -> {
                        setInterceptVisible(false)
                        // Flags set elsewhere postpone these resets until the sheet closes.
                        if (pendingKeypointReset) {
                            setTabBadge("KEYPOINT", false)
                            ClueSelection.reset()
                            val keypoint = keypointFragment
                            if (keypoint != null) {
                                val keypointAdapter = keypoint.adapter
                                if (keypointAdapter.itemCount > 0) {
                                    keypointAdapter.notifyDataSetChanged()
                                }
                            }
                        }
                        if (pendingPublicReset) {
                            setTabBadge("PUBLIC", false)
                            publicFragment?.refreshHighlight()
                        }
                        // The toolbar badge stays visible only while some tab title still holds a
                        // badge view; the scan runs from index 0 to the pager's child count and
                        // stops at the first hit.
                        val badgeHelper = badgeView?.badgeHelper
                        if (badgeHelper != null) {
                            var hasBadge = false
                            val pager = clueViewPager
                            val magicIndicator = indicator
                            if (pager != null && magicIndicator != null) {
                                val commonNavigator = magicIndicator.navigator as CommonNavigator
                                val pagerTitleCount = pager.childCount
                                for (index in 0 until pagerTitleCount) {
                                    if ((commonNavigator.getPagerTitleView(index) as BadgePagerTitleView).badgeView != null) {
                                        hasBadge = true
                                        break
                                    }
                                }
                            }
                            badgeHelper.setVisible(hasBadge)
                        }
                        pendingKeypointReset = false
                        pendingPublicReset = false
                    }
                    // 拖动时直接展开(3)
                    1 -> {
                        // A drag start is answered at once by requesting the expanded state.
                        this@ClueBoardController.sheetBehavior?.setState(3)
                    }
                    // 展开
                    3 -> {
                        setInterceptVisible(true)
                    }
                    else -> {}
                }
            }

            override fun onSlide(bottomSheet: View) {
            }
        }
        refreshNavigator(false)
        viewsReady = true
    }

    /**
     * Blank or whitespace-only text shows a toast and returns false. Otherwise the trimmed text is
     * offered as a public note by the owner or a private note by others. For example, "  abc " is
     * sent as "abc". A null host gives false, and the input is cleared only on true.
     */
    private fun sendClue(clue: String): Boolean {
        if (clue.trim().isEmpty()) {
            activity.showToast("还未输入线索~")
            return false
        }
        val selfOwner = RoomManager.isSelfOwner()
        val host = clueHost
        val sendResult = if (selfOwner) {
            host?.canSendNote(Oao.NoteType.OAO_NOTE_PUBLIC, clue.trim())
        } else {
            host?.canSendNote(Oao.NoteType.OAO_NOTE_PRIVATE, clue.trim())
        }
        if (sendResult == true) {
            inputView?.text = null
        }
        return sendResult ?: false
    }

    fun setInputLabelVisible(visible: Boolean) {
        inputLabelLayout?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Showing acts only when the overlay exists and is GONE, so repeated calls do not restart the
     * 200 ms fade-in. It also disables the title bar buttons. Hiding drops the overlay's click
     * listener, hides it and re-enables the title bar buttons.
     */
    fun setInterceptVisible(visible: Boolean) {
        val titleBar = this.titleBarView
        val delay = 200L
        val viewInterceptVisible = interceptView
        if (visible && viewInterceptVisible != null && viewInterceptVisible.visibility == View.GONE) {
            if (viewInterceptVisible != null) {
                viewInterceptVisible.setClickDebouncedDelay(350) {
                    hide()
                }
                viewInterceptVisible.setVisibleIf(true)
                viewInterceptVisible.alpha = 0.0f
                viewInterceptVisible.animate().alpha(1.0f).setDuration(delay).start()
            }
            titleBar?.setButtonClickEnable(false)
        } else if (!visible) {
            if (viewInterceptVisible != null) {
                viewInterceptVisible.setOnClickListener(null)
                viewInterceptVisible.setVisibleIf(false)
                viewInterceptVisible.alpha = 1.0f
                viewInterceptVisible.animate().alpha(0.0f).setDuration(delay).start()
            }
            viewInterceptVisible?.setOnClickListener(null)
            viewInterceptVisible?.setVisibleIf(false)
            titleBar?.setButtonClickEnable(true)
        }
    }

    /**
     * Out-of-range indices, or calls before setupViews, give "".
     */
    fun getTabTitle(i: Int): String {
        val str = tabTitles.getOrNull(i)
        return str ?: ""
    }

    /**
     * Finds the tab index by key. An unknown key, such as KEYPOINT in a private room, does
     * nothing, and so does a missing or non-CommonNavigator navigator. Showing inflates a
     * count-badge layout with a single space as its text. Hiding sets the title's badge view to
     * null.
     */
    fun setTabBadge(clueType: String, show: Boolean) {
        val magicIndicator = indicator ?: return
        val commonNavigator = magicIndicator.getNavigator() as? CommonNavigator ?: return
        var tabIndex = -1
        for ((index, value) in tabTitles.withIndex()) {
            if (clueType == value) {
                tabIndex = index
                break
            }
        }
        if (tabIndex < 0) {
            return
        }
        if (show) {
            val badgePagerTitleView = commonNavigator.getPagerTitleView(tabIndex) as BadgePagerTitleView
            val view = LayoutInflater.from(activity).inflate(R.layout.simple_count_badge_layout, null) as TextView
            view.setText(" ")
            badgePagerTitleView.badgeView = view
        } else {
            (commonNavigator.getPagerTitleView(tabIndex) as BadgePagerTitleView).badgeView = null
        }
    }

    /**
     * Each call builds a fresh CommonNavigator, so titles and their badge views are recreated.
     * Display titles follow the same order as tabTitles, and the third differs for owner and
     * non-owner. The input row then follows the current tab: owner only on public, others only on
     * private. The input hint is set by role.
     */
    fun refreshNavigator(showResult: Boolean) {
        val magicIndicator: MagicIndicator
        val viewPager = clueViewPager ?: return
        magicIndicator = indicator ?: return
        val commonNavigator = CommonNavigator(viewPager.context)
        val tabTitlesList = mutableListOf<String>()
        if (!privateRoom) {
            tabTitlesList.add("关键点")
        }
        tabTitlesList.add("公共线索")
        tabTitlesList.add(if (RoomManager.isSelfOwner()) "玩家记录" else "我的记录")
        IndicatorConfig(viewPager, tabTitlesList).apply {
            this.lineWidth = dpToPx(10)
        }.also { config ->
            config.showBadge = true
            commonNavigator.adapter = HxNavigatorAdapter(config)
        }
        magicIndicator.navigator = commonNavigator
        if (showResult) {
            clueHost?.showResult()
        }
        if (RoomManager.isSelfOwner()) {
            val tab = getTabTitle(viewPager.currentItem)
            if (tab == "KEYPOINT") {
                setInputLabelVisible(false)
            } else if (tab == "PUBLIC") {
                setInputLabelVisible(true)
            } else {
                setInputLabelVisible(false)
            }
            inputView?.hint = "输入玩家已获得线索吧..."
        } else {
            val tab = getTabTitle(viewPager.currentItem)
            if (tab == "KEYPOINT") {
                setInputLabelVisible(false)
            } else if (tab == "PUBLIC") {
                setInputLabelVisible(false)
            } else {
                setInputLabelVisible(true)
            }
            inputView?.hint = "重要线索将会被加入公共线索板"
        }
    }

    // ===== ScriptClueListener 实现 =====

    override fun onClueClick(note: ScriptNote) {
        if (clueHost?.checkCard(note) == true) {
            if (note.type == Oao.NoteType.OAO_NOTE_PRIVATE) {
                privateFragment?.onEntityOpChanged(Defined.EntityOpType.ENTITY_OP_DELETE, note)
            } else if (note.type == Oao.NoteType.OAO_NOTE_PUBLIC) {
                publicFragment?.onEntityOpChanged(Defined.EntityOpType.ENTITY_OP_DELETE, note)
                privateFragment?.onEntityOpChanged(Defined.EntityOpType.ENTITY_OP_TRANSFORM, note)
            }
        }
    }

    /**
     * Acts only when the host's canPlayCard returns true. state is set to 1 before the note is
     * passed as a transform to the list matching its type.
     */
    override fun onClueRemove(note: ScriptNote) {
        if (clueHost?.canPlayCard(note) == true) {
            note.state = 1
            if (note.type == Oao.NoteType.OAO_NOTE_PRIVATE) {
                privateFragment?.onEntityOpChanged(Defined.EntityOpType.ENTITY_OP_TRANSFORM, note)
            } else if (note.type == Oao.NoteType.OAO_NOTE_PUBLIC) {
                publicFragment?.onEntityOpChanged(Defined.EntityOpType.ENTITY_OP_TRANSFORM, note)
            }
        }
    }
}
