package app.common

/**
 * Splits a comma-separated reward list ("id:price:desc,id:price:desc") into its trimmed entries.
 */
object EntryListParser {

    @JvmStatic
    fun parse(text: String): List<String> = text.trim().split(",").map { it.trim() }
}
