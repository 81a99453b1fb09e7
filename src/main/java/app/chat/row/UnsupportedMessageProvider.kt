/*
 * Fallback row with view type -99 and its own layout; convertContent binds nothing, so the row
 * shows only what the layout and the base class supply.
 */
package app.chat.row

import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.app.chat.model.EaseUser
import com.zenmelin.oao.R
import io.rong.imlib.model.Message
import app.chat.timestamp.TimestampMessageProvider

class UnsupportedMessageProvider : TimestampMessageProvider() {
    override fun convertContent(holder: BaseViewHolder, data: EaseUser?, msg: Message, position: Int) {
    }

    override fun viewType(): Int = -99

    override fun layout(): Int = R.layout.row_chat_unsupport_message
}
