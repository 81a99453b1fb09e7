/*
 * Changes whether a user's title is shown by calling the title API's hideTitle with the title code
 * and the visible flag. Progress goes to the view model: Loading is emitted on emptyRankSource
 * before the request, then Success or Error after it.
 */
package app.usertitle

import app.api2.TitleApiHolder
import app.mvvm.ext.Result2
import app.mvvm.ext.httpRequest

class SetUserTitleVisibleJob(
    private val viewModel: UserDataViewModel,
    private val userId: Int,
    private val titleCode: String,
    private val visible: Boolean
) {

    private class UserTitleVisibleRequest(private val titleCode: String, private val visible: Boolean) {

        suspend operator fun invoke() = TitleApiHolder.api.hideTitle(titleCode, visible)

    }

    suspend operator fun invoke() {
        viewModel.emptyRankSource.emit(Result2.Loading())
        val response = httpRequest { UserTitleVisibleRequest(titleCode, visible).invoke() }
        // On success the userId is paired with the response data, so observers know which user the
        // result belongs to.
        viewModel.emptyRankSource.emit(if (response.isSuccess()) Result2.Success(Pair(userId, response.data)) else Result2.Error(response.code, response.msg))
    }

}
