/*
 * Hosts one group list fragment, chosen by the list type passed under the "key" extra. start
 * writes the type and merges any extra bundle into the same intent, and onIntentReceived keeps
 * both the type and the whole extras bundle. onPostContent then picks the fragment and title. An
 * unknown type adds no fragment and leaves the content area empty.
 */
package com.zenmelin.oao.module.family

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarActivity

class GroupFragmentActivity : TitleBarActivity() {

    companion object {
        fun start(context: Context, listType: String, extras: Bundle?) {
            val intent = Intent(context, GroupFragmentActivity::class.java)
            intent.putExtra("key", listType)
            if (extras != null) {
                // putExtras runs after putExtra, so an extras bundle that has its own "key" entry
                // replaces listType.
                intent.putExtras(extras)
            }
            context.startActivity(intent)
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 成员数据
    ///////////////////////////////////////////////////////////////////////////

    private var listType: String? = null
    private var extras: Bundle? = null

    override fun initView() {

    }

    override fun initListener() {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_group_fragment
    }

    override fun onIntentReceived(intent: Intent?, savedInstanceState: Bundle?) {
        this.listType = intent?.getStringExtra("key")
        this.extras = intent?.extras
    }

    /**
     * The joined list gets empty arguments and a fixed title. The created list takes its title
     * from "title", falling back to "已加入的群", and passes "targetUid" on, defaulting to an empty
     * string.
     */
    override fun onPostContent() {
        var fragment: Fragment? = null
        when (listType) {
            "JOINED_GROUP_LIST" -> {
                fragment = GroupJoinedListFragment().apply {
                    arguments = Bundle()
                }
                titleBar?.setTitleViewText("已加入的群")
            }
            "CREATED_GROUP_LIST" -> {
                titleBar?.setTitleViewText(extras?.getString("title") ?: "已加入的群")
                val targetUid = extras?.getString("targetUid") ?: ""
                fragment = GroupUserCreatedListFragment().apply {
                    arguments = Bundle().apply {
                        putString("targetUid", targetUid)
                    }
                }
            }
        }
        fragment?.let {
            val fm = supportFragmentManager
            val tx = fm.beginTransaction()
            // The fragment is tagged with listType and replaces whatever fragment is already in
            // contentView.
            tx.replace(R.id.contentView, it, listType)
            tx.commit()
        }
    }
}
