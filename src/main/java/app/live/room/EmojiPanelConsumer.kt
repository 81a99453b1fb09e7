/*
 * Opens a four-column emoji picker for the given items and stores it on the host presenter.
 */
package app.live.room

import com.zenmelin.oao.ktx.dpToPx
import com.zenmelin.oao.live.R
import io.reactivex.rxjava3.functions.Consumer
import ui.bottomselection.SelectionDialog

class EmojiPanelConsumer(private val host: BaseLiveRoomPresenter) : Consumer<ArrayList<Any>> {
    override fun accept(t: ArrayList<Any>) {
        val dialog = SelectionDialog.builder().apply {
            setItems(t)
            setColumnCount(4)
            setStyle(2)
            setTitle(("表情"))
            setWidth(dpToPx(220))
            setMarginTop(dpToPx(25))
            setGravity(0)
            setLayoutRes(R.layout.item_vr_selection_emoj)
        }
        // The host keeps the dialog reference before show, so later code on the host can reach or
        // dismiss it.
        host.emojiDialog = dialog
        dialog.show(host.fragmentManager, "emoji")
    }
}
