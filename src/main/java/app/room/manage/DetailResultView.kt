package app.room.manage

import app.base2.BaseView
import app.lantaren.create.CreateRoomInit

interface DetailResultView : BaseView {
    /**
     * detail and msg may be null (a successful load passes no msg).
     */
    fun showDetailResult(success: Boolean, detail: CreateRoomInit?, msg: String?)
}
