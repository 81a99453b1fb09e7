/*
 * Builds a screen that searches users by player ID and lists the matches in an
 * AddAdministratorFragment. initData finds the search field, hides the cancel button and commits
 * the fragment, keeping a reference to it. The RoomTagPresenter is given this activity as its
 * view, so search results come back through showUserPage, which passes them to that fragment.
 * initListener attaches to searchInput only if initData has already assigned it.
 */
package com.zenmelin.oao.module.game.live.ui.voice

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import app.base2.LifecycleView
import app.event2.FinishLiveRoomEvent
import app.handlers.EditorActionHandler
import app.room.manage.UserListView
import app.util.AppUtils
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.http.CursorResult
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.wolf.common.protocol.Defined
import game.live.presenter.RoomTagPresenter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AddAdministratorActivity : TitleBarMVPActivity<LifecycleView>(), UserListView {

    /**
     * Stays null until initData finds the input view.
     */
    var searchInput: EditText? = null
    /**
     * Lets showUserPage reach the fragment instance that was committed.
     */
    private var adminFragment: AddAdministratorFragment? = null

    override fun getLayoutId(): Int = R.layout.activity_add_administrator

    override fun initView() { }

    override fun initData() {
        searchInput = findViewById(R.id.inputView)
        searchInput?.hint = "输入玩家ID搜索用户"
        val cancel = findViewById<View?>(R.id.btn_cancel)
        cancel?.setVisibleIf(false)
        val tx = supportFragmentManager.beginTransaction()
        val bundle = Bundle()
        val fragment = AddAdministratorFragment()
        // The fragment reads the key "type" from its arguments, and the value 6 is passed on
        // unchanged.
        bundle.putInt("type", 6)
        fragment.arguments = bundle
        adminFragment = fragment
        tx.replace(R.id.content_view1, fragment, "AddAdmin")
        tx.commit()
    }

    override fun initListener() {
        searchInput?.setOnEditorActionListener(EditorActionHandler(this, 1))
        titleBar?.setEndPrimaryViewClickListener {
            val context: Context = this
            val intent = Intent(context, LantaRenRuleActivity::class.java)
            intent.putExtra("type", 1)
            context.startActivity(intent)
        }
    }

    /**
     * The presenter gets this activity as userDetailView, so its results arrive in showUserPage.
     */
    override fun createPresenter(): LifecycleView? = RoomTagPresenter(userDetailView = this)

    override fun showUserPage(result: CursorResult<Defined.User>?) {
        dismissLoading()
        // A null result shows a toast and leaves the fragment as it was.
        if (result == null) {
            showToast("搜索失败")
        } else {
            // The cursor is cleared before handleResult runs, so a cursor left over from an
            // earlier load is not carried into this result.
            adminFragment?.nextCursor = null
            adminFragment?.handleResult(result)
        }
    }

    override fun isChatPage(): Boolean = true

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishLiveRoomEvent(event: FinishLiveRoomEvent) {
        // The check stops finish from being called again on an activity that is already closing.
        if (!isFinishing) {
            finish()
        }
    }

}
