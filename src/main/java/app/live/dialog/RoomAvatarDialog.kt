/*
 * A bottom sheet of icon items that can also show the current room's cover and name at its top.
 * newInstance puts the items into the arguments and assigns extra. The use flag, also kept in the
 * arguments, decides in onViewCreated whether the room header is filled from LiveRoomManager and
 * shown. Tapping the header opens the cover image in PhotoViewActivity.
 */
package app.live.dialog

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import app.avatar.applyAvatarFrame
import app.live.room.LiveRoomManager
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.basic.PhotoViewActivity
import com.zenmelin.oao.module.game.story.dialog.ScriptBottomCommonIconItemDialog
import com.zenmelin.oao.widget.UICircleAvatarView
import com.zenmelin.wolf.common.protocol.Live

class RoomAvatarDialog : ScriptBottomCommonIconItemDialog() {

    companion object {

        fun newInstance(
            list: ArrayList<out Parcelable>?,
            extra: Map<String, Any>?
        ): RoomAvatarDialog {
            val dialog = RoomAvatarDialog()
            dialog.extra = extra
            dialog.arguments = Bundle().apply {
                putParcelableArrayList("items", list)
            }
            return dialog
        }
    }

    private var avatarLayout: View? = null
    private var avatarView: UICircleAvatarView? = null
    private var nameView: TextView? = null

    /**
     * The flag is stored in the arguments Bundle and defaults to false. Set it before the view is
     * created, because onViewCreated reads it there. The setter creates a Bundle when none exists
     * yet.
     */
    var use: Boolean
        get() {
            return arguments?.getBoolean("avatarUse") ?: false
        }
        set(value) {
            (arguments ?: Bundle()).run {
                putBoolean("avatarUse", value)
                arguments = this
            }
        }

    override fun getLayoutResId(): Int {
        return R.layout.dialog_live_bottom_common_icon_item
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        avatarLayout = view.findViewById(R.id.avatarLayout)
        avatarView = view.findViewById(R.id.avatarView)
        nameView = view.findViewById(R.id.nameView)
        if (use) {
            var room: Live.RoomBase? = LiveRoomManager.roomInfo?.room
            // When there is no room info, the header is still made visible but stays empty and has
            // no click action.
            room?.let { roomBase ->
                avatarView?.applyAvatarFrame(roomBase.cover, null)
                nameView?.text = roomBase.name
                avatarLayout?.setClickDebouncedDelay(100L) {
                    // If the cover is missing or empty, the tap does nothing.
                    if (!roomBase.cover.isNullOrEmpty()) {
                        // Once the fragment is detached, context is null and the tap is dropped.
                        val context = context ?: return@setClickDebouncedDelay
                        val intent = Intent(context, PhotoViewActivity::class.java)
                        // The viewer receives a one-element list under the "url" key.
                        intent.putStringArrayListExtra("url", arrayListOf(roomBase.cover))
                        context.startActivity(intent)
                    }
                }
            }
            avatarLayout?.setVisibleIf(true)
        } else {
            avatarLayout?.setVisibleIf(false)
        }
    }

}
