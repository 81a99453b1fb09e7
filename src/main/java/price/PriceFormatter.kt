package price

import java.text.DecimalFormat

/**
 * Price text as the payment screens show it: at most two decimals, no trailing zeros.
 */
object PriceFormatter {

    fun formatter(): DecimalFormat = DecimalFormat("##0.##")
}
