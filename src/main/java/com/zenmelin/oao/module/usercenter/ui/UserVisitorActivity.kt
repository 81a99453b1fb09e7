/*
 * Shows two visitor pages, people who visited and people visited, under two text tabs on a
 * NestedViewPager. Tab taps and page swipes both go through selectTab. That method colours the
 * active tab, moves the pager when it is not already on that page, and tells the first page's
 * fragment whether it is showing, so it can change the activity background. The presenter is
 * created for the visitor contract, but its callbacks here leave the screen unchanged.
 */
package com.zenmelin.oao.module.usercenter.ui

import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import app.base.FragmentListPagerAdapter
import app.base2.LifecycleView
import app.contract.VisitorView
import usercenter.VisitorPresenter
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.module.main.help.NestedViewPager
import com.zenmelin.oao.module.usercenter.data.VisitorInfo
import com.zenmelin.oao.util.setDelayClickListener

class UserVisitorActivity : TitleBarMVPActivity<LifecycleView>(), VisitorView {

    var contentLayout: ConstraintLayout? = null
    private var viewPager: NestedViewPager?= null
    private var firstTab: TextView?= null
    private var secondTab: TextView?= null
    var loadingView: ViewGroup? = null

    private var visitorFragment: UserVisitorFromWhoFragment? = null

    override fun restoreState(savedInstanceState: Bundle?) {
        contentLayout = findViewById(R.id.content)
        viewPager = findViewById(R.id.viewPager)
        firstTab = findViewById(R.id.tab1)
        secondTab = findViewById(R.id.tab2)
        loadingView = findViewById(R.id.loadingView)
        // The pages are built on every start. visitorFragment is assigned only on a fresh start, so
        // after recreation it stays null and selectTab skips the background update.
            viewPager?.let {
                it.adapter = FragmentListPagerAdapter(
                    supportFragmentManager,
                    listOf(
                        UserVisitorFromWhoFragment().apply {
                            arguments = Bundle()
                        }.also {f->
                            if (null == savedInstanceState) visitorFragment = f
                        },
                        UserVisitorToWhoFragment().apply {
                            arguments = Bundle()
                        }
                    )
                )
            }
        // Sets the starting colours for page 0.
        selectTab(0)
    }

    override fun createPresenter(): LifecycleView {
        return VisitorPresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_user_visitor
    }

    private fun selectTab(position: Int) {
        if (position == 0) {
            // The literal is larger than Int.MAX_VALUE, so Kotlin types it as Long. toInt keeps
            // the same 32 ARGB bits, as the negative Int that setTextColor expects.
            firstTab?.setTextColor(0xFF57D47B.toInt())
            secondTab?.setTextColor(Color.WHITE)
        } else {
            firstTab?.setTextColor(Color.WHITE)
            secondTab?.setTextColor(0xFF57D47B.toInt())
        }
        // Prevents endless recursion. Tapping the second tab calls selectTab(1), which moves the
        // pager. The pager then fires onPageSelected(1), which calls selectTab(1) again, and this
        // check stops it there.
        if (viewPager?.currentItem != position) {
            viewPager?.setCurrentItem(position)
        }
        // Gets true only while page 0 is current. It is skipped when visitorFragment is null.
        visitorFragment?.updateActivityBackground(position == 0)
    }

    override fun initView() {
    }

    override fun initListener() {
        firstTab?.setDelayClickListener {
            selectTab(0)
        }
        secondTab?.setDelayClickListener {
            selectTab(1)
        }
        viewPager?.addOnPageChangeListener(object: ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // Swiping goes through the same path as tapping, so tab colours always follow the
            // visible page.
            override fun onPageSelected(position: Int) {
                selectTab(position)
            }

        })
    }

    override fun onVisitorCount(code: Int, msg: String?, success: Boolean) {

    }

    override fun onVisitorList(
        success: Boolean,
        visitorList: List<Any>
    ) {
    }

    override fun onVisitorInfo(
        success: Boolean,
        visitorInfo: VisitorInfo?,
        msg: String?
    ) {
    }

    companion object

}
