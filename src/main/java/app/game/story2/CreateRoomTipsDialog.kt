/*
 * Shows a room-creation tips alert with a checkbox, and on confirm closes itself and opens the
 * self-story upload screen.
 */
package app.game.story2

import android.content.Context
import android.view.View
import android.widget.CheckBox
import app.listeners2.CheckedDispatcher
import com.zenmelin.oao.R
import com.zenmelin.oao.module.game.story.upload.UserSelfStoryUploadActivity
import app.ui2.AlertDialog2

class CreateRoomTipsDialog(context: Context): AlertDialog2(context) {

    override fun getDefaultTitle(): CharSequence? = "建房说明"

    override fun getLayoutId(): Int = R.layout.dialog_create_self_room_tips

    override fun onViewCreated(root: View) {
        super.onViewCreated(root)
        (root.findViewById<View>(R.id.selected_checkbox) as CheckBox?)?.setOnCheckedChangeListener(CheckedDispatcher(1))
    }

    override fun onOkClick(view: View) {
        dismiss()
        UserSelfStoryUploadActivity.Launcher.start(context, false)
    }
}
