/*
 * Adapts a no-argument callback to a Boolean callback, ignoring the flag.
 */
package app.bag

class ResultCallback(
    val callback: Function0<Unit>?
): Function1<Boolean, Unit> {

    override fun invoke(success: Boolean) {
        callback?.invoke()
    }

}
