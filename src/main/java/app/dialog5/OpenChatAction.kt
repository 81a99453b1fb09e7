/*
 * A click handler that runs only once the fragment has loaded a user detail. It builds a ChatOne
 * from that user's avatar, nickname and id, dismisses the fragment and opens the chat screen.
 */
package app.dialog5

import android.view.View
import com.zenmelin.oao.module.chat.ChatActivity
import com.zenmelin.oao.module.home.model.ChatOne

class OpenChatAction(private val dialog: UserBottomInfoFragment)   : (View) -> Unit {
    override fun invoke(view: View) {
        dialog.run {
            userDetail?.userDetail?.let {
                val one = ChatOne(it.avatar, it.nickname, it.id)
                dismissAllowingStateLoss()
                ChatActivity.start(requireContext(), one)
            }
        }
    }
}
