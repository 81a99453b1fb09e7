/*
 * Callback for each received message, with its offline batch status.
 */
package app.chat.im

interface MessageListener {

    fun onMessageReceived(message: io.rong.imlib.model.Message, left: Int, hasPackage: Boolean, isOffLine: Boolean)
}
