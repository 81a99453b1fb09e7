package app.input

import android.text.InputFilter
import android.text.Spanned

class NumericRangeFilter(
    // inclusive bounds, given in either order
    val min: Int,
    val max: Int
) : InputFilter {
    /**
     * Accepts the input only if the existing text, with [source] put in place of the replaced
     * part, parses to a number
     * within the range; text that is not a number counts as 0.
     */
    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        try {
            val oldValue = dest?.toString() ?: ""
            val newValue = source?.subSequence(start, end)?.toString() ?: ""
            // For example, with range 1..100, text "5" plus a typed "0" gives "50", which is
            // accepted. Typing "0" again gives "500", which is rejected.
            val result = oldValue.substring(0, dstart) + newValue + oldValue.substring(dend)
            // Text that is not a number counts as 0, so it is accepted only when 0 is in range.
            val validated = result.toIntOrNull() ?: 0
            // numbers not in range will be removed
            val isValid = if (max > min) validated in min..max else validated in max..min
            if (isValid) return null // accept the input as is
        } catch (nfe: Exception) {
            nfe.printStackTrace()
        }
        // Returning an empty string drops the typed characters.
        return ""
    }
}
