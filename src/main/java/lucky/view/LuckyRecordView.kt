package lucky.view

import app.base2.BaseView

interface LuckyRecordView : BaseView {
    fun onRecordStart()

    /**
     * Records are untyped, so the view has to cast each element itself.
     */
    fun onRecordLoaded(success: Boolean, records: List<*>)
}
