/*
 * Immutable snapshot of home feature flags. By default hgd and homeHgdList are on and
 * matchLockState is -1, the same value as HomeStateHolder.INVALID_ID.
 */
package app.home

data class HomeFuncHiddenUiState(
    val newUserHomeLimit: Boolean = false,
    val hgd: Boolean = true,
    val homeHgdList: Boolean = true,
    val audioClosed: Boolean = false,
    val matchLockState: Int = -1,
    val visible: Boolean = false,
    val inVideo: Boolean = false
)
