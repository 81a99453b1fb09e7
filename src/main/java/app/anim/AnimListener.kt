/*
 * Callbacks a player reports for start, repeat, finish and loading failure.
 */
package app.anim

interface AnimListener {
    fun onFinish()
    fun onFailure(throwable: Throwable)

    fun onStart()
    fun onRepeat()
}
