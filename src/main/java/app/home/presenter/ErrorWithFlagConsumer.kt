package app.home.presenter

class ErrorWithFlagConsumer<T: Any>(private val presenter: CouponHostFragment, private val requestCode: Int, private val flag: Boolean): li.g_2<T> {
    override fun accept(t: T) {
        // Any error reports a fixed cancel-failed message and success false, keeping the caller's
        // flag.
        CouponHostFragment.viewOf(presenter)?.onRoomStateChanged("取消失败", requestCode, false, flag)
    }
}
