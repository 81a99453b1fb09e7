/*
 * Used as the onSubmit callback of the countdown input dialog; nothing is sent when the presenter
 * has no listener.
 */
package app.config

/**
 * 将输入框提交的描述内容（加“描述：”前缀）交给监听器
 */
class DescriptionAnnouncer(private val page: SpyRoomPresenter) : Function1<String, Unit> {
    override fun invoke(description: String) {
        page.listener?.isWaitingPlayer("描述：$description")
    }
}
