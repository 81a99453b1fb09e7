/*
 * Integer codes for audio mixing states and network quality levels, each marked @Keep so code
 * shrinking leaves it in place.
 */
package com.zenmelin.live.sdk

import androidx.annotation.Keep

@Keep
const val AUDIO_MIXING_STATE_PLAYING = 1

@Keep
const val AUDIO_MIXING_STATE_PAUSED = 2

@Keep
const val AUDIO_MIXING_STATE_STOPPED = 3

@Keep
const val AUDIO_MIXING_STATE_FAILED = 4

@Keep
const val NET_QUALITY_GOOD = 1

@Keep
const val NET_QUALITY_POOR = 2

@Keep
const val NET_QUALITY_BAD = 3

@Keep
const val NET_QUALITY_DOWN = 4
