package app.text

object StringUtil {

    /**
     * The first [length] characters of [text]; text that is not longer comes back unchanged.
     */
    fun truncate(length: Int, text: String): String = if (text.length > length) text.substring(0, length) else text
}
