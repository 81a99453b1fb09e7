/*
 * Shows a two-column grid of islands and lets the user open a per-island history dialog, start one
 * or ten voyages, and read the team rules dialog. Data comes from the activity-scoped
 * TurtleIslandsViewModel. loadStatus replaces the adapter's list and hides the progress bar.
 * selectedIndex drives the capped amount label. A ClockState.View in uiStateFlow opens
 * TravelResultFragment, after which the state is set back to Idle. Clicks are wired in initData,
 * the grid in initArguments, and the lifecycle-bound collectors in initState.
 */
package com.zenmelin.oao.module.acts.turtle

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setItemClickDebounced
import com.zenmelin.oao.util.DialogUtils
import com.blankj.utilcode.util.SpanUtils
import app.binding.TurtleIslandsBinding
import app.net.DialogClickHandler
import app.image.transform.GlideApp
import app.dialog4.OpenRulesAction
import app.dialog4.TurtleIslandsViewModel
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.mvvm.ext.MvvmFragment
import app.mvvm.ext.BaseViewModel.Companion.launchScoped
import app.util2.ToastUtil

class TurtleIslandsFragment: MvvmFragment<TurtleIslandsBinding>() {

    companion object {}

    /**
     * activityViewModels returns the instance owned by the host activity, so flags such as
     * timerRunning outlive this fragment's view.
     */
    private val viewModel by activityViewModels<TurtleIslandsViewModel>()
    /**
     * Created with the fragment rather than the view; it is attached to the RecyclerView in
     * initArguments.
     */
    private val adapter = TravelIslandAdapter()

    override fun initView() {
    }

    override fun initData() {
        // getItem yields null for an out-of-range position, which the let skips.
        adapter.setItemClickDebounced { _, _, position ->
            adapter.getItem(position)?.let {
                val args = Bundle()
                args.putParcelable("item", it)
                // showNow commits at once on the child manager, so the history dialog belongs to
                // this fragment.
                TurtleHistoryFragment().apply { arguments = args }
                    .showNow(childFragmentManager, "hello world")
            }
        }
        // 只有前面有队伍才能出海
        binding!!.button01.setClickDebouncedDelay(350L) {
            // timerRunning is treated as the sign that a team exists; when false only a toast
            // shows and no voyage is requested.
            if (viewModel.timerRunning) {
                // The argument is the voyage count: 1 here, 10 for button02.
                viewModel.launchScoped { viewModel.startTravelByTimes(1) }
            } else {
                ToastUtil.showShortToast("你还没有组队哦！")
            }
        }
        // 只有前面有队伍才能出海
        binding!!.button02.setClickDebouncedDelay(350L) {
            if (viewModel.timerRunning) {
                viewModel.launchScoped { viewModel.startTravelByTimes(10) }
            } else {
                ToastUtil.showShortToast("你还没有组队哦！")
            }
        }
        binding!!.addButton.setClickDebouncedDelay(350L) {
            // The holder is created before the dialog so the click span and DialogClickHandler can
            // capture it and reach the dialog once element is assigned below.
            val dialogRef = Ref.ObjectRef<AppCompatDialog>()
            val span = SpanUtils()
            span.append("组成队伍，在任意场景赠送一定价值的礼物随机获得旅行船票")
            span.append("查看详情")
            // SpanUtils applies setClickSpan to the most recently appended text, so only the
            // second piece becomes the link.
            span.setClickSpan(-12529043, true) { OpenRulesAction(dialogRef, this@TurtleIslandsFragment).invoke() }
            val text = span.create()
            val msgDialog = DialogUtils.createSimpleDialog(requireContext(), "提示", text, "确定", DialogClickHandler(dialogRef, 2))
            // Until this assignment any code reading dialogRef.element would see null.
            dialogRef.element = msgDialog
            msgDialog?.setCancelable(true)
            dialogRef.element?.setCanceledOnTouchOutside(true)
        }
    }

    override fun initArguments(bundle: Bundle?) {
        binding!!.recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
        binding!!.recyclerView.adapter = adapter
        // The empty-view flag starts false while the spinner shows; initState turns it on once
        // loadStatus emits.
        binding!!.recyclerView.setUseEmptyViewImm(false)
        binding!!.progressbar.show()
    }

