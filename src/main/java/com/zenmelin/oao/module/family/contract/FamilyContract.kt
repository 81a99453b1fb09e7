package com.zenmelin.oao.module.family.contract

import app.base2.LifecycleView
import com.zenmelin.oao.http.result.FamilyDetailResponse
import com.zenmelin.oao.http.result.FamilyResponse
import com.zenmelin.oao.http.result.FriendResponse
import java.io.File

/**
 * View and presenter contracts of the family (clan) screens: create/edit, list and search,
 * member list, and detail. Each view gets its presenter's results with the server message.
 */
interface FamilyContract {

    /** Create or edit a family. */
    interface FamilyView {
        fun onCreateFamilyInfoFinish(familyResponse: FamilyResponse?, msg: String?)

        fun onUpdateFamilyInfoFinish(success: Boolean, avatar: String?, file: File?, name: String?, msg: String)
    }

    interface FamilyPresenter : LifecycleView {
        fun createFamily(avatar: File?, name: String?)

        fun updateFamilyInfo(familyId: String?, avatar: File?, name: String?)

        fun updateFamilyInfoWithUrl(familyId: String?, avatarUrl: String?, name: String?)
    }

    /** The family list and the search by family id. */
    interface FamilyListView {
        fun onGetFamilyListFinish(data: List<FamilyResponse>?, msg: String?)

        fun onSearchFamilyListFinish(data: FamilyDetailResponse.Result?, msg: String?)
    }

    interface FamilyListPresenter : LifecycleView {
        fun loadFamilyList(count: String)

        fun searchFamily(familyId: String?)
    }

    /** A family's members; the owner can remove members. */
    interface FamilyMemberListView {
        fun onGetFamilyMemberListFinish(data: List<FriendResponse.Simple>?, msg: String?)

        fun onExitFamilyFinish(success: Boolean, list: MutableList<String>, msg: String?)
    }

    interface FamilyMemberListPresenter : LifecycleView {
        fun requestMemberList(familyId: String)

        fun removeMembers(familyId: String?, idList: MutableList<String>, nameList: MutableList<String>)
    }

    /** A family's detail page with its first members and the join application. */
    interface FamilyDetailView {
        fun onGetFamilyDetailFinish(result: FamilyDetailResponse.Result?, msg: String?)

        fun onGetFamilyMemberList(result: List<FriendResponse.Simple>?, msg: String?)

        fun onSendFamilyApplyFinish(result: Any?, msg: String?)
    }

    interface FamilyDetailPresenter : LifecycleView {
        fun getFamilyDetail(familyId: String?)

        fun getFamilyMemberList(familyId: String?)

        fun sendFamilyApply(familyId: String?, content: String?)
    }
}
