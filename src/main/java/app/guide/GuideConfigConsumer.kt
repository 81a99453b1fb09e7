/*
 * Rx consumer that copies a successful guide-configuration response onto an OaoGameGuide field by
 * field, and logs failures.
 */
package app.guide

import app.util2.LogUtils
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.NewUserGuideInfoResponse
import io.reactivex.rxjava3.functions.Consumer

class GuideConfigConsumer<T : Any>(private val guide: OaoGameGuide): Consumer<T> {

    override fun accept(t: T) {
        @Suppress("UNCHECKED_CAST")
        val result = t as Result<NewUserGuideInfoResponse?>
        val data = result.data
        // Both success and non-null data are required. Otherwise the guide flags keep their
        // previous values and only result.msg is logged.
        if (result.isSuccess && data != null) {
            with(guide) {
                // joinRoom arrives as a number, and any nonzero value means true.
                joinRoom = data.joinRoom != 0
                clueList = data.clueList
                irre = data.irre
                mark = data.mark
                yes = data.yes
                no = data.no
                yesAndNo = data.yesAndNo
                question = data.question
                LogUtils.debugFormat("OaoGameGuide", "获取游戏引导配置成功")
            }
        } else {
            LogUtils.debugFormat("OaoGameGuide", "获取游戏引导配置失败：${result.msg}")
        }
    }
}
