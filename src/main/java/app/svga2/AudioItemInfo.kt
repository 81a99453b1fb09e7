/*
 * Holds an audio entity's start and end frames, defaulting missing ones to 0, plus timing values
 * set later.
 */
package app.svga2

import com.opensource.svgaplayer.proto.AudioEntity

class AudioItemInfo(audioItem: AudioEntity) {
    /**
     * 开始帧
     */
    val startFrame: Int = audioItem.startFrame ?: 0

    /**
     * 结束帧
     */
    val endFrame: Int = audioItem.endFrame ?: 0

    /**
     * 开始时间段
     */
    var startTime: Int? = null

    var totalTime: Int? = null
}
