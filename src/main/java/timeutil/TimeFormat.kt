package timeutil

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Formats a millisecond timestamp with the given SimpleDateFormat pattern, e.g. "yyyy-MM-dd HH:mm".
 */
fun formatTime(timeMs: Long, pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(Date(timeMs))
