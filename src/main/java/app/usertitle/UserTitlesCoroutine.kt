package app.usertitle

import kotlinx.coroutines.CoroutineScope

/**
 * Loads the titles the user already owns (type 0 page); results arrive on loadingState2.
 */
class UserTitlesCoroutine(private val viewModel: UserDataViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.getUserTitleList()
    }
}
