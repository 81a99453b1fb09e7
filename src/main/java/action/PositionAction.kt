package action

import android.content.DialogInterface
import com.zenmelin.oao.module.game.story.upload.RoleCardListActivity
import com.zenmelin.oao.module.game.story.upload.UserStoryChoiceGraphicKeyPointEditActivity
import com.zenmelin.oao.module.game.story.upload.UserStoryTextKeyActivity

/**
 * Confirm button of a "delete this row?" dialog: dismisses it and removes the row at position from
 * the list of the screen that type names (1 role card list, 2 graphic key points, 5 text key
 * points). The target must be that screen.
 */
class PositionAction(private val position: Int, private val type: Int, private val target: Any) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        when (type) {
            1 -> (target as RoleCardListActivity).listAdapter.remove(position)
            2 -> (target as UserStoryChoiceGraphicKeyPointEditActivity).adapter?.remove(position)
            5 -> (target as UserStoryTextKeyActivity).adapter?.remove(position)
        }
    }
}
