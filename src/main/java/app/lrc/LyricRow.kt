package app.lrc

/**
 * One timed lyric line: timeStr is the tag as written, time its start in milliseconds, and
 * duration is filled in by the caller from the next row. Rows sort by time.
 */
class LyricRow(val timeStr: String, val time: Int, val text: String) : Comparable<LyricRow> {

    var duration: Long = 0

    override fun compareTo(other: LyricRow): Int = time.compareTo(other.time)

    companion object {
        private val TIME_TAG = Regex("""\[(\d+):(\d+)(?:[.:](\d+))?]""")

        /**
         * Parses a line such as "[00:12.30][01:02.00]text" into one row per time tag, all with
         * the text after the last tag. A line without a leading time tag (blank, or a header
         * such as "[ti:...]") gives null.
         */
        fun parse(line: String): List<LyricRow>? {
            var index = 0
            val rows = ArrayList<LyricRow>()
            while (true) {
                val match = TIME_TAG.matchAt(line, index) ?: break
                val minutes = match.groupValues[1].toInt()
                val seconds = match.groupValues[2].toInt()
                val fraction = match.groupValues[3]
                // Two digits are hundredths and three are milliseconds: ".30" is 300 ms.
                val millis = when {
                    fraction.isEmpty() -> 0
                    fraction.length == 1 -> fraction.toInt() * 100
                    fraction.length == 2 -> fraction.toInt() * 10
                    else -> fraction.substring(0, 3).toInt()
                }
                rows.add(LyricRow(match.value, (minutes * 60 + seconds) * 1000 + millis, ""))
                index = match.range.last + 1
            }
            if (rows.isEmpty()) return null
            val text = line.substring(index).trim()
            return rows.map { LyricRow(it.timeStr, it.time, text) }
        }
    }
}
