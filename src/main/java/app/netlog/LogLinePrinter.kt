/*
 * Prints one finished request log by handing each entry to RequestLogger.printLines. The first and
 * last entries go out with ponder false, and every entry between them with ponder true; a middle
 * entry longer than CHUNK_SIZE bytes is cut into slices first.
 */
package app.netlog

import io.reactivex.rxjava3.functions.Consumer

/**
 * 打印
 */
object LogLinePrinter : Consumer<List<String>> {
    override fun accept(t: List<String>) {
        val listSize = t.size
        t.forEachIndexed { index, s ->
            when (index) {
                0 -> {
                    RequestLogger.printLines(s, false)
                }

                listSize - 1 -> {
                    RequestLogger.printLines(s, false)
                }

                else -> {
                    val bytes = s.toByteArray()
                    val size = bytes.size
                    if (size <= RequestLogger.CHUNK_SIZE) {
                        RequestLogger.printLines(s, true)
                    } else {
                        // A longer entry is printed in slices of at most CHUNK_SIZE bytes,
                        // each ending on a character boundary.
                        var i = 0
                        while (i < size) {
                            var end = (i + RequestLogger.CHUNK_SIZE).coerceAtMost(size)
                            // Bytes of the form 10xxxxxx continue a UTF-8 character, so end backs
                            // off them to avoid cutting one. For example, if byte 4000 continues a
                            // two-byte character that starts at 3999, the slice is 3999 bytes
                            // long. end never drops to i + 1, so each pass advances.
                            while (end < size && end > i + 1 && (bytes[end].toInt() and 0xC0) == 0x80) {
                                end--
                            }
                            val str = String(
                                bytes,
                                i,
                                end - i,
                                Charsets.UTF_8
                            )
                            RequestLogger.printLines(str, true)
                            i = end
                        }
                    }
                }
            }
        }
    }
}
