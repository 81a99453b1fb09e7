/*
 * Gives Java callers static access to the text-extra parsing done by messaging.MessageUtils.
 */
package app.chat.util

import app.textextra.TextExtraBean
import io.rong.message.TextMessage

object MessageUtils {
    @JvmStatic
    fun parseTextExtra(message: TextMessage): TextExtraBean? = messaging.MessageUtils.parseTextExtra(message)
}
