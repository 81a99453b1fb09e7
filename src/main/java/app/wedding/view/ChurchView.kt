package app.wedding.view

import com.zenmelin.oao.module.wedding.data.BookingTimeInfo

interface ChurchView : BaseWeddingView {

    fun showChurchRanks(success: Boolean, list: List<BookingTimeInfo>?)

    /**
     * One flag per day of the reservation summary.
     */
    fun showChurchList(message: String?, success: Boolean, list: List<Boolean>?)

    fun showChurchInfo(code: String?, message: String?, success: Boolean)
}
