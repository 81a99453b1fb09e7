/*
 * A queued effect entry with display fields and mutable counts; being Comparable lets entries be
 * ordered, which RewardItem does by sortKey.
 */
package app.gift.effect

interface EffectItem : Comparable<EffectItem> {
    var sortKey: Long          // 排序键
    val durationMs: Long       // 展示时长
    val metaId: String
    val fromName: String
    var num: Int                    // 本次累加
    var coinCount: Int       // 金币数量
    var charmCount: Int       // 魅力数量

 fun reset()
}
