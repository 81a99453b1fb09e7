/*
 * Passes a loaded user detail response to the presenter's reportUserDetail.
 */
package app.game.story3

import com.zenmelin.oao.http.result.UserResponse

class ShowUserCardBlock(private val fragment: RoomPresenter) :
    (UserResponse.DetailResponse) -> Unit {
    override fun invoke(response: UserResponse.DetailResponse) {
        fragment.reportUserDetail(response)
    }
}