    override fun initState() {
        // repeatOnLifecycle cancels both inner collectors when the view falls below STARTED and
        // restarts them when it returns.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED){
                launch {
                    // collectLatest abandons an unfinished block if a newer list arrives.
                    viewModel.loadStatus.collectLatest {
                        binding!!.progressbar.hide()
                        binding!!.recyclerView.setUseEmptyViewImm(true)
                        adapter.setNewData(it)
                    }
                }
                launch {
                    // distinctUntilChangedBy with the identity key drops repeated values, so the
                    // label is only rewritten on change.
                    viewModel.selectedIndex
                        .distinctUntilChangedBy { it }
                        .collect {
                            // For example, -3 or 0 shows "0", 42 shows "42", and 10000 shows
                            // "9999+".
                            binding!!.amountView.text = if (it <= 0) { "0" } else { if (it > 9999 ) "9999+" else "$it" }
                        }
                }
            }
        }
        // 获得抽奖结果就展示出来
        viewLifecycleOwner.lifecycleScope.launch {
            // flowWithLifecycle pauses collection below STARTED, and filterIsInstance keeps only
            // View states, which carry the result info.
            viewModel.uiStateFlow
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .map { it.clockState }.filterIsInstance<ClockState.View>()
                .collectLatest {
                    val travelResult = it.info
                    val args = Bundle()
                    args.putInt("gravity", Gravity.CENTER_HORIZONTAL or Gravity.CENTER)
                    args.putParcelable(TravelResultFragment.INTENT_RESULT, travelResult)
                    // The tag includes ticketBalance, so results with different balances get
                    // different tags.
                    TravelResultFragment().apply { arguments = args }
                        .showNow(childFragmentManager, "clock_${travelResult.ticketBalance}")
                    // clockState is set back to Idle after the dialog is shown, copying the rest
                    // of the current state unchanged.
                    viewModel.uiState.value = viewModel.uiState.value.copy(clockState = ClockState.Idle)
                }
        }
    }

    override fun getPageName(): String = "TurtleIslandsFragment"

    /**
     * 用于渲染出海数据
     */
    class TravelIslandAdapter(layoutId: Int = R.layout.item_turtle_island_info) : BaseQuickAdapter<TravelIsland, BaseViewHolder>(layoutId) {

        /**
         * lazy defers reading mContext until the first bind. mutate keeps the color filter off the
         * shared resource drawable, and saturation 0 makes it gray for the placeholder, error and
         * fallback slots.
         */
        private val grayDrawable by lazy {
            ContextCompat.getDrawable(mContext, R.drawable.txt_tig)?.mutate()?.let {
                val matrix = ColorMatrix()
                matrix.setSaturation(0f)
                it.also { it.colorFilter = ColorMatrixColorFilter(matrix) }
            }
        }

        override fun convert(helper: BaseViewHolder, item: TravelIsland) {
            // fallback covers a null pic and error covers a failed load.
            helper.getView<ImageView>(R.id.imageView).loadIslandImage(
                item.pic, RequestOptions().placeholder(grayDrawable).error(grayDrawable).fallback(grayDrawable)
            )
            helper.getView<TextView>(R.id.labelView)
                .text = "每小时产出\n纪念币${item.produceNum}"
            helper.getView<TextView>(R.id.nameView).text = item.name
            val user1 = item.user1
            val user2 = item.user2
            // Both users must be present; one alone shows the production label instead. Each
            // branch sets both visibilities because rows are recycled.
            if (user1 != null && user2 != null) {
                // 含有船票用户数据
                helper.getView<TextView>(R.id.labelView).visibility = View.GONE
                helper.getView<View>(R.id.infoLayout).visibility = View.VISIBLE
                helper.getView<ImageView>(R.id.avatarView1).loadIslandImage(user1.avatar)
                helper.getView<ImageView>(R.id.avatarView2).loadIslandImage(user2.avatar)
                helper.getView<TextView>(R.id.nameView1).text = user1.nickname
                helper.getView<TextView>(R.id.nameView2).text = user2.nickname
            } else {
                helper.getView<TextView>(R.id.labelView).visibility = View.VISIBLE
                helper.getView<View>(R.id.infoLayout).visibility = View.GONE
            }
        }

        private fun ImageView.loadIslandImage(url: Any?, options: RequestOptions = RequestOptions()) {
            // Loading is skipped for a finishing or destroyed activity, since Glide refuses to
            // start a load for a destroyed activity.
            val ctx = this.context ?: return
            if (ctx is Activity) {
                if (ctx.isFinishing || ctx.isDestroyed) {
                    return
                }
            }
            // Each branch picks a typed load overload; the else branch falls back to load(Any?),
            // which also receives null.
            val request = when (url) {
                is String -> GlideApp.with(this).load(url)
                is Int -> GlideApp.with(this).load(url)
                is Uri -> GlideApp.with(this).load(url)
                is File -> GlideApp.with(this).load(url)
                is Drawable -> GlideApp.with(this).load(url)
                is Bitmap -> GlideApp.with(this).load(url)
                is ByteArray -> GlideApp.with(this).load(url)
                else -> GlideApp.with(this).load(url)
            }
            // Options passed in override the defaults; avatar loads use an empty RequestOptions.
            request.apply(options).into(this)
        }

    }
}
