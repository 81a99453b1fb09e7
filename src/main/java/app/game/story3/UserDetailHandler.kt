/*
 * Forwards a loaded user detail to the presenter, with the index put before the response.
 */
package app.game.story3

import com.zenmelin.oao.http.result.UserResponse

class UserDetailHandler(private val fragment: RoomPresenter) :
    (UserResponse.DetailResponse, Int) -> Unit {
    override fun invoke(response: UserResponse.DetailResponse, index: Int) {
        fragment.onUserDetailLoaded(index, response)
    }
}
