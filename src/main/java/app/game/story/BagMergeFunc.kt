/*
 * Combines an already fetched answer-card result with a store-goods result into one Result of
 * PropInfoResult, for use as a map step after the goods request.
 */
package app.game.story

import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.AnswerCardStateResult
import com.zenmelin.oao.http.result.StoreGoods
import com.zenmelin.oao.module.usercenter.SoupAnswerPropDialog
import io.reactivex.rxjava3.functions.Function

class BagMergeFunc(private val cardResult: Result<AnswerCardStateResult>):Function<Result<StoreGoods>, Result<SoupAnswerPropDialog.PropInfoResult>>{
    override fun apply(result: Result<StoreGoods>): Result<SoupAnswerPropDialog.PropInfoResult> {
        return Result<SoupAnswerPropDialog.PropInfoResult>().apply {
            // Code and message come only from the card result, so the goods result's own status is
            // dropped and only its data is kept.
            code = cardResult.code
            msg = cardResult.msg
            data = SoupAnswerPropDialog.PropInfoResult(cardResult.data, result.data)
        }
    }
}
