/*
 * Prop use modes and their codes: use is 1, unequip is 2 and consume is 3.
 */
package app.store.model

enum class PropUseMode(val code: Int) {
    /**
     * 使用
     */
    USE(1),

    /**
     * 卸下
     */
    UN_USE(2),

    /**
     * 消耗
     */
    CONSUME(3)
}
