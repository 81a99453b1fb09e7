/*
 * Hosts a one-page ViewPager whose only page is a LantaRenListFragment created with type 1. The
 * end-minor button on the title bar checks the user's real-name certification in UserSession
 * before anything else. An uncertified user gets an alert dialog. A certified user opens
 * CreateLantaRenActivity for an unlocked room, and the click is recorded as an analytics event.
 * The presenter is a ProfilePresenter, and this activity is passed to it as its SettingsView.
 */
package com.zenmelin.oao.module.game.live.ui.voice

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.base.FragmentListPagerAdapter
import app.base2.LifecycleView
import app.net.DialogDismissListener
import app.room.manage.SettingsView
import com.zenmelin.oao.AppController
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.util.DialogUtils
import com.umeng.analytics.MobclickAgent
import game.live.presenter.ProfilePresenter

class LantaRenListActivity : TitleBarMVPActivity<LifecycleView>(), SettingsView {

    companion object {
        const val DEFAULT_TYPE = 0
    }

    private var viewPager: ViewPager? = null

    override fun initData() {
        viewPager = findViewById(R.id.view_pager)
        val bundle = Bundle()
        // The fragment reads "type" from its arguments. The value 1 is passed here, not
        // DEFAULT_TYPE.
        bundle.putInt("type", 1)
        val fragment = LantaRenListFragment()
        fragment.arguments = bundle
        val list = listOf<Fragment>(fragment)
        // The adapter has exactly one fragment in its list, so the pager shows a single page and
        // there is nothing to swipe to.
        val pagerAdapter = FragmentListPagerAdapter(supportFragmentManager, list)
        viewPager?.adapter = pagerAdapter
    }

    override fun getLayoutId(): Int = R.layout.activity_voice_room_list

    override fun createPresenter(): LifecycleView {
        return ProfilePresenter(this)
    }

    override fun initView() {



    }

    override fun initListener() {
        titleBar?.setEndPrimaryViewClickListener (EndPrimaryClickListener)

        titleBar?.setEndMinorViewClickListener {
            // certification is read from the current session user each time the button is clicked,
            // so a certification made during this session takes effect on the next click.
            val realName = UserSession.getInstance().user.certification
            if (!realName) {
                DialogUtils.createAlertDialog(currentActivity, false,
                    "提示", "实名认证后才能直播哦！\n快去认证吧，很快呢~", "确定",
                    "取消", DialogDismissListener(20), DialogDismissListener(21))
            } else {
                val intent = Intent(this, CreateLantaRenActivity::class.java)
                intent.putExtra("locked", false) /** 参数传 false 代表非锁定房间  */
                startActivity(intent)
                // This runs only in the certified branch, after startActivity. The event is logged
                // under the application context with button_name set to the create-room label.
                MobclickAgent.onEvent(AppController.getContext(), "voice_room_click_event", mapOf("button_name" to "创建语音房"))
            }
        }
    }

    object EndPrimaryClickListener: (View) -> Unit {
        override fun invoke(view: View) {

        }
    }

}
