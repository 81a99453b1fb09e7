package app.model4

/**
 * Gives the text and image types their integer codes 0 and 1.
 */
enum class TextImageType(val code: Int) {
    TXT(0),
    IMG(1)
}
