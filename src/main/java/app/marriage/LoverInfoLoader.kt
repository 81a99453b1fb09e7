package app.marriage

import app.marriage.MarryRingShop.MarryRingRst
import app.net.ApiClient
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.module.usercenter.result.GuardianResponse
import com.zenmelin.oao.module.relationship.ui.LoversMainActivity
import ii.r_2
import li.o_2

object LoverInfoLoader :
    o_2<MarryRingRst, r_2<Result<GuardianResponse.User>>> {
    override fun apply(t: MarryRingRst): r_2<Result<GuardianResponse.User>> {
        // With no marry user, selfInfo is used; otherwise that user's detail is fetched and mapped
        // to the same Result type.
        return if (LoversMainActivity.getMarryUser() == null) {
            ApiClient.getShopApi().selfInfo
        } else {
            ApiClient.getApiService().getUserInfo(LoversMainActivity.getMarryUser()?.id)
                .map(UserDetailMapper)
        }
    }

}
