/*
 * Sets titleState to the given title, replacing the previous one.
 */
package app.puzzle

/**
 * 更新标题
 */
suspend fun PuzzleViewModel.updateTitle(title: String) {
    titleState.value = title
}
