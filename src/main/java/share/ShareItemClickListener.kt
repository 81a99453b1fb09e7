/*
 * Handles taps on an invite board whose share-from tag is picked by gameType. Type 0 sends a
 * wedding invitation through the shop API and reports the reply through InviteResultConsumer and
 * InviteErrorConsumer. Type 1 opens the friend list with a room bundle. Other items are ignored,
 * and accept returns false in every case.
 */
package share

import android.annotation.SuppressLint
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import app.net.ApiClient
import app.share.ItemFilter
import app.share.MenuItem2
import com.zenmelin.oao.module.relationship.data.WeddingShareInfoBody
import com.zenmelin.oao.module.share.ShareFragmentActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class ShareItemClickListener(val roomData: ShareRoomData, val activity: AppCompatActivity) : ItemFilter {
    @SuppressLint("CheckResult")
    override fun accept(item: MenuItem2): Boolean {
        when (item) {
            is MenuItem2.AppMenu -> {
                // gameType 8 gives LIVE_INVITE, 13 gives WEDDING_INVITE, and any other value gives
                // an empty string. Only the type 1 branch uses the result.
                val groupInviteType = when (roomData.gameType) {
                    8 -> "LIVE_INVITE"
                    13 -> "WEDDING_INVITE"
                    else -> ""
                }
                when (item.type) {
                    0 -> {
                        // The request always uses weddingId, whatever the gameType. Its Disposable
                        // is not kept, which is what the CheckResult suppression on accept covers.
                        val body = WeddingShareInfoBody(null, 1, roomData.weddingId)
                        // The request runs on io and delivers to the main thread, where both
                        // consumers toast.
                        ApiClient.getShopApi()
                            .shareWeddingInvitation(body)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(InviteResultConsumer, InviteErrorConsumer)
                    }
                    1 -> {
                        val bundle = bundleOf(
                            "roomNo" to roomData.roomNo,
                            "gameType" to roomData.gameType,
                            "btnLabel" to roomData.btnLabel,
                            "weddingId" to roomData.weddingId
                        )
                        ShareFragmentActivity.start(activity, "KEY_MY_FRIEND", groupInviteType, bundle)
                    }
                }
            }
            is MenuItem2.ThirdMenu -> {}
        }
        return false
    }
}
