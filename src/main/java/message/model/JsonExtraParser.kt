package message.model

import org.json.JSONException
import org.json.JSONObject

/**
 * The JSON "extra" string of an IM message, read and built as a JSONObject. A null, empty or
 * unparsable extra starts an empty object. putInt takes the value first and the key second, the
 * other puts take the key first; a put with an empty key is skipped.
 */
class JsonExtraParser(extra: String?) {

    val json: JSONObject = parse(extra)

    fun optString(key: String, defaultValue: String): String = json.optString(key, defaultValue)

    fun optInt(defaultValue: Int, key: String): Int = json.optInt(key, defaultValue)

    fun putInt(value: Int, key: String) {
        if (key.isNotEmpty()) {
            json.put(key, value)
        }
    }

    fun putString(key: String, value: String?) {
        if (key.isNotEmpty()) {
            json.put(key, value)
        }
    }

    fun putBoolean(key: String, value: Boolean) {
        if (key.isNotEmpty()) {
            json.put(key, value)
        }
    }

    fun build(): String = json.toString()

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
}
