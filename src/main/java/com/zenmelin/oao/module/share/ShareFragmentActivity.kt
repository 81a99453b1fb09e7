/*
 * Hosts one share or invite list fragment chosen by the "key" extra and sets the title bar to
 * match. start() puts key and type into the intent and merges any extra Bundle into the same
 * extras. onIntentReceived stores key, type and the full extras, and onPostContent reads them to
 * build the fragment, passing the extras on with "type" set to a resolved default. An
 * AppEffectHelper attached to the content root is created in initData, follows onPause and
 * onResume, and is released in releaseResources.
 */
package com.zenmelin.oao.module.share

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarActivity
import com.zenmelin.wolf.common.protocol.Item
import app.gift.AppEffectHelper
import app.gift.GiftReceiveCallback
import app.chat.invite.LimitRelationKind

/**
 * 分享（邀请）fragment子页面
 *
 * 展示已加入的群列表、我的好友列表、关注的好友列表、在线好友列表、限定关系邀请列表
 *
 * extras：传递给列表页面的参数
 * key：标签，取值 JOINED_GROUP_LIST、KEY_MY_FRIEND、KEY_ONLINE_FRIEND、KEY_FOLLOWING_FRIEND、KEY_RELATION
 * type：邀请类型，默认 GAME_INVITE 或 GAME_RESULT
 * */
class ShareFragmentActivity : TitleBarActivity(), GiftReceiveCallback {

    companion object {
        /**
         * Extras are merged after key and type, so a "key" or "type" entry inside extras replaces
         * the one passed as an argument.
         */
        fun start(context: Context, key: String?, type: String?, extras: Bundle?) {
            val intent = Intent(context, ShareFragmentActivity::class.java)
                .putExtra("key", key)
                .putExtra("type", type)
            if (extras != null) intent.putExtras(extras)
            context.startActivity(intent)
        }
    }

    private var key: String? = null
    private var type: String? = null
    /**
     * Holds the whole intent extras, key and type included, so the Bundle handed to fragments
     * carries them too.
     */
    private var extras: Bundle? = null

    var shareHelper: AppEffectHelper? = null

    override fun initView() {

    }

    /**
     * An unknown or null key adds no fragment and leaves the title unchanged; type defaults to
     * GAME_RESULT for the group and my-friend lists and to GAME_INVITE for the rest.
     */
    override fun onPostContent() {
        if ("JOINED_GROUP_LIST" == key) {//已加入的群列表邀请
            val type = this.type ?: "GAME_RESULT"
            val bundle = Bundle().also {
                if (extras != null) it.putAll(extras!!)
                // Written after putAll so the resolved type replaces the raw value copied from
                // extras.
                it.putString("type", type)
            }
            val fragment =  ShareGroupListFragment().apply { arguments = bundle }
            supportFragmentManager.beginTransaction().apply {
                // The fragment is tagged with the key string, so the same string finds it in the
                // fragment manager.
                add(R.id.contentView, fragment, key)
                commit()
            }
            titleBar?.setTitleViewText("已加入的群")
        }else if ("KEY_MY_FRIEND" == key) {//我的好友
            val type = this.type ?: "GAME_RESULT"
            // Uses LimitRelationKind.Invite; the KEY_FOLLOWING_FRIEND branch builds the same
            // fragment with Mutual and shows the same title.
            val fragment = ShareFriendListFragment.newInstance(type, LimitRelationKind.Invite, extras)
            supportFragmentManager.beginTransaction().apply {
                add(R.id.contentView, fragment, key)
                commit()
            }
            titleBar?.setTitleViewText("我的好友")
        } else if ("KEY_ONLINE_FRIEND" == key) {//在线好友
            val type = this.type ?: "GAME_INVITE"
            val bundle = Bundle().also {
                if (extras != null) it.putAll(extras!!)
                it.putString("type", type)
            }
            val fragment =  ShareFriendListFragment2().apply { arguments = bundle }
            supportFragmentManager.beginTransaction().apply {
                add(R.id.contentView, fragment, key)
                commit()
            }
            titleBar?.setTitleViewText("在线好友")
        } else if ("KEY_FOLLOWING_FRIEND" == key) {//关注好友
            val type = this.type ?: "GAME_INVITE"
            val fragment = ShareFriendListFragment.newInstance(type, LimitRelationKind.Mutual, extras)
            supportFragmentManager.beginTransaction().apply {
                add(R.id.contentView, fragment, key)
                commit()
            }
            titleBar?.setTitleViewText("我的好友")
        } else if ("KEY_RELATION" == key) {//限制关系邀请
            val type = this.type ?: "GAME_INVITE"
            val listType = LimitRelationKind.Mutual
            val extras = extras
            val fragment = LimitRelationInviteListFragment().apply {
                arguments = Bundle().also {
                    it.putAll(extras)
                    it.putString("type", type)
                    // listType is fixed to Mutual here and stored as a Serializable, so the
                    // fragment reads it back with getSerializable.
                    it.putSerializable("listType", listType)
                }
            }
            supportFragmentManager.beginTransaction().apply {
                add(R.id.contentView, fragment, key)
                commit()
            }
            titleBar?.setTitleViewText("限定关系邀请")
        }
    }

    override fun initListener() {

    }

    override fun initData() {
        // The helper is attached to the window content root and its handler is registered before
        // the gift listener is set.
        shareHelper = AppEffectHelper.Builder().build(findViewById(android.R.id.content)).apply { registerHandler() }
        shareHelper?.giftListener = this
    }

    override fun onIntentReceived(intent: Intent?, savedInstanceState: Bundle?) {
        key = intent?.getStringExtra("key")
        type = intent?.getStringExtra("type")
        extras = intent?.extras
    }

    override fun releaseResources() {
        super.releaseResources()
        shareHelper?.release()
    }

    override fun getLayoutId(): Int = R.layout.activity_share_fragment

    override fun onGiftReceived(msg: Item.SGiftReceive) {

    }

    override fun onDone() {

    }

     override fun onPause() {
        // The helper pauses before the activity does and resumes after it.
        shareHelper?.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        shareHelper?.resume()
    }
}
