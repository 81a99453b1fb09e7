/*
 * Presenter contract the login screens call for phone, guest and third-party login, SMS code
 * requests and profile updates; LoginPresenterImpl implements it and answers through LoginView,
 * AuthCodeView and ProfileUpdateView.
 */
package app.account2

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.base2.LifecycleView
import app.share.Platform
import java.io.File

interface LoginPresenter : LifecycleView {

    fun phoneLogin(phoneNumber: String?, authCode: String?)

    /**
     * 更新个人信息
     * @param avatarFile 选择的头像文件
     * @param name 昵称
     * @param sex 性别
     */
    fun updateProfile(avatarFile: File?, name: String, sex: Int?)

    fun guestLogin(context: Context?)

    fun startThirdPartyLogin(activity: AppCompatActivity?, thirdType: Platform)

    fun requestAuthCode(phone: String?)
}
