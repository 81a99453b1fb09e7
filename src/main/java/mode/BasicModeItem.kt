/*
 * Immutable item in which every field has a default, so BasicModeItem() is valid.
 */
package mode

data class BasicModeItem(
    val name: String = "",
    val content: String = "", // 显示内容
    val score: Float = 0.0f, // 比分
    val praiseCount: Int = 0, // 点赞数
)
