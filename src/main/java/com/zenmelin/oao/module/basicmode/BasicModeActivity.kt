/*
 * Shows a fixed, in-code list of ten BasicModeItem entries in a vertical RecyclerView and leaves
 * the screen when any entry is tapped. initData finds the list view, builds a BasicModeItemAdapter
 * filled with the entries and attaches it. initListener then adds the click handler to that same
 * adapter, so it depends on initData having run first. No entries are loaded from anywhere else.
 */
package com.zenmelin.oao.module.basicmode

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base2.LifecycleView
import app.mvp.base.NullModelPresenter
import app.shared.RelationBaseContract
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.ktx.setItemClickDebouncedDelay
import com.zenmelin.oao.module.basicmode.adapter.BasicModeItemAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import mode.BasicModeItem

class BasicModeActivity : TitleBarMVPActivity<LifecycleView>(), RelationBaseContract {

    private var recyclerView: RecyclerView? = null
    /**
     * Set only in initData and null before that; initListener reaches it through a safe call, so
     * adding the click handler before initData would silently attach nothing.
     */
    private var adapter: BasicModeItemAdapter? = null


    override fun getLayoutId(): Int {
        return R.layout.activity_basic_mode
    }

    override fun initView() {

    }

    override fun initData() {
        recyclerView = findViewById(R.id.recyclerView)
        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)
        // All of the setup runs only if a view with id recyclerView was found; otherwise adapter
        // stays null and no list appears.
        recyclerView?.let { rec ->
            adapter = BasicModeItemAdapter().apply {
                // Each entry passes two strings, a float and an int, and the list order here is
                // the order on screen. The adapter adds 分 after the float and 评分 after the int, so
                // 4.1f and 229 show as 4.1分 and 229评分.
                setNewData(
                    listOf(
                        BasicModeItem(
                            "练歌（经典）",
                            "我唱了一晚上的歌，出来后旁边的人和我说了一句话，我被吓晕了。请问为什么？",
                            4.1f,
                            229
                        ),
                        BasicModeItem(
                            "电梯之谜（经典）",
                            "一个人不管外面下不下雨，每次出门总会带一把伞，但是如果出门时身边有人陪同，则不会带伞，请问这是为什么？",
                            3.9f,
                            442
                        ),
                        BasicModeItem(
                            "马戏团（经典）",
                            "马戏团里有两个侏儒,瞎子侏儒比另一个侏儒矮,马戏团只需要一个侏儒,马戏团里的侏儒当然是越矮越好了。两个侏儒决定比谁的个子矮,个子高的就离开。可是,在约定比个子的前一天,那个矮的侏儒离开了。在他的家里只发现木屑。请还原故事。",
                            4.1f,
                            108
                        ),
                        BasicModeItem(
                            "查询时间（经典）",
                            "一男子经常打电话查询时间，而他有两块标准时间，没有故障的钟表，且他每次查询时间时都已经知道准确时间。他为什么这么做？",
                            4.2f,
                            120
                        ),
                        BasicModeItem(
                            "借书的老婆婆",
                            "有一位老婆婆，她在借书时都一定会翻到第五十页再决定要不要借。为什麽她要这样做？",
                            4.3f,
                            547
                        ),
                        BasicModeItem(
                            "烟花秀（经典）",
                            "闭幕会上，放了一场烟火，不怎么精彩，但计划烟火的工作人员却感到开心。为什么？",
                            4.1f,
                            185
                        ),
                        BasicModeItem(
                            "洁癖的男人（经典）",
                            "他是极其洁癖的男人，有天他在家里发现了一大摊灰尘，他想了想，不过也没有打扫的必要了，请问为什么?",
                            4.2f,
                            462
                        ),
                        BasicModeItem(
                            "抖腿（经典）",
                            "有一个非常贫穷物资非常缺乏的小村庄 每个家庭几乎都没有大人但是村里有一个年龄最大的人，是一个喜欢抖腿的老太太 。村里的季节非常怪 ，每隔十几年只有一个冬天，而且届时非常寒冷，家家户户都会挨冻，一到这种冬天村中的人都会减少",
                            4.2f,
                            493
                        ),
                        BasicModeItem(
                            "借书的女人（经典）",
                            "女人去图书馆借了一本书，翻开以后她哭了。",
                            4.3f,
                            457
                        ),
                        BasicModeItem(
                            "沮丧的直播（经典）",
                            "他周围的人都在聚精会神的看直播，他也好奇地和大家一起看。最终，他的泪水止不住地流出眼眶。",
                            4.2f,
                            148
                        )
                    )
                )
                // Inside apply, this is the adapter, so the freshly filled adapter becomes the
                // RecyclerView's adapter.
                rec.adapter = this
            }
            // Outside apply, this is the activity again; without a layout manager the RecyclerView
            // lays out no rows.
            rec.layoutManager = LinearLayoutManager(this)
        }
    }

    /**
     * The callback ignores all three of its arguments, so every row behaves the same. 350L is the
     * delay passed to the debounce helper.
     */
    override fun initListener() {
        // Any item click leaves the screen
        adapter?.setItemClickDebouncedDelay(350L) { _, _, _ ->
            onBackPressed()
        }
    }

    companion object {
    }

    /**
     * Hands this activity, which implements RelationBaseContract, to a NullModelPresenter, which
     * then serves as the screen's presenter.
     */
    override fun createPresenter(): LifecycleView {
        return NullModelPresenter(this)
    }

}
