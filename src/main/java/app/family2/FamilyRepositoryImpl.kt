/*
 * Implements FamilyApiService by forwarding each call unchanged to a service from ApiClient and
 * returning its Observable as is. The detail request uses ApiClient.getChatApi().getClanDetail,
 * while the other calls use ApiClient.getApiService(). No mapping, caching or scheduling happens
 * here, so threading and error handling are left to subscribers.
 */
package app.family2

import app.family.FamilyApiService
import app.net.ApiClient
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.body.FamilyApplyBody
import com.zenmelin.oao.http.result.FamilyDetailResponse
import com.zenmelin.oao.http.result.FriendResponse
import io.reactivex.rxjava3.core.Observable

/**
 * 家族相关接口实现（封装 ApiClient）
 */
class FamilyRepositoryImpl : FamilyApiService {
    /**
     * Unlike the other methods, this one goes through the clan API rather than ApiService.
     */
    override fun requestFamilyDetail(groupId: String): Observable<Result<FamilyDetailResponse.Result>> = ApiClient.getChatApi().getClanDetail(groupId)

    override fun dissolveFamily(familyId: String): Observable<Result<Any>> = ApiClient.getApiService().dissolveFamily(familyId)

    /**
     * The member list is passed through with the family id, unchanged.
     */
    override fun exitFamily(familyId: String, list: List<String>): Observable<Result<Any>> = ApiClient.getApiService().exitFamily(familyId,list)

    override fun getFamilyMemberList(familyId: String): Observable<Result<List<FriendResponse.Simple>>> = ApiClient.getApiService().getFamilyMemberList(familyId)

    /**
     * This maps to sendFamilyRequest, which has a different name on the underlying service.
     */
    override fun applyToFamily(
        familyId: String,
        familyApplyBody: FamilyApplyBody
    ): Observable<Result<Any>> = ApiClient.getApiService().sendFamilyRequest(familyId,familyApplyBody)
}
