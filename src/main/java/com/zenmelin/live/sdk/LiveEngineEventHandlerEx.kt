/*
 * Adds optional audio-effect and mixing callbacks to the engine handler, both doing nothing by
 * default.
 */
package com.zenmelin.live.sdk

import androidx.annotation.Keep

@Keep
interface LiveEngineEventHandlerEx : LiveEngineEventHandler {

    fun onAudioEffectFinished(soundId: Int) {
    }

    fun onAudioMixStateChanged(state: Int, errorCode: Int) {
    }
}
