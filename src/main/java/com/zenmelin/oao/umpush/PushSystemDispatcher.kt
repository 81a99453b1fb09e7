/*
 * Receives taps on Umeng push notifications: it shows the dispatch layout, lets
 * UmengNotifyClickActivity handle the message in onMessage, then closes itself at once.
 */
package com.zenmelin.oao.umpush

import android.content.Intent
import android.os.Bundle
import com.umeng.message.UmengNotifyClickActivity
import com.zenmelin.oao.R

class PushSystemDispatcher : UmengNotifyClickActivity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dispatch)
    }

    override fun onMessage(intent: Intent?) {
        super.onMessage(intent)
        finish()
    }

}
