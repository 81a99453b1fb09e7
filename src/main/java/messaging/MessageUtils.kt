package messaging

import app.textextra.TextExtraBean
import com.google.gson.Gson
import io.rong.message.TextMessage

object MessageUtils {
    /**
     * The extra JSON of a text message as a TextExtraBean; null when there is none or it does not
     * parse.
     */
    @JvmStatic
    fun parseTextExtra(message: TextMessage): TextExtraBean? {
        val extra = message.extra
        if (extra.isNullOrEmpty()) return null
        return try {
            Gson().fromJson(extra, TextExtraBean::class.java)
        } catch (e: Exception) {
            null
        }
    }
}
