/*
 * Extends LifecycleView with sixteen callbacks, many taking nullable strings. showPropResult and
 * showPropUsed require a non-null LoversPropInfo; getUnFinishWedding, getCanWeddingStatus,
 * onLoadDone and onRefresh take no arguments.
 */
package app.wedding.view

import app.base2.LifecycleView
import com.zenmelin.oao.http.result.LoversPropInfo

interface LoversPropView : LifecycleView {

    fun showDetail(code: String?, userId: String?)

    fun showName(nestId: String?)

    fun getUnFinishWedding()

    fun getCanWeddingStatus()

    fun showMessage(weddingId: String?)

    fun showTitle(nestId: String?)

    fun showNotice(nestId: String?)

    fun showCode(noticeId: Int)

    fun showPair(firstUid: String?, secondUid: String?)

    fun showTime(cardId: Long)

    fun showPropResult(info: LoversPropInfo, nestId: String?)

    fun showPropUsed(info: LoversPropInfo, nestId: String?)

    fun showLoversError(day: String?)

    fun onLoadDone()

    fun onRefresh()

    fun showCount(size: Int)
}
