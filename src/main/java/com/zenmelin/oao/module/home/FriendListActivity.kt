package com.zenmelin.oao.module.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.torreria.uix.UITitleBarView
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarActivity
import com.zenmelin.oao.manager.UserSession

/**
 * Whom a user follows (type 0) or who follows the user (type 1), as a FriendSearchFollowingFragment
 * list (its types 1 and 3) under a title bar.
 */
class FriendListActivity : TitleBarActivity() {

    companion object {
        fun start(type: Int, userId: String?, context: Context) {
            val intent = Intent(context, FriendListActivity::class.java)
                .putExtra("type", type)
                .putExtra("uid", userId)
            context.startActivity(intent)
        }
    }

    private var type = 0
    private var uid: String? = null

    /**
     * The page is a title bar over the list container, built here instead of from a layout file.
     */
    override fun setupWindow(savedInstanceState: Bundle?): Boolean {
        val ok = super.setupWindow(savedInstanceState)
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        root.addView(UITitleBarView(this).also { it.id = R.id.titleBarView },
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        root.addView(FrameLayout(this).also { it.id = R.id.contentView },
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        setContentView(root)
        return ok
    }

    override fun getLayoutId(): Int = 0

    override fun onIntentReceived(intent: Intent?, savedInstanceState: Bundle?) {
        type = intent?.getIntExtra("type", 0) ?: 0
        // Opened without a user (from the conversation page) it lists the signed-in user's follows.
        uid = intent?.getStringExtra("uid") ?: UserSession.getInstance().userId
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        // A recreated activity keeps the fragment restored under "list".
        if (supportFragmentManager.findFragmentByTag("list") == null) {
            val fragment = FriendSearchFollowingFragment().apply {
                arguments = Bundle().apply {
                    putInt("type", if (type == 1) 3 else 1)
                    putString("uid", uid)
                }
            }
            supportFragmentManager.beginTransaction().add(R.id.contentView, fragment, "list").commit()
        }
    }

    override fun initView() {
        getTitleBar()?.setTitleViewText(if (type == 1) "粉丝" else "关注")
    }

    override fun initListener() {
        getTitleBar()?.setStartViewClickListener { finish() }
    }
}
