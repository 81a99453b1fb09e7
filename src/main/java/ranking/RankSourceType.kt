/*
 * Three ranking source types, each tagged with a short string.
 */
package ranking

enum class RankSourceType(val tag: String) {
    TYPE_CONTRIBUTE("contrib"),
    TYPE_FANTASTIC("fascin"),
    TYPE_ROOM("room")
}
