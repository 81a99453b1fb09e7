/*
 * Presenter callback that shows a fixed toast on the presenter's activity, telling the user not to
 * grab seats repeatedly.
 */
package app.config

import kotlin.jvm.internal.Lambda

object CrowdedSeatAction : Lambda<Unit>(1), (SpyRoomPresenter) -> Unit {
    override fun invoke(presenter: SpyRoomPresenter) {
        presenter.activity.showToast("请不要频繁抢座")
    }
}
