package app.wedding.view

import app.base2.LifecycleView
import com.zenmelin.oao.http.result.LoversPropInfo

/**
 * Lifecycle-aware contract. getUnFinishWedding and getCanWeddingStatus return Unit despite their
 * names, so any outcome must come back through other callbacks.
 */
interface LoversPropView : LifecycleView {

    fun showDetail(action: String, id: String)

    fun showName(string: String)

    fun getUnFinishWedding()

    fun getCanWeddingStatus()

    fun showMessage(action: String)

    fun showTitle(action: String)

    fun showNotice(action: String)

    fun showCode(noticeId: Int)

    fun showPair(giverName: String, receiverName: String)

    fun showTime(cardId: Long)

    fun showPropResult(info: LoversPropInfo, action: String)

    fun showPropUsed(info: LoversPropInfo, action: String)

    fun showLoversError(string: String)

    fun onLoadDone()

    fun onRefresh()

    fun showCount(size: Int)
}
