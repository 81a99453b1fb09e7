/*
 * A Thread whose run() invokes the given action, so start() runs it on a new thread.
 */
package threads

class FunctionThread(val action: () -> Unit) : Thread() {
    override fun run() {
        action.invoke()
    }
}
