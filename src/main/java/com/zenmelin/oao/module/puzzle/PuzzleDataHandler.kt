/*
 * Applies a successful puzzle result to PuzzleContentFragment's views. It stores the data on the
 * fragment, sets the rule link's visibility, the date lines and the background image, rebuilds one
 * exchange row per reward, and sends the title to the shared view model. The reward banner is set
 * up and started only on the first non-null result, guarded by fragment.dataLoaded, which is set
 * at the end of each such call. A null payload only dismisses the title bar progress.
 */
package com.zenmelin.oao.module.puzzle

import com.zenmelin.oao.ktx.dpToPx
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.request.RequestOptions
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.youth.banner.Banner
import com.youth.banner.BannerConfig
import app.binding.PuzzleContentBinding
import app.image.transform.GlideApp
import app.listener.CallbackRouter
import app.mvvm.ext.Result2
import app.mvvm.ext.BaseViewModel.Companion.launchScoped
import app.puzzle.ExchangeConfirmAction
import app.puzzle.PuzzleBannerLoader
import puzzlekit.PuzzlePageTransformer
import app.puzzle.PuzzleWebLinkAction
import app.puzzle.updateTitle
class PuzzleDataHandler(val fragment: PuzzleContentFragment) : Function1<Result2.Success<PuzzleData?>, Unit> {

    /**
     * 拼图数据处理
     */
    override fun invoke(result: Result2.Success<PuzzleData?>) {
        fragment.dismissTitleBarProgress()
        // Returning here leaves puzzleData and dataLoaded untouched, so the next non-null result
        // still sets up the banner.
        val puzzle = result.data ?: return
        fragment.puzzleData = puzzle

        // The cast throws if the fragment's binding is of any other type.
        val binding = fragment.binding as PuzzleContentBinding

        // The click action is attached even when the view is hidden because ruleUrl is null or
        // empty.
        binding.ruleView.isVisible = !puzzle.ruleUrl.isNullOrEmpty()
        binding.ruleView.setClickDebouncedDelay(350, PuzzleWebLinkAction(puzzle, fragment))

        binding.activityTimeView.text = "活动时间：${puzzle.startDate}-${puzzle.endDate}"
        binding.exchangeTimeView.text = "兑换时间：${puzzle.startDate}-${puzzle.exchangeDate}"

        // 全局背景，页面已结束时不加载
        val backgroundView = binding.backgroundView
        val context = backgroundView.context
        if (context != null && !(context is Activity && (context.isFinishing || context.isDestroyed))) {
            GlideApp.withView(backgroundView)
                .load(puzzle.imgUrl)
                .apply(RequestOptions().apply {
                    // Black shows while the image loads, and ic_puzzle_bg replaces a null URL or a
                    // failed load.
                    placeholder(ColorDrawable(Color.BLACK))
                    fallback(R.drawable.ic_puzzle_bg)
                    error(R.drawable.ic_puzzle_bg)
                })
                .into(backgroundView)
        }

        // Clearing first keeps repeated results from stacking duplicate reward rows.
        binding.exchangeContentView.removeAllViews()
        puzzle.rewardList.forEach { item ->
            val view = LayoutInflater.from(fragment.requireContext())
                .inflate(R.layout.layout_puzzle_exchange_item, binding.exchangeContentView, false)
            val layout = view.findViewById<PuzzleExchangeLayout>(R.id.exchangeLayout)
            layout.setData(item)
            layout.onSelected = ExchangeConfirmAction(fragment)
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            binding.exchangeContentView.addView(view, -1, -2)
        }

        // 在 ViewModel 中更新标题
        val viewModel = fragment.sharedViewModel
        val title = puzzle.title
        viewModel.launchScoped { viewModel.updateTitle(title) }
        // Later results refresh only the rows and text, so the banner keeps the ids from the first
        // load.
        if (!fragment.dataLoaded) {
            fragment.bannerImages = puzzle.rewardList.map { it.id }
            binding.rewardViewPager.releaseBanner()
            // With three rewards, autoplay waits 3000 ms and all three pages stay alive. With one
            // reward or none, these settings and the peek style are skipped.
            if (fragment.bannerImages.size > 1) {
                binding.rewardViewPager.setDelayTime(3000)
                binding.rewardViewPager.setOffscreenPageLimit(fragment.bannerImages.size)
                makeBannerScaleStyle(binding.rewardViewPager)
            }
            binding.rewardViewPager.updateBannerStyle(BannerConfig.NOT_INDICATOR)
            binding.rewardViewPager.setImageLoader(PuzzleBannerLoader())
            binding.rewardViewPager.setOnBannerListener(CallbackRouter(fragment, 2))
            binding.rewardViewPager.update(fragment.bannerImages)
            binding.rewardViewPager.start()
        }
        fragment.dataLoaded = true
    }

    /**
     * 奖励轮播页面样式：两侧留边并显示相邻页
     */
    private fun makeBannerScaleStyle(banner: Banner) {
        val pageTransformer = PuzzlePageTransformer()
        banner.setPageTransformer(false, pageTransformer)
        val bannerViewPager = banner.findViewById<ViewPager>(com.youth.banner.R.id.bannerViewPager)

        val left = dpToPx(20)
        val right = dpToPx(20)
        // dpToPx may return null, and a null side keeps its current margin. Margins change only
        // when the params are MarginLayoutParams.
        if (left != null || right != null) {
            val layout = bannerViewPager.layoutParams
            if (layout is ViewGroup.MarginLayoutParams) {
                layout.leftMargin = left?.toInt() ?: layout.leftMargin
                layout.rightMargin = right?.toInt() ?: layout.rightMargin
                bannerViewPager.layoutParams = layout
            }
        }
        // Turning off clipping lets neighbouring pages draw into the 20 dp side margins.
        bannerViewPager.clipChildren = false
    }
}
