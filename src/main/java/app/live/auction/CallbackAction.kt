/*
 * A function object whose invoke() just runs the wrapped lambda.
 */
package app.live.auction

class CallbackAction(private val callback: () -> Unit): () -> Unit {
    override fun invoke() {
        callback.invoke()
    }
}
