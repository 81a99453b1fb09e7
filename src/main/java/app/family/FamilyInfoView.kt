package app.family

import app.base2.BaseView
import com.zenmelin.oao.http.result.FamilyResponse

interface FamilyInfoView : BaseView {

    /**
     * Delivers the created family response together with the server message.
     */
    fun onFamilyInfoLoaded(familyType: FamilyResponse?, message: String?)
}
