/*
 * Shows a list of user titles in one of two modes chosen by the TYPE argument: type 1 lists titles
 * that can still be obtained, each with a button that opens a link built from the item, while any
 * other value lists owned titles with their remaining time, a visibility toggle and a
 * priority-display button. initView builds a RefreshHelper around the recycler view and the
 * TitleAdapter, and initData attaches click handling to that adapter. onResume asks the helper to
 * load when the adapter has no data. initState collects flows from the activity-scoped
 * UserDataViewModel, sending list results to refreshHelper.onResult and title and rank states to
 * handleState. refreshHelper is lateinit, so initView must run before onResume and before any list
 * result arrives.
 */
package com.zenmelin.oao.module.usercenter

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.AppController
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setChildClickDebounced
import com.zenmelin.oao.manager.ActivityStack
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.usercenter.data.TitleItem
import app.link.LinkHandler
import com.zenmelin.oao.util.StateHolder
import com.torreria.uix.UIRoundTextView
import com.plugin.anim.render.UIAnimatableView
import app.avatar.loadAnimatable
import app.binding.TitleSettingsBinding2
import app.dialog2.HideProgressAction
import app.dialog2.UserCenterTypeAction
import app.event2.OtherSingletonHolder
import app.mvvm.ext.CallResult
import app.mvvm.ext.MvvmFragment
import app.mvvm.ext.RefreshHelper
import app.mvvm.ext.handleState
import app.mvvm.ext.BaseViewModel.Companion.launchScoped
import app.usertitle.SetUserTitleVisibleJob
import app.usertitle.UserDataViewModel
import kotlin.math.ceil
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class TitleSettingsFragment : MvvmFragment<TitleSettingsBinding2>() {

    companion object {
        const val TYPE = "TYPE"
        const val UID = "UID"

        /**
         * Stores type and uid in the arguments bundle; initView and initState read them back, and
         * a missing uid falls back to the session's current user id.
         */
        fun newInstance(type: Int, uid: String): TitleSettingsFragment {
            val bundle = Bundle()
            val fragment = TitleSettingsFragment()
            bundle.putInt(TYPE, type)
            bundle.putString(UID, uid)
            fragment.arguments = bundle
            return fragment
        }
    }

    var type: Int = 0
    /**
     * Read once from UserSession when the fragment is constructed, not on each use.
     */
    val myUid = UserSession.getInstance().userId
    @get:JvmName("viewModelDelegate")
    private val viewModel: UserDataViewModel by activityViewModels()
    var adapter: TitleAdapter? = null
    lateinit var refreshHelper: RefreshHelper<TitleItem>
    /**
     * When true, onStop posts OtherSingletonHolder on the default EventBus before the fragment
     * stops.
     */
    var eventPending = false

    override fun initView() {
        type = requireArguments().getInt(TYPE, 0)
        val uid = requireArguments().getString(UID, UserSession.getInstance().userId)
        val helper = RefreshHelper<TitleItem>()
        // Load-more and its end view are turned off here, and the new TitleAdapter is kept both in
        // the helper and in this fragment's adapter field so initData can register clicks on it.
        // The built helper is saved in refreshHelper.
        RefreshHelper.attach(helper, binding!!.recyclerView).apply {
            enableLoadMoreEnd = false
            enableLoadMore = false
            adapter = TitleAdapter(type).apply {
                this@TitleSettingsFragment.adapter = this
            }
            onLoadMore = UserCenterTypeAction(this@TitleSettingsFragment)
            onRefresh = HideProgressAction(this@TitleSettingsFragment)
        }.build().run {
            refreshHelper = this
        }
        // The tip line is shown only for type 1 and hidden for every other type.
        if (type == 1) {
            binding!!.tipView.apply {
                text = "当前可获得称号"
                visibility = View.VISIBLE
            }
        } else {
            binding!!.tipView.visibility = View.GONE
        }
    }

    override fun initData() {
        // adapter is assigned in initView, so this needs initView to have run first; if it is
        // still null, no click handler is set.
        adapter?.setChildClickDebounced { adapter, view, position ->
            val item = adapter.getItem(position) as? TitleItem ?: return@setChildClickDebounced
            when (view.id) {
                R.id.btn_display -> {
                    // For type 1, the item's id, redirect, linkUrl and title are copied into a
                    // StateHolder and opened through the top activity, and nothing happens if
                    // there is none. Otherwise setUserTitleTop is called only when the tapped row
                    // is not already the priority row, so tapping the highlighted row does
                    // nothing.
                    if (type == 1) {
                        val activity = ActivityStack.getInstance().topBaseActivity
                        if (activity != null) {
                            val link = StateHolder()
                            link.title = item.id
                            link.subtitle = item.redirect
                            link.hint = item.linkUrl
                            link.label = item.title
                            LinkHandler.openLink(activity, link)
                        }
                    } else if (this@TitleSettingsFragment.adapter?.priorityPosition != position) {
                        viewModel.setUserTitleTop(position, true, item.id)
                    }
                }
                // Passes the inverse of the item's current visible flag, so each tap asks for the
                // opposite state.
                R.id.eyeView -> viewModel.launchScoped { SetUserTitleVisibleJob(viewModel, position, item.id, !item.visible)() }
            }
        }
    }

    override fun initState() {
        // Reads type again from the arguments so the choice of flow below does not depend on
        // initView having set it.
        type = requireArguments().getInt(TYPE, 0)
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Type 1 collects idleState and any other type collects loadingState2, and only
                // CallWrapper values get through. Each one hides the loading view and passes its
                // call to refreshHelper. Under STARTED, collection stops when the fragment stops
                // and starts again when it restarts.
                launch {
                    (if (type == 1) viewModel.idleState else viewModel.loadingState2).filterIsInstance<CallResult.CallWrapper<TitleItem>>().collect { (call) ->
                        binding!!.loadingView.hide()
                        refreshHelper.onResult(call)
                    }
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Under CREATED, these two collectors keep running while the view is stopped, unlike
            // the list collector above.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    viewModel.titleState.collect { r ->
                        handleState(
                            r,
                            RefreshOnFailure(this@TitleSettingsFragment),
                            PropErrorToast(this@TitleSettingsFragment),
                            SelectTitleItem(this@TitleSettingsFragment)
                        )
                    }
                }
                launch {
                    viewModel.rankState.collect { state ->
                        handleState(
                            state,
                            RefreshOnSuccess(this@TitleSettingsFragment),
                            ShopErrorToast(this@TitleSettingsFragment),
                            DeselectTitleItem(this@TitleSettingsFragment)
                        )
                    }
                }
            }
        }
    }

    override fun getPageName(): String {
        return "TitleSettingsFragment"
    }

    override fun onResume() {
        super.onResume()
        refreshHelper.apply {
            // Load only while the list has nothing to show yet
            if (this@TitleSettingsFragment.adapter?.data.isNullOrEmpty()) {
                loadMore()
            }
        }
    }

    override fun onStop() {
        // The check comes before super.onStop so the event is posted while the fragment is still
        // in its pre-stop state.
        if (eventPending) {
            EventBus.getDefault().post(OtherSingletonHolder)
        }
        super.onStop()
    }

    /**
     * The constructor type picks the row layout mode in convert and should match the fragment's
     * type.
     */
    class TitleAdapter(private val type: Int) : BaseQuickAdapter<TitleItem, BaseViewHolder>(R.layout.item_title_settings) {

        /**
         * A value of -1 means no priority row yet. convert sets it to the layout position of the
         * first bound item whose first flag is true and never resets it. For example, if rows 0
         * and 3 both have first set and row 0 binds first, it stays 0.
         */
        var priorityPosition = -1

        override fun convert(helper: BaseViewHolder, item: TitleItem) {
            val render = helper.getView<UIAnimatableView>(R.id.renderView)
            val descView = helper.getView<TextView>(R.id.desc_view)
            val displayView = helper.getView<UIRoundTextView>(R.id.btn_display)
            val eyeView = helper.getView<ImageView>(R.id.eyeView)
            val len = item.id.length
            // An empty id hides the animation view instead of loading it.
            if (len == 0) {
                render.visibility = View.GONE
            } else {
                render.visibility = View.VISIBLE
                render.loadAnimatable(item.id)
            }
            if (type == 1) {
                eyeView.visibility = View.GONE
                descView.text = item.desc
                displayView.text = "去获取"
                // The get button is hidden when redirect is null or empty, because the click path
                // has nowhere to send the user.
                displayView.visibility = if (item.redirect.isNullOrEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            } else {
                if (priorityPosition == -1 && item.first) {
                    priorityPosition = helper.layoutPosition
                }
                val days = item.expireTime
                descView.text = if (days <= 0) {
                    "永久"
                } else {
                    // expireTime is compared with systemCurrentTime / 1000 and divided by 86400
                    // seconds per day, so a part day rounds up: 1.2 days left shows 2. An expired
                    // time gives a negative value, which shows 0.
                    val time =
                        (days - (AppController.get().systemCurrentTime / 1000)) / 86400.0
                    "剩余${ceil(time).toInt().coerceAtLeast(0)}天"
                }
                eyeView.visibility = View.VISIBLE
                eyeView.setImageResource(if (item.visible) R.drawable.icon_xs else R.drawable.icon_qchu)
                // Only the priority row gets the grey disabled-looking button, which matches the
                // click check that ignores taps on that position.
                if (priorityPosition == helper.layoutPosition) {
                    displayView.apply {
                        text =  "已优先展示"
                        val background = 0xff2d2d2d.toInt()
                        setRoundButtonBackgroundColor(background)
                        setTextColor(0xffa2a2a2.toInt())
                    }
                } else {
                    displayView.apply {
                        text = "优先展示"
                        setRoundButtonBackgroundColor(0xff57d47b.toInt())
                        setTextColor(0xff06371e.toInt())
                    }
                }
            }
            // Registers both child views so the debounced listener from initData receives their
            // clicks.
            helper.addOnClickListener(R.id.btn_display, R.id.eyeView)
        }

    }


    fun getViewModel(): UserDataViewModel = viewModel
}
