/*
 * Parses an island-occupy protobuf on the IO dispatcher, adds its coin amount to pageState and
 * emits a TravelOccupy event carrying the coin and island amounts.
 */
package app.dialog4

import com.google.protobuf.ByteString
import com.zenmelin.oao.module.acts.turtle.TravelOccupy
import com.zenmelin.wolf.common.protocol.Home
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun islandOccupyCoroutine(
    viewModel: TurtleIslandsViewModel,
    bytes: ByteString,
) {
    val occupy = withContext(Dispatchers.IO) {
        Home.IslandOccupy.parseFrom(bytes)
    }
    if (occupy != null) {
        // Adds to the coin total that exchangeListCoroutine sets from the shop.
        viewModel.pageState.value += occupy.coinAmount
        viewModel.eventChannel.tryEmit(TravelOccupy(occupy.coinAmount, occupy.islandAmount))
    }
}
