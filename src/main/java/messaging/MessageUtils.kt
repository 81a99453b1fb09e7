package messaging

import app.textextra.TextExtraBean
import com.google.gson.Gson
import com.google.gson.JsonParser
import io.rong.message.TextMessage

object MessageUtils {
    /**
     * The extra JSON of a text message as a TextExtraBean; null when there is none or it does not
     * parse. The senders write the sub type as "message_sub_type" and the expiry as "expired".
     */
    @JvmStatic
    fun parseTextExtra(message: TextMessage): TextExtraBean? {
        val extra = message.extra
        if (extra.isNullOrEmpty()) return null
        return try {
            val json = JsonParser.parseString(extra).asJsonObject
            json.get("message_sub_type")?.let { json.add("subType", it) }
            json.get("expired")?.let { json.add("expiredTime", it) }
            Gson().fromJson(json, TextExtraBean::class.java)
        } catch (e: Exception) {
            null
        }
    }
}
