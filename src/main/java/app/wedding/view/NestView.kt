/*
 * Extends BaseWeddingView with four callbacks. Each passes a nullable message with either a
 * nullable result object or a success flag and a nullable list.
 */
package app.wedding.view

import com.zenmelin.oao.http.result.LimitRelationItem
import com.zenmelin.oao.http.result.LoversPropInfo
import com.zenmelin.oao.http.result.NestInfo

interface NestView : BaseWeddingView {

    /**
     * The limit relations of the nest's two users.
     */
    fun showNestList(message: String?, success: Boolean, list: List<LimitRelationItem>?)

    fun showNestDetail(info: NestInfo?, message: String?)

    fun showNestProp(info: LoversPropInfo?, message: String?)

    fun showNestResult(info: NestInfo?, message: String?)
}
