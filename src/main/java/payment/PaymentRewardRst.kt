/*
 * A reward event with an end timestamp, title image, period and its tiers.
 */
package payment

data class PaymentRewardRst(
    val id: Int,
    val endTs: Long,
    val titleImageUrl: String?,
    val period: String?,
    val items: List<PaymentRewardData>?
)
