/*
 * Lifecycle-bound contract for paged group work. Loading, leaving and creating return Observables,
 * so the caller subscribes and disposes them. searchGroup and onGroupActionResult return nothing.
 * Paging takes a nullable cursor and a page size.
 */
package app.family

import app.base2.LifecycleView
import com.zenmelin.oao.http.CursorResult
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.module.family.data.GroupBrief
import io.reactivex.rxjava3.core.Observable

interface FamilyGroupView : LifecycleView {

    /**
     * cursor selects which page of the user's groups to load.
     */
    fun loadGroupList(targetUid: String, cursor: String?, pageSize: Int): Observable<Result<CursorResult<GroupBrief>>>

    fun requestGroupLeave(pageSize: Int, cursor: String?): Observable<Result<CursorResult<GroupBrief>>>

    fun createGroupRequest(pageSize: Int, query: String, cursor: String?): Observable<*>

    fun searchGroup(groupId: String?)

    fun onGroupActionResult(position: Int, id: String, reason: String)
}
