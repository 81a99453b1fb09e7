package app.model4

/**
 * Maps each item category to its integer code, from 0 to 2.
 */
enum class ItemCategory(val code: Int) {
    COMMON(0),
    PAY_TXT(1),
    PAY_GRAPHIC(2)
}
