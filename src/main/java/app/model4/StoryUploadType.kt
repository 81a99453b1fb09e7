package app.model4

/**
 * The kind of story being uploaded. value is the scType the upload carries: 0 for the free
 * (common) story, 1 for both paid kinds.
 */
enum class StoryUploadType(val value: Int) {
    COMMON(0),
    PAY_TXT(1),
    PAY_GRAPHIC(1)
}
