/*
 * Keeps pendingText and the input view showing the same text; the view update is skipped when
 * inputView is null.
 */
package app.config

/**
 * 保存输入的文本并显示到输入框
 */
class DescriptionBinder(private val page: SpyRoomPresenter) : Function1<CharSequence, Unit> {
    override fun invoke(text: CharSequence) {
        page.pendingText = text
        page.inputView?.text = text
    }
}
