/*
 * Maps each ranking kind to a string key; its nine constant names match RankCategory's nine one
 * for one.
 */
package ranking

enum class RankResType(val resKey: String) {
    AUTHOR("RES_TOP_AUTHOR"),
    CHARM("RES_TOP_CHARM"),
    RICH("RES_TOP_RICH"),
    INTEGRAL("RES_TOP_INTEGRAL"),
    LOVERS("RES_TOP_LOVE"),
    LIVE_CHAT("RES_TOP_LIVE_CHAT"),
    LIVE_CONTRIBUTE("RES_TOP_LIVE_CONTRIBUTE"),
    LIVE_FASCINATION("RES_TOP_LIVE_FASCINATION"),
    VIP_GROWTH("RES_TOP_VIP")
}
