/*
 * Two draw tiers, each carrying an integer code: Common is 0, Senior is 1.
 */
package lucky.draw

enum class LuckyDrawTier(val code: Int) {
    Common(0),
    Senior(1)
}
