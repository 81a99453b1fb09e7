package app.family

import app.base2.BaseView

interface FamilyStatusView : BaseView {

    fun onFamilyMembersLoaded(members: List<*>?)

    fun onFamilyFlagChanged(message: String?, success: Boolean)

    fun onFamilyMuteChanged(message: String?, success: Boolean)

    /**
     * field names what was updated and value is its new value; message is the server's text.
     */
    fun onFamilyOperationDone(success: Boolean, field: String, value: Any, message: String?)

}
