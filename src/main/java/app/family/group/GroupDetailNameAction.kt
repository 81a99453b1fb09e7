/*
 * Forwards text entered on the group detail screen to the presenter as an updated notice for the
 * group whose id is held in the detail result.
 */
package app.family.group

import app.family.FamilyOperationView
import com.zenmelin.oao.http.result.FamilyDetailResponse
import com.zenmelin.oao.module.family.GroupDetailActivity

class GroupDetailNameAction(private val activity: GroupDetailActivity, private val result: FamilyDetailResponse.Result) : (String) -> Unit {

    override fun invoke(it: String) {
        (activity.getPresenter() as FamilyOperationView?)?.onNoticeUpdated(result.id, it)
    }
}
