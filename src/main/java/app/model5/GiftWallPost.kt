/*
 * Pairs gift wall info with a list of recent gifts; either may be null.
 */
package app.model5

import com.zenmelin.oao.http.result.GiftWall
import com.zenmelin.oao.http.result.RecentGiftListResponse

data class GiftWallPost(
    val info: GiftWall?,
    val recent: List<RecentGiftListResponse.Gift>?
)
