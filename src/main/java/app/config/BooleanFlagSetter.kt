/*
 * Callback that writes the given boolean straight into the presenter's voteOpened flag.
 */
package app.config

/**
 * 设置本轮是否已完成投票的标志位
 */
class BooleanFlagSetter(private val page: SpyRoomPresenter) : Function1<Boolean, Unit> {
    override fun invoke(v: Boolean) {
        page.voteOpened = v
    }
}
