/*
 * User center callbacks for guardian data, pages, typed lists, plain lists and gift wall wear
 * info; lists and wear info may be null, so check the flags first.
 */
package app.contract

import app.base2.BaseView
import com.zenmelin.oao.http.result.GiftWallWearInfo
import com.zenmelin.oao.module.usercenter.result.GuardianResponse

interface UserCenterView : BaseView {

    fun onGuardianLoaded(ok: Boolean, guardian: GuardianResponse.Result)
    fun onPageLoaded(msg: String?, success: Boolean, page: List<Any>?)
    fun onListLoaded(type: Int, list: List<Any>?, success: Boolean)
    fun onListResult(success: Boolean, list: List<Any>?)
    fun onGiftWallWear(success: Boolean, result: GiftWallWearInfo?)
}
