/*
 * Declares the family network calls, each returning an RxJava Observable wrapped in Result:
 * detail, member list, apply, dissolve and exit, all keyed by a family id string.
 */
package app.family

import app.base2.BaseModel
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.body.FamilyApplyBody
import com.zenmelin.oao.http.result.FamilyDetailResponse
import com.zenmelin.oao.http.result.FriendResponse
import io.reactivex.rxjava3.core.Observable

interface FamilyApiService : BaseModel {

    fun requestFamilyDetail(familyId: String): Observable<Result<FamilyDetailResponse.Result>>

    fun getFamilyMemberList(familyId: String): Observable<Result<List<FriendResponse.Simple>>>

    fun applyToFamily(familyId: String, familyApplyBody: FamilyApplyBody): Observable<Result<Any>>

    fun dissolveFamily(familyId: String): Observable<Result<Any>>

    /**
     * userId is a list, so one call can cover several members.
     */
    fun exitFamily(familyId: String, userId: List<String>): Observable<Result<Any>>
}
