package app.store.model

/**
 * 道具按钮的状态
 *
 * @property useType 道具操作的类型
 * @property useTxt 道具使用的文案
 * @property inUseText 道具使用中的文案
 * @property isEnabled 是否可以点击
 */
data class PropActionData(
    val useType: PropActionType = PropActionType.None,
    val useTxt: String = "使用",
    val inUseText: String = "使用中",
    val isEnabled: Boolean = true
)
