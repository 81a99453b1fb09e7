/*
 * Lists ranking categories, each mapped to a string key; the empty companion object lets companion
 * extensions be declared on the type.
 */
package ranking

enum class RankCategory(val key: String) {
    AUTHOR("script"),
    CHARM("fascination"),
    RICH("wealth"),
    INTEGRAL("score_match"),
    LOVERS("lover"),
    LIVE_CHAT("room"),
    LIVE_CONTRIBUTE("room_contri"),
    LIVE_FASCINATION("room_fasci"),
    VIP_GROWTH("vip_growth");

    companion object
}
