/*
 * Defines a single callback that is invoked once an animation has finished playing.
 */
package app.gift

/**
 * 动画播放结束回调
 */
interface AnimationEndCallback {
	fun onDone()
}
