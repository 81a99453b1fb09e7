package gift.blindbox

import kotlinx.coroutines.CoroutineScope

/**
 * The info query of the blind-box activity [actId], as the block that BaseViewModel.launchScoped runs.
 */
class QueryGiftBlindActInfoCoroutine(
    private val viewModel: GiftViewModel,
    private val actId: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.queryGiftBlindActInfo(actId)
    }
}
