/*
 * Lets the user browse room decoration props for one room and game, showing an icon strip above a
 * pager with one page per prop. start passes the room, game id, game type and optional useId as
 * extras, which initView reads back. It also sets the title and calls the presenter with a
 * background key. onStoriesLoaded turns the prop list into pages. Each prop gets a purchase page
 * or an item detail page, in the same order as the icons, so one index addresses both. Page swipes
 * and icon selection are kept in step by the page listener and the click router.
 */
package com.zenmelin.oao.module.game.story.game

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.base.FragmentListPagerAdapter
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.module.game.story.adapter.ScriptRoomBackAdapter
import com.zenmelin.oao.module.store.data.PropInfo
import com.zenmelin.wolf.common.protocol.Defined
import app.story.view.CommentPresenter
import app.story.view.StoryListView
import app.game.story.StoreGoodsPresenter
import app.listener.CallbackRouter
import app.base2.LifecycleView
import app.store.purchase.BuyGoodsDialog2
import app.store.purchase.ItemDetailDialog
import app.game.story3.RoomDecorateFinishLambda
import app.game.story3.RoomDecorateFinishOnResultLambda

class ScriptRoomDecorateActivity : TitleBarMVPActivity<LifecycleView>(), StoryListView {
    private var iconRecyclerView: RecyclerView? = null
    var viewPager: ViewPager? = null
    private var pagerAdapter: FragmentListPagerAdapter? = null
    private var backAdapter: ScriptRoomBackAdapter? = null
    private var propList: List<PropInfo>? = null
    private var roomNo: String? = null
    private var gameId: Long? = null
    private var gameType = Defined.GameType.OAO
    private var useId: String? = null

    companion object {
        /**
         * useId is put only when non-empty, so the activity reads null for both a null and an
         * empty value.
         */
        fun start(
            context: Context,
            roomNo: String?,
            gameId: Long?,
            gameType: Defined.GameType,
            useId: String?
        ) {
            val intent = Intent(context, ScriptRoomDecorateActivity::class.java)
            intent.putExtra("roomNo", roomNo)
            intent.putExtra("gameId", gameId)
            intent.putExtra("gameType", gameType.number)
            if (!useId.isNullOrEmpty()) {
                intent.putExtra("useId", useId)
            }
            context.startActivity(intent)
        }
    }

    override fun initData() {
        iconRecyclerView = findViewById(R.id.iconRecycleView)
        viewPager = findViewById(R.id.viewPager)

        iconRecyclerView?.let { iconRv ->
            backAdapter = ScriptRoomBackAdapter()
            iconRv.adapter = backAdapter

            val roomBgLayoutManager = LinearLayoutManager(iconRv.context)
            roomBgLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
            iconRv.layoutManager = roomBgLayoutManager
        }

        pagerAdapter =
            FragmentListPagerAdapter(supportFragmentManager, ArrayList())
        viewPager?.adapter = pagerAdapter
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_script_room_decorate
    }

    override fun createPresenter(): LifecycleView {
        return StoreGoodsPresenter(this)
    }

    /**
     * Builds an ItemDetailDialog page for a prop, with scene 2 and a result lambda bound to this
     * activity.
     */
    private fun addPropFragment(list: ArrayList<Fragment>, it: PropInfo) {
        val f = ItemDetailDialog()
        val pBundle = Bundle()
        pBundle.putParcelable("PropInfo", it)
        f.arguments = pBundle
        f.roomNo = roomNo
        f.gameId = gameId
        f.gameType = gameType
        f.scene = 2
        f.onResult = RoomDecorateFinishOnResultLambda(this)
        list.add(f)
    }

    override fun initView() {
        roomNo = intent.getStringExtra("roomNo")
        // A missing gameId extra reads as 0, so gameId is never null after this.
        gameId = intent.getLongExtra("gameId", 0)
        useId = intent.getStringExtra("useId")
        gameType =
            Defined.GameType.forNumber(intent.getIntExtra("gameType", Defined.GameType.OAO_VALUE))
        if (gameType == Defined.GameType.CP_LIVE) {
            titleBar?.setTitleViewText("CP房装扮")
        }
        // The cast runs only because of this call; a presenter of another type throws here.
        val presenter = presenter as CommentPresenter?
        if (gameType == Defined.GameType.CP_LIVE) {
            presenter?.showError("cp_room_bg")
        } else {
            presenter?.showError("room_bg")
        }
    }

    override fun onStoriesLoaded(error: String?, ok: Boolean, store: ArrayList<PropInfo>?) {
        if (ok) {
            this.propList = store
            backAdapter?.setNewData(propList)
            val list = arrayListOf<Fragment>()
            // Pre-selection applies only to WEDDING or CP_LIVE rooms with a non-empty useId. In
            // that case every prop is first marked unusable, and only the prop whose name equals
            // useId is marked usable and in use.
            val willUse =
                (gameType == Defined.GameType.WEDDING || gameType == Defined.GameType.CP_LIVE) &&
                        !useId.isNullOrEmpty()
            propList?.forEach {
                if (willUse) {
                    it.canUse = false
                }
                // A validT of 0 gives a purchase page, unless the prop is the one being used. For
                // example, with props A (validT 0) and B (validT 5), useId "B" and CP_LIVE, A gets
                // a BuyGoodsDialog2 page and B gets a detail page marked in use.
                if (it.validT == 0L) {
                    if (willUse && it.name == useId) {
                        it.canUse = true
                        it.inUse = true
                        addPropFragment(list, it)
                    } else {
                        val fragment = BuyGoodsDialog2()
                        val bundle = Bundle()
                        bundle.putParcelable("PropInfo", it)
                        fragment.arguments = bundle
                        fragment.pendingTag = roomNo
                        fragment.timestamp = gameId
                        fragment.gameType = gameType
                        fragment.dismissOnConfirm = false
                        fragment.roomType = 2
                        fragment.onResult = RoomDecorateFinishLambda(this)
                        list.add(fragment)
                    }
                } else {
                    if (willUse && it.name == useId) {
                        it.canUse = true
                        it.inUse = true
                    }
                    addPropFragment(list, it)
                }
            }
            // The whole page list is replaced before notifying, so pages always match the current
            // propList one-for-one.
            pagerAdapter?.fragments = list
            pagerAdapter?.notifyDataSetChanged()

            if (willUse) {
                // indexOfFirst gives -1 when no prop has the useId name, and then nothing is
                // selected. A null propList yields 0 and selects the first item.
                val index = propList?.indexOfFirst { it.name == useId } ?: 0
                if (index != -1) {
                    iconRecyclerView?.smoothScrollToPosition(index)
                    backAdapter?.setSelectedIndex(index)
                    viewPager?.setCurrentItem(index)
                }
            }
        } else {
            showToast(error)
        }
    }

    override fun initListener() {
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Keeps the icon strip's scroll position and selection in step with the visible page.
            override fun onPageSelected(position: Int) {
                iconRecyclerView?.smoothScrollToPosition(position)
                backAdapter?.setSelectedIndex(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        // The listener is attached only if backAdapter was already created in initData; otherwise
        // icon clicks have no handler.
        backAdapter?.setOnItemClickListener(CallbackRouter(this, 4))
    }
}
