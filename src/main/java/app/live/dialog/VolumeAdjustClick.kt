/*
 * Click handler that opens the volume bottom sheet as a child of the music console, after the
 * usual debounce and permission gate.
 */
package app.live.dialog

import android.view.View
import app.base.BaseBottomSheetDialogFragment
import app.common.MessageUtils
import app.live.room.LiveRoomManager
import app.live.room.SongManager
import app.util2.ToastUtil

class VolumeAdjustClick(private val fragment: LiveMusicConsoleDialog) : Function1<View, Unit> {
    override fun invoke(v: View) {
        if (!MessageUtils.isFastClick()) {
            // The same condition as the other console buttons, negated: show a toast and stop
            // unless songs are loaded and one status check passes.
            if (!SongManager.loaded || (!LiveRoomManager.refreshUserStatus() && !LiveRoomManager.isLocalUserSeated())) {
                ToastUtil.showBottomToast("暂未对房员开放")
                return
            }
            val dialog: BaseBottomSheetDialogFragment = VolumeAdjustDialog()
            dialog.show(fragment.childFragmentManager, "volume_adjust")
        }
    }
}
