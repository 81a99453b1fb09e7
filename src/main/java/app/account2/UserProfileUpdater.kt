/*
 * Copies a profile edit into the cached session user, but only when the result reports success and
 * a user is present.
 */
package app.account2

import android.text.TextUtils
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.manager.UserSession
import io.reactivex.rxjava3.functions.Consumer

class UserProfileUpdater(private val nickname: String, private val avatar: String) : Consumer<Result<*>> {

    override fun accept(result: Result<*>) {
        if (result.isSuccess()) {
            val user = UserSession.getInstance().user
            user?.let {
                // An empty nickname or avatar keeps the user's current value, so only the supplied
                // fields change.
                if (nickname.isNotEmpty()) {
                    it.nickname = nickname
                }
                if (!TextUtils.isEmpty(avatar)) {
                    it.avatar = avatar
                }
                UserSession.getInstance().user = it
            }
        }
    }
}
