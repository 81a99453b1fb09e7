/*
 * Ranking periods with a key and a display title; keys repeat, e.g. LOVE_WEEK and BLESS_WEEK share
 * "week".
 */
package ranking

enum class RankPeriod(val key: String, val title: String) {
    DAY("day", "日榜"),
    WEEK("week", "周榜"),
    MONTH("month", "月榜"),
    FRIEND("friend", "好友榜"),
    LOVE_WEEK("week", "恩爱周榜"),
    BLESS_WEEK("week", "祝福周榜"),
    LOVE_TOTAL("total", "总榜"),
    BLESS_TOTAL("total", "总榜"),
    ONE("top", "登顶榜")
}
