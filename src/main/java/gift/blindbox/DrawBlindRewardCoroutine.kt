package gift.blindbox

import kotlinx.coroutines.CoroutineScope

/**
 * The claim of row [fetchId] of the blind-box activity [actId], as the block that
 * BaseViewModel.launchScoped runs.
 */
class DrawBlindRewardCoroutine(
    private val actId: Int?,
    private val fetchId: Int,
    private val viewModel: GiftViewModel,
    private val position: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.drawBlindReward(actId, fetchId, position)
    }
}
