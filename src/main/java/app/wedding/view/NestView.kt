package app.wedding.view

import com.zenmelin.oao.http.result.LoversPropInfo
import com.zenmelin.oao.http.result.NestInfo

interface NestView : BaseWeddingView {

    /**
     * Takes a concrete ArrayList of NestInfo; isRefresh is passed through untouched to
     * implementers.
     */
    fun showNestList(action: String, isRefresh: Boolean, list: ArrayList<NestInfo>)

    fun showNestDetail(info: NestInfo, action: String)

    fun showNestProp(info: LoversPropInfo, action: String)

    fun showNestResult(info: NestInfo, action: String)
}
