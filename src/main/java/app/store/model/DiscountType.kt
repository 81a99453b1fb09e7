/*
 * The discount kinds and their integer codes: Ordinary is 0 and Vip is 1.
 */
package app.store.model

/**
 * 折扣类型
 */
enum class DiscountType(val code: Int) {
    Ordinary(0),
    Vip(1)
}
