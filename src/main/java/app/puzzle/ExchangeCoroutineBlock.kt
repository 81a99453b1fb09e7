package app.puzzle

import kotlinx.coroutines.CoroutineScope

/**
 * The exchange of [eid] in the activity [actId], as the block that BaseViewModel.launchScoped runs.
 */
class ExchangeCoroutine(
    private val viewModel: PuzzleViewModel,
    private val actId: String,
    private val eid: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.exchange(actId, eid)
    }
}
