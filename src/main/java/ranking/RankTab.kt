/*
 * Ranking tab kinds, each identified by its string key.
 */
package ranking

/**
 * 榜单 Tab 类型
 */
enum class RankTab(val key: String) {
    RICH("wealth"),
    CHARM("fascin"),
    INTEGRAL("integral"),
    LUCKY("lucky"),
    LOVE("love"),
    BLESS("bless"),
    TALROTO_TOP("talroto_top")
}
