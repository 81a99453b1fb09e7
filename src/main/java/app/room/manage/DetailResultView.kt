package app.room.manage

import app.base2.BaseView
import app.lantaren.create.CreateRoomInit

interface DetailResultView : BaseView {
    /**
     * detail may be null, but msg is always non-null.
     */
    fun showDetailResult(success: Boolean, detail: CreateRoomInit?, msg: String?)
}
