package userdetail

import android.view.View
import com.zenmelin.oao.widget.bottomselection.BottomCommonSelection

/**
 * Room-host callbacks LiveMainActivity implements beside its room and message listeners: a tapped
 * bottom-panel selection, and the socket coming back after a drop.
 */
interface UserDetailCallback {

    fun onBottomSelectionClick(view: View, selection: BottomCommonSelection?)

    fun onReconnected()
}
