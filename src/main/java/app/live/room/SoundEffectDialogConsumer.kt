package app.live.room

import ui.bottomselection.SelectionDialog
import com.zenmelin.oao.ktx.dpToPx
import com.zenmelin.oao.module.game.live.data.SelectionSoundEffects
import com.zenmelin.oao.live.R
import io.reactivex.rxjava3.functions.Consumer

internal class SoundEffectDialogConsumer<T : Any>(private val host: BaseLiveRoomPresenter) : Consumer<T> {
    override fun accept(t: T) {
        // Unchecked cast: t must be an ArrayList of SelectionSoundEffects, since erasure leaves element
        // types unverified.
        val items = t as ArrayList<SelectionSoundEffects>
        val dialog = SelectionDialog.create()
        dialog.setItems(items)
        // Three columns by three rows give nine visible sound slots.
        dialog.setColumnCount(3)
        dialog.setRowCount(3)
        dialog.setTitle("音效")
        dialog.setWidth(145.dpToPx())
        dialog.setHorizontalPadding(16.dpToPx())
        dialog.setItemSpacing(18.dpToPx())
        dialog.setItemLayoutRes(R.layout.item_vr_selection_sound_effects)
        val layoutRes = R.layout.dialog_bottom_sound_effects_selection
        // The dialog layout is only passed on when the dialog already has arguments
        val arguments = dialog.arguments
        if (arguments != null) {
            arguments.putInt("key_layout", layoutRes)
            dialog.arguments = arguments
        }
        // Stored on the host before showing, so the host can reach the open dialog.
        host.soundEffectDialog = dialog
        dialog.show(host.fragmentManager, "sound_effect")
    }
}
