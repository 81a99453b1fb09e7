/*
 * Picks where the partner's user record comes from in the ring flow: the top guard when no lover
 * is selected, otherwise that lover's detail converted into the same result type.
 */
package app.marriage

import app.marriage.MarryRingShop.MarryRingRst
import app.net.ApiClient
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.module.usercenter.result.GuardianResponse
import com.zenmelin.oao.module.relationship.ui.LoversMainActivity
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

object LoverInfoLoader :
    Function<MarryRingRst, Observable<Result<GuardianResponse.User>>> {
    /**
     * The incoming ring state is never read; only the current selection decides which request
     * runs.
     */
    override fun apply(t: MarryRingRst): Observable<Result<GuardianResponse.User>> {
        return if (LoversMainActivity.selectedUser == null) {
            ApiClient.getShopApi().getTopGuard()
        } else {
            ApiClient.getApiService().getUserInfo(LoversMainActivity.selectedUser?.id)
                .map(UserDetailMapper)
        }
    }

}
