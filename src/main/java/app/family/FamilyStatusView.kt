package app.family

import app.base2.BaseView

interface FamilyStatusView : BaseView {

    fun onFamilyListUpdated(families: List<*>)

    fun onFamilyFlagChanged(familyId: String, type: Boolean)

    fun onFamilyMuteChanged(id: String, enabled: Boolean)

    /**
     * familyId and memberId are nullable, and handlers must cope with either being absent.
     */
    fun onFamilyOperationDone(success: Boolean, familyId: String?, memberId: Any?, title: String)

}
