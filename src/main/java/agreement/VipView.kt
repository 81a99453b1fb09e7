/*
 * Receives VIP info and VIP config results, each with a success flag and the server message.
 */
package agreement

import com.zenmelin.oao.http.result.VipConfigResult
import com.zenmelin.oao.http.result.VipInfo
import app.base2.BaseView

interface VipView : BaseView {
    fun onVipInfo(success: Boolean, data: VipInfo?, msg: String?)
    fun onVipConfig(success: Boolean, data: VipConfigResult?, msg: String?)
}
