/*
 * Names the three booking kinds: SINGLE, CP and KEEPSAKE.
 */
package app.wedding

enum class WeddingBookingType {
    SINGLE, CP, KEEPSAKE
}
