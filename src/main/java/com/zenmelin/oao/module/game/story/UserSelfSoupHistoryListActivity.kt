/*
 * Lists the user's own soups so that one can be picked either to create a room or, when the
 * "exchange" extra is true, to switch to it. The pager holds a single StoryListFragment created
 * with "type" 4. The button reads the current selection from that fragment's adapter at click
 * time. In exchange mode it asks for confirmation through DialogClickListener and keeps the page
 * open. Otherwise it posts a ChangeQuestionEvent with the soup's id and scriptType 1, then
 * finishes. Any StoryChangeSuccessEvent closes the page.
 */
package com.zenmelin.oao.module.game.story

import app.story.DismissDialogListener
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.base.FragmentListPagerAdapter
import app.story.StoryListFragment
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarActivity
import com.zenmelin.oao.manager.SoupStore
import com.zenmelin.oao.module.game.story.adapter.StoryListAdapter
import com.zenmelin.oao.util.DialogUtils
import app.chat.ui.DialogClickListener
import app.event2.ChangeQuestionEvent
import app.event2.StoryChangeSuccessEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.util2.ToastUtil

/**
 * 自己的汤列表：选中一个汤后创建房间或确认换汤
 */
class UserSelfSoupHistoryListActivity : TitleBarActivity() {

    private lateinit var viewPager: ViewPager
    private lateinit var createRoomView: TextView

    private var isExchangeMode: Boolean = false

    override fun getLayoutId(): Int = R.layout.layout_history_story_list

    override fun initData() {
        isExchangeMode = intent.getBooleanExtra("exchange", false)
        viewPager = findViewById(R.id.create_view_pager)
        createRoomView = findViewById(R.id.create_room)

        if (isExchangeMode) {
            createRoomView.text = "确认换汤"
        } else {
            createRoomView.text = "创建房间"
        }

        // Only one page is added, so viewPager.currentItem can only be 0 when indexing items.
        val items = mutableListOf<Fragment>()
        val bundle = Bundle()
        bundle.putInt("type", 4)
        val fragment = StoryListFragment()
        fragment.arguments = bundle
        items.add(fragment)
        val adapter = FragmentListPagerAdapter(supportFragmentManager, items)
        viewPager.adapter = adapter
        // Repeated taps within 100 ms are debounced.
        createRoomView.setClickDebouncedDelay(100L) {
            // The selected soup is the first adapter entry whose flagB is true; a null adapter or
            // null data also yields null and leads to the toast.
            val response = ((items[viewPager.currentItem] as StoryListFragment).adapter as StoryListAdapter?)?.data?.firstOrNull { it.flagB }
            if (response == null) {
                ToastUtil.showToastIfReady("请先选择汤再创建房间~")
                return@setClickDebouncedDelay
            }
            // In this branch the page does not finish itself.
            if (isExchangeMode) {
                DialogUtils.createAlertDialog(
                    currentActivity,
                    false,
                    "提示",
                    "是否确认切换新汤？",
                    "是",
                    "否",
                    DialogClickListener(6, this, response),
                    DismissDialogListener(3)
                )
            } else {
                val event = ChangeQuestionEvent(
                    15,
                    response.id,
                    false
                )
                event.scriptType = 1
                EventBus.getDefault().post(event)
                finish()
            }
        }
    }

    override fun initView() {

    }

    override fun initListener() {

    }

    override fun isChatPage(): Boolean = true

    /**
     * Finishes on any StoryChangeSuccessEvent without inspecting its contents.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStoryPublishEvent(event: StoryChangeSuccessEvent) {
        finish()
    }

    companion object
}
