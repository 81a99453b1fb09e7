/*
 * Renders a gift broadcast inside a notification banner. bindView fills the shared banner parts:
 * an animated gift icon, hidden when it can't be loaded, and a fixed background. buildLayout
 * builds the message as one horizontal row of avatars and text views. Both methods cast the
 * incoming BroadcastData to GiveGiftData, so they must only receive gift broadcasts. When the gift
 * carries a room number, the row ends with a button that opens that room through LinkHandler.
 */
package app.notice

import com.zenmelin.oao.ktx.dpToPx
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.text.HtmlCompat
import app.avatar.MetaDataManager
import app.avatar.loadAnimatable
import app.format.FriendManager
import app.util2.LogUtils
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setInvisibleIf
import com.zenmelin.oao.manager.ActivityStack
import app.link.LinkHandler
import com.blankj.utilcode.util.SpanUtils
import com.zenmelin.oao.util.StateHolder
import com.zenmelin.oao.widget.ServerNoticeView
import com.zenmelin.oao.widget.notification.NotificationRenderer
import com.zenmelin.wolf.common.util.HSON
import com.plugin.anim.render.UIAnimatableView

class GiftNotification : NotificationRenderer() {

    override fun bindView(
        context: Context,
        data: BroadcastData,
        shadeView: ImageView?,
        animView: UIAnimatableView?,
        avatarView: ServerNoticeView?
    ) {
        // This unchecked cast throws ClassCastException if any other BroadcastData subtype is
        // passed in.
        val gift = (data as BroadcastData.GiveGiftData).giveGift
        // With no view this is skipped. When loadAnimatable yields null for the gift id, the
        // animation view is hidden instead of showing an empty icon.
        val icon = animView?.loadAnimatable(gift.giftId, key = "icon")
        animView?.setInvisibleIf(icon == null)
        shadeView?.setImageResource(R.drawable.bg_tongzhi_songli)
    }

    override fun buildLayout(context: Context, data: BroadcastData): LinearLayout {
        // After this cast, data is smart-cast to GiveGiftData for the rest of the method.
        data as BroadcastData.GiveGiftData
        val gift = data.giveGift
        val words = gift.words
        return LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            // 头像 名字 赠送 头像 名字 物品X数量
            // 头像 名字 在X房间赠送 全员 物品X数量
            // 优先展示送礼人
            addView(
                loadAvatar(context, gift.giver.avatar),
                ViewGroup.LayoutParams(imageSize, imageSize)
            )
            // A small space separates every element of the row. A null resolved name becomes an
            // empty string, so the text view is still added.
            addSmallSpace()
            addView(
                createDefaultTextView(
                    context,
                    FriendManager.resolveRemark(
                        gift.giver.userId,
                        gift.giver.nickName
                    ).orEmpty()
                )
            )
            // 显示出房间还是其他
            addSmallSpace()
            val roomNo = gift.roomNo
            // A null or empty room number shows the plain verb. Otherwise the number is put into
            // the phrase, e.g. room 8801 gives "在8801房间赠送".
            if (roomNo.isNullOrEmpty()) {
                addView(createDefaultTextView(context, "赠送"))
            } else {
                addView(
                    createDefaultTextView(
                        context,
                        "在${gift.roomNo}房间赠送"
                    )
                )
            }
            // 接收者
            addSmallSpace()
            // revRange picks the receiver part. 0 shows the receiver's avatar and name, and 1 and
            // 2 show a fixed all-members label. Any other value adds no receiver view, which
            // leaves two small spaces side by side.
            when (gift.revRange) {
                0 -> {
                    addView(
                        loadAvatar(context, gift.receiver.avatar),
                        ViewGroup.LayoutParams(imageSize, imageSize)
                    )
                    addSmallSpace()
                    addView(
                        createDefaultTextView(
                            context,
                            FriendManager.resolveRemark(
                                gift.receiver.userId,
                                gift.receiver.nickName
                            ).orEmpty()
                        )
                    )
                }
                1 -> {
                    addView(createDefaultTextView(context, "座上全员"))
                }
                2 -> {
                    addView(createDefaultTextView(context, "房间全员"))
                }
            }
            addSmallSpace()
            // 礼物名X数量
            val meta = MetaDataManager.getMetaById(gift.giftId)
            // Unknown gift ids fall back to a generic label, e.g. 3 of a gift with no metadata
            // shows "[礼物🎁]X3". Both cases use buttonColor.
            if (meta != null) {
                addView(
                    createDefaultTextView(
                        context,
                        meta.name + "X" + gift.amount,
                        color = buttonColor
                    )
                )
            } else {
                addView(
                    createDefaultTextView(
                        context,
                        "[礼物🎁]X" + gift.amount,
                        color = buttonColor
                    )
                )
            }
            // words holds HTML. It is parsed in compact mode and joined after the "赠言:" label into
            // one spanned text with a fixed color.
            if (words.isNotEmpty()) {
                addSpace(dpToPx(8))
                val html =
                    HtmlCompat.fromHtml(words, HtmlCompat.FROM_HTML_MODE_COMPACT)
                val spanUtils = SpanUtils()
                spanUtils.append("赠言:")
                spanUtils.append(html)
                addView(
                    createDefaultTextView(
                        context,
                        spanUtils.get(),
                        color = 0xFF1DFFED.toInt()
                    )
                )
            }
            // This uses the same room check as the verb above, so the look button appears exactly
            // when the room phrase is shown.
            if (!roomNo.isNullOrEmpty()) {
                addSpace(dpToPx(8))
                val button = createLookButton(context)
                addView(button)
                // Taps within 350 ms are debounced. The top activity is looked up at tap time, and
                // if there is none the tap does nothing.
                button.setClickDebouncedDelay(350L) {
                    val activity = ActivityStack.getInstance().getTopBaseActivity() ?: return@setClickDebouncedDelay
                    val holder = StateHolder()
                    // The room link payload is JSON with roomNo, the game type's number and
                    // ignorePwd false. It goes to LinkHandler in the holder's hint with subtitle
                    // "ROOM", the same holder shape RechargeClick uses with "RECHARGE".
                    val json = HSON.toJson(
                        mapOf(
                            "roomNo" to gift.roomNo,
                            "gameType" to gift.gameType.number,
                            "ignorePwd" to false,
                        )
                    )
                    LogUtils.debugFormat("JSON", json)
                    holder.hint = json
                    holder.subtitle = "ROOM"
                    LinkHandler.openLink(activity, holder)
                }
            }
        }
    }
}
