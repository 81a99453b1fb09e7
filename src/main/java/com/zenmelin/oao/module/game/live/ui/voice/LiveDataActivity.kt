/*
 * Shows the current user's live-stream figures on two pager tabs, one for yesterday and one for
 * the current month. initData finds the pager and indicator and binds them. initView builds the
 * two LiveDataFragment pages on the pager that initData assigned, then makes one request for the
 * logged-in user's data. The request runs on the IO scheduler and delivers its result on the main
 * thread. The same response data is given to both fragments, and each one picks what it shows by
 * its "type" argument. releaseResources clears the subscription.
 */
package com.zenmelin.oao.module.game.live.ui.voice

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import app.base.FragmentListPagerAdapter
import app.live.room.GameActivity
import app.net.ApiClient
import app.tabs.IndicatorConfig
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarActivity
import com.zenmelin.oao.manager.UserSession
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import com.zenmelin.oao.widget.indicator.RoundBackNavigatorAdapter
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.MagicIndicator
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class LiveDataActivity : TitleBarActivity(), GameActivity {

    private var viewPager: ViewPager? = null
    /**
     * Both page references are kept so the one network result can be pushed into each page.
     */
    private var yesterdayFragment: LiveDataFragment? = null
    private var monthFragment: LiveDataFragment? = null
    private var magicIndicator: MagicIndicator? = null
    /**
     * Holds the request's subscription so that releaseResources can cancel it.
     */
    private var disposables: CompositeDisposable? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_live_data
    }

    override fun initView() {
        val adapter = FragmentListPagerAdapter(supportFragmentManager, listOf(
                LiveDataFragment().apply {
                    // The page order, type 0 then type 1, matches the tab titles set in initData.
                    arguments = Bundle().apply { putInt("type", 0) }
                }.also {
                    yesterdayFragment = it
                },
                LiveDataFragment().apply {
                    arguments = Bundle().apply { putInt("type", 1) }
                }.also {
                    monthFragment = it
                }
        ))
        viewPager?.adapter = adapter
        // With the limit equal to the page count of 2, neither page is destroyed while the other
        // is shown.
        viewPager?.offscreenPageLimit = adapter.count
        disposables = CompositeDisposable()
        disposables?.add(
                ApiClient.getApiService().getUserLiveData(UserSession.getInstance().userId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // Success needs both isSuccess and non-null data. Otherwise the
                            // server's msg is shown, or a fixed retry message when msg is null or
                            // empty.
                            if (it.isSuccess() && it.data != null) {
                                yesterdayFragment?.showData(it.data)
                                monthFragment?.showData(it.data)
                            } else {
                                showToast(
                                        if (it.msg.isNullOrEmpty()) "数据获取失败，请稍候重试！" else it.msg
                                )
                            }
                        }, { showToast("数据获取失败，请稍候重试！") })
        )
    }

    override fun initData() {
        viewPager = findViewById(R.id.viewPager)
        magicIndicator = findViewById(R.id.magic_indicator)
        // Binding makes the indicator follow the pager's scroll and page-selection events.
        ViewPagerHelper.bind(magicIndicator, viewPager)
        magicIndicator?.apply {
            val navigator = CommonNavigator(this@LiveDataActivity)
            navigator.adapter = RoundBackNavigatorAdapter(IndicatorConfig(
                    viewPager!!, listOf("昨日直播数据 ", "当月直播数据")
            ).apply {
                textSize = 15f
                lineWidth = 1
                minScale = 1.0f
                lineHeight = 36
                lineColors = intArrayOf(-15329770, -11021189)
            })
            this.navigator = navigator
        }
    }

    override fun initListener() {
        titleBar?.setEndPrimaryViewClickListener {
            val context: Context = this
            val intent = Intent(context, LantaRenRuleActivity::class.java)
            // The rule screen gets type 3 here, while the administrator screen passes 1.
            intent.putExtra("type", 3)
            context.startActivity(intent)
        }
    }

    override fun releaseResources() {
        super.releaseResources()
        // clear disposes a request that is still pending, so its callbacks cannot reach the
        // fragments afterward, and the container can still be reused.
        disposables?.clear()
    }
}
