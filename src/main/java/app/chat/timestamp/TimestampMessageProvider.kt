/*
 * Base chat item provider that binds the shared timestamp header and then hands content binding to
 * subclasses through convertContent. The header uses the sent time, or the received time when sent
 * time is not positive, and is shown only for the first item or when at least 30 seconds lie
 * between it and the previous message's sent time.
 */
package app.chat.timestamp

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.zenmelin.app.chat.R
import com.zenmelin.app.chat.model.EaseUser
import app.chat.im.ImManager
import app.util2.TimeUtils
import io.rong.imlib.model.Message
import java.util.Date
import kotlin.math.abs

abstract class TimestampMessageProvider : BaseItemProvider<Message, BaseViewHolder>() {

  override fun convert(holder: BaseViewHolder, item: Message, position: Int) {
    mContext = null
    val tvTimestamp = holder.getView<TextView>(R.id.ease_msg_timestamp)
    if (tvTimestamp != null) {
      val time = when {
        item.sentTime > 0 -> item.sentTime
        else -> item.receivedTime
      }
      var isFirstTime = true
      if (position != 0) {
        val data = mData
        // When the list is missing or shorter than position + 1, the header is hidden. Example:
        // time 100000 and previous 80000 give a diff of 20000, under 30000, so it is hidden.
        if (data != null && data.size > position) {
          val prevTime = data[position - 1].sentTime
          val diff = time - prevTime
          // 与上一条消息相隔不到30秒时不显示时间
          if (abs(diff) < 30 * 1000L) {
            isFirstTime = false
          }
        } else {
          isFirstTime = false
        }
      }
      val show = isFirstTime
      tvTimestamp.visibility = when (show) {
        true -> View.VISIBLE
        else -> View.GONE
      }
      tvTimestamp.text = TimeUtils.formatSmart(Date(time))
    }

    // The user info comes from the IM manager's conversation item provider and may be null; it is
    // passed to convertContent as is.
    val userInfo = ImManager.InstanceHolder.instance.conversationItemProvider.getItemUser(holder, item, position)
    convertContent(holder, userInfo, item, position)
  }

  // 绑定消息内容部分
  abstract fun convertContent(helper: BaseViewHolder, userInfo: EaseUser?, item: Message, position: Int)
}
