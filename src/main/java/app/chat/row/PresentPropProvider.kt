/*
 * Renders prop-gift rows. The constructor row type chooses the layout, with 38 for sent and any
 * other value for received, and also serves as the view type. Binding shows the prop's
 * description, or the name MetaDataManager gives for the prop id when the description is empty,
 * and loads the prop icon by that id.
 */
package app.chat.row

import android.view.View
import android.widget.ImageView
import app.avatar.MetaDataManager
import app.avatar.loadImage
import app.chat.im.ImManager
import app.chat.timestamp.TimestampMessageProvider
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.app.chat.model.EaseUser
import com.zenmelin.app.chat.model.PresentPropMessage
import com.zenmelin.oao.R
import com.zenmelin.oao.util.setDelayClickListener
import io.rong.imlib.model.Message

class PresentPropProvider(private val rowType: Int) : TimestampMessageProvider() {

    override fun layout(): Int {
        return if (rowType == 38) R.layout.row_chat_present_prop_send else R.layout.row_chat_present_prop_receive
    }

    override fun viewType(): Int {
        return rowType
    }

    override fun convertContent(helper: BaseViewHolder, user: EaseUser?, msg: Message, position: Int) {
        val content = msg.content as PresentPropMessage
        val propDesc = content.propDesc
             .ifEmpty { MetaDataManager.getNameById(content.propId) }
        helper.setText(R.id.descView, propDesc)
        helper.getView<ImageView>(R.id.iconView).loadImage(content.propId)
        // Only row type 39 wires the look button to a TO_LOOK_BAG action; for other types this
        // code sets no listener.
        if (rowType == 39) {
            helper.getView<View>(R.id.lookView).setDelayClickListener {
                ImManager.InstanceHolder.instance.messageActionListener?.onMessageLongClick(
                    helper.itemView,
                    "TO_LOOK_BAG",
                    msg,
                    null
                )
            }
        }
    }
}
