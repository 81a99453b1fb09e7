package message.model

import io.rong.imlib.model.MessageContent
import org.json.JSONException
import org.json.JSONObject

/**
 * The JSON "extra" of an IM message body. A null, empty or unparsable extra gives an empty object.
 * Changes to json are not written back; callers set the content's extra themselves.
 */
class MessageExtra(val content: MessageContent) {

    val json: JSONObject = parse(content.extra)

    private companion object {
        fun parse(extra: String?): JSONObject {
            if (extra.isNullOrEmpty()) {
                return JSONObject()
            }
            return try {
                JSONObject(extra)
            } catch (e: JSONException) {
                JSONObject()
            }
        }
    }

    /** Puts value under key in [json]; an empty key is skipped. */
    fun addExtra(key: String, value: Any?) {
        if (key.isNotEmpty()) {
            json.put(key, value)
        }
    }
}
