package app.model4

/**
 * Maps the default and paid pricing modes to codes 0 and 1.
 */
enum class PricingMode(val code: Int) {
    DEFAULT(0),
    PAY(1);
}
