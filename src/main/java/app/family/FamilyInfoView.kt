package app.family

import app.base2.BaseView
import com.zenmelin.oao.http.result.FamilyResponse

interface FamilyInfoView : BaseView {

    /**
     * Delivers the loaded family response together with a user id.
     */
    fun onFamilyInfoLoaded(familyType: FamilyResponse, userId: String)
}
