package app.live.room

import com.zenmelin.oao.module.payment.PostRedPocketActivity
import payment.RedPocketType

class RedPocketRainAction(private val owner: BaseLiveRoomPresenter) : () -> Unit {
    override fun invoke() {
        // Always opens the rain type, with showPwd set to true.
        PostRedPocketActivity.start(
            owner.activity,
            RedPocketType.RED_POCKET_RAIN,
            playBtn = true
        )
    }
}
