package date

import java.text.SimpleDateFormat

/**
 * Per-thread date formats keyed by pattern, since SimpleDateFormat is not thread-safe.
 */
object ThreadLocalHolder {
    @JvmField
    val dateFormats: ThreadLocal<MutableMap<String, SimpleDateFormat>> = object : ThreadLocal<MutableMap<String, SimpleDateFormat>>() {
        override fun initialValue(): MutableMap<String, SimpleDateFormat> = HashMap()
    }
}
