package com.peldanex.player.render

/**
 * Playback events of an animation render engine (EVA, PAG, SVGA or a still image). AERenderView
 * implements it and forwards every event to the listeners added to it.
 */
interface RenderViewListener {

    fun onAnimationStart(engine: IAERenderEngine)

    fun onAnimationEnd(engine: IAERenderEngine)

    fun onAnimationRepeat(engine: IAERenderEngine)

    fun onAnimationError(code: Int, msg: String?)
}
