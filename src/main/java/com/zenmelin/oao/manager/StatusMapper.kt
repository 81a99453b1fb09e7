/*
 * Drops the retry time from cached request data, copying only the ok flag, block value and
 * message.
 */
package com.zenmelin.oao.manager

import com.zenmelin.oao.manager.ResultCache.RequestData
import com.zenmelin.oao.manager.ResultCache.ResultData
import io.reactivex.rxjava3.functions.Function

object StatusMapper : Function<RequestData, ResultData> {

    override fun apply(t: RequestData): ResultData {
        return ResultData(t.ok, t.block, t.msg)
    }
}
