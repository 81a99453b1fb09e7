package app.event2

/**
 * The story list filter chosen in the question filter dialog (tag ids; null for "all").
 */
data class QuestionFilterEvent(
    val historyId: String? = null,
    val themeId: String? = null,
    val difficulty: String? = null,
    val isFreeAll: String? = null
)
