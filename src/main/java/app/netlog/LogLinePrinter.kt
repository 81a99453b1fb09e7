package app.netlog

import io.reactivex.rxjava3.functions.Consumer

/**
 * 打印
 */
object LogLinePrinter : Consumer<List<String>> {
    /**
     * The first and last entries are printed without the flag; middle entries are printed with it.
     */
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
                    // The limit is counted in UTF-8 bytes, not characters.
                    if (size <= RequestLogger.CHUNK_SIZE) {
                        RequestLogger.printLines(s, true)
                    } else {
                        // A longer entry is printed in CHUNK_SIZE byte slices: 9000 bytes gives
                        // slices of 4000, 4000 and 1000.
                        var i = 0
                        while (i < size) {
                            val str = String(
                                bytes,
                                i,
                                RequestLogger.CHUNK_SIZE.coerceAtMost(size - i),
                                Charsets.UTF_8
                            )
                            RequestLogger.printLines(str, true)
                            i += RequestLogger.CHUNK_SIZE
                        }
                    }
                }
            }
        }
    }
}
