/*
 * Declares the callbacks that deliver ranking results to a view. There is one callback per result
 * shape: a plain list, a simple result, talroto, loves, enjoy history, weekly star and dynamic
 * gift ranks, plus tabs and detail text. Most callbacks pair a success flag with a nullable
 * payload and a nullable error.
 */
package app.rank.view

import app.base2.BaseView
import app.rank.SimpleRankResultData
import com.zenmelin.oao.module.rank.result.EnjoyHisResult
import com.zenmelin.oao.module.rank.result.RankDynamicGiftResult
import com.zenmelin.oao.module.rank.result.RankLovesResult
import com.zenmelin.oao.module.rank.result.RankTalrotoResult
import com.zenmelin.oao.module.rank.result.WeeklyStarRankResult
import ranking.RankResType

interface RankResultView : BaseView {

    /**
     * Each load callback gives success apart from its payload; payloads and error strings may be
     * null, as the implementations take them.
     */
    fun onRankListLoaded(success: Boolean, rankList: List<*>?)

    fun onRankLoaded(success: Boolean, result: SimpleRankResultData?, error: String?)

    fun onTalrotoRankLoaded(success: Boolean, result: RankTalrotoResult?, error: String?)

    fun onLovesRankLoaded(success: Boolean, result: RankLovesResult?, error: String?)

    fun onEnjoyHisRankLoaded(success: Boolean, result: EnjoyHisResult?, error: String?)

    fun onWeeklyStarRankLoaded(success: Boolean, result: WeeklyStarRankResult?, error: String?)

    fun onDynamicGiftRankLoaded(success: Boolean, result: RankDynamicGiftResult?, error: String?)

    /**
     * Unlike the other callbacks, this one also passes the tab type, so one view can tell apart
     * results for several tab requests.
     */
    fun onRankTabLoaded(tabType: String?, success: Boolean, tabList: List<*>?)

    /**
     * There is no success flag here. A null result is the only failure signal this signature can
     * carry.
     */
    fun onRankDetailLoaded(resType: RankResType, result: String?)

}
