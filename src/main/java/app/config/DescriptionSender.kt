/*
 * Same forwarding as DescriptionAnnouncer, but for a String value; no call is made when listener
 * is null.
 */
package app.config

/***
 * 将玩家的描述内容（加“描述：”前缀）交给监听器
 */
class DescriptionSender(private val page: SpyRoomPresenter) : Function1<String, Unit> {
    override fun invoke(v: String) {
        page.listener?.isWaitingPlayer("描述：$v")
    }
}
