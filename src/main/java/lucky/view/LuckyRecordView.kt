package lucky.view

import app.base2.BaseView
import com.zenmelin.oao.module.lucky.data.LuckyCarouselInfo

interface LuckyRecordView : BaseView {
    fun onRecordStart()

    /**
     * records is null when the load failed.
     */
    fun onRecordLoaded(success: Boolean, records: List<LuckyCarouselInfo>?)
}
