package com.zenmelin.oao.module.game.live.ui.voice

import android.content.Context
import android.content.Intent
import com.zenmelin.oao.module.basic.LrsCommonMVCActivity

/**
 * The certification guide that AuthenticationActivity's guide text opens. Written from that one
 * caller, which only starts it; the guide's own content is not in the code.
 */
class AuthenticationGuideActivity : LrsCommonMVCActivity() {

    companion object Launcher {
        fun start(context: Context) {
            context.startActivity(Intent(context, AuthenticationGuideActivity::class.java))
        }
    }

    override fun getContentLayoutId(): Int = 0

    override fun initView() {
    }

    override fun initListener() {
    }
}
