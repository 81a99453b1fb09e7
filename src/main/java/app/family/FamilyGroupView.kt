package app.family

import app.base2.LifecycleView
import com.zenmelin.oao.http.CursorResult
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.module.family.data.GroupBrief
import io.reactivex.rxjava3.core.Observable

/**
 * The group methods here return Observables instead of pushing callbacks, so nothing is requested
 * until the caller subscribes.
 */
interface FamilyGroupView : LifecycleView {

    /**
     * page selects which page of the keyword search to load.
     */
    fun loadGroupList(familyId: String, keyword: String, page: Int): Observable<Result<CursorResult<GroupBrief>>>

    fun requestGroupLeave(groupId: Int, name: String): Observable<*>

    fun createGroupRequest(groupId: Int, name: String, avatar: String): Observable<*>

    fun onGroupSearched(str: String)

    fun onGroupActionResult(groupId: Int, familyId: String, message: String)
}
