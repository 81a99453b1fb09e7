/*
 * Model contract for the three login routes (phone with SMS code, guest by device, and third-party
 * authorization data), each returning an Observable of the server's login Result; LoginRepository
 * implements it.
 */
package app.account2

import android.content.Context
import app.auth.AuthModels
import app.base2.BaseModel
import app.share.Platform
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.LoginResponse
import io.reactivex.rxjava3.core.Observable

interface LoginModel : BaseModel {

    fun startPhoneLogin(phoneNumber: String?, authCode: String?): Observable<Result<LoginResponse>>
    fun startGuestLogin(context: Context?): Observable<Result<LoginResponse>>
    fun startThirdLogin(authResult: AuthModels.AuthData, thirdType: Platform): Observable<Result<LoginResponse>>
}
