/*
 * Routes channel responses by code to on-screen effects: each handled payload is decoded in
 * BackgroundTask's doInBackground, and the decoded message then drives the present and room effect
 * layouts and an optional listener. The same object also follows a lifecycle, pausing and resuming
 * the present layout with it. It has to be registered both as a lifecycle observer and as a
 * channel response handler for either path to run.
 */
package com.zenmelin.oao.module.basic

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.zenmelin.oao.http.OnChannelResponse
import com.zenmelin.oao.widget.RoomEffectLayout
import com.zenmelin.oao.widget.gifteffects.PresentEffectLayout
import com.zenmelin.wolf.common.protocol.Home
import com.zenmelin.wolf.common.protocol.Item
import com.zenmelin.wolf.common.protocol.Resp
import com.zenmelin.wolf.common.util.task.BackgroundTask
import com.zenmelin.wolf.common.util.task.TaskCallback

class EffectController(
        private val presentLayout: PresentEffectLayout?,
        private val effectLayout: RoomEffectLayout?,
        private val roomNo: String?
) : LifecycleObserver, OnChannelResponse {

    /**
     * Notified with each decoded gift message right after handleGiftMessage runs; null means
     * nobody is told.
     */
    var onGiftMessageReceiverCallback: OnGiftMessageReceiverCallback? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onActivityResume() {
        presentLayout?.resume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onActivityPause() {
        presentLayout?.pause()
    }

    override fun onResponse(code: Int, response: Resp.SResponse) {
        when(code) {
            7102 -> {
                BackgroundTask.execute(object : TaskCallback<Item.SGiftReceive> {
                    // Decoding happens in doInBackground, so onResult only ever receives the
                    // parsed message.
                    override fun doInBackground(): Item.SGiftReceive = Item.SGiftReceive.parseFrom(response.data)
                    override fun onResult(msg: Item.SGiftReceive) {
                        handleGiftMessage(msg, presentLayout, effectLayout)
                        // The listener fires even when handleGiftMessage returned early because
                        // the gift was for another room.
                        onGiftMessageReceiverCallback?.onGiftMessageReceived(msg)
                    }
                })
            }
            5109 -> {
                // The enter effect is only shown when not bound to a specific room
                if (roomNo == null) {
                    BackgroundTask.execute(object : TaskCallback<Home.SUserEnter> {
                        override fun doInBackground(): Home.SUserEnter = Home.SUserEnter.parseFrom(response.data)

                        override fun onResult(msg: Home.SUserEnter) {
                            // The enter effect gets the user's uid, nickname and special effect
                            // URL straight from the decoded message.
                            effectLayout?.showEnterEffect(msg.uid, msg.nickname, msg.enterSpEffectUrl)
                        }
                    })
                }
            }
        }

    }

    private fun handleGiftMessage(msg: Item.SGiftReceive, presentLayout: PresentEffectLayout?, roomEffectLayout: RoomEffectLayout?) {
        // A controller bound to a room ignores gifts whose roomNo differs, for example roomNo "A"
        // drops a message for "B". With roomNo null, gifts from every room pass.
        if (roomNo != null && msg.roomNo != roomNo) {
            return
        }



    }

    interface OnGiftMessageReceiverCallback {
        fun onGiftMessageReceived(msg: Item.SGiftReceive)
    }

}
