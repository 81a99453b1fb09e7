/*
 * Immutable holder for a single order info string.
 */
package alipay

data class AlipayInfo (val orderInfo: String) {
}
