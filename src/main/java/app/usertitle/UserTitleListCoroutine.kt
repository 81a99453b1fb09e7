package app.usertitle

import kotlinx.coroutines.CoroutineScope

/**
 * Loads the titles the user can still obtain (type 1 page); results arrive on idleState.
 */
class UserTitleListCoroutine(private val viewModel: UserDataViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.getAvailableTitleList()
    }
}
