/*
 * Keeps a message when its extra is null, empty or not valid JSON, or when message_sub_type is
 * missing, non-numeric or 0; any other sub-type is dropped.
 */
package app.message

import io.reactivex.rxjava3.functions.Predicate
import io.rong.imlib.model.Message
import org.json.JSONObject

object SubTypeFilter : Predicate<Message> {
    override fun test(message: Message): Boolean {
        val keep = if (message.extra.isNullOrEmpty()) true else {
            val subType = try {
                JSONObject(message.extra).optInt("message_sub_type", 0)
            } catch (exp: Exception) {
                0
            }
            subType == 0
        }
        return keep
    }
}
