/*
 * Holds data only, with no logic beyond getItemType. That method hands type to the quick adapter's
 * multi-type support, which picks each row's layout from it. Every other field starts empty,
 * false, zero or at a fixed default, and is set by whoever builds the row.
 */
package app.model4

import android.text.SpannableStringBuilder
import android.text.style.ClickableSpan
import android.view.Gravity
import app.config.VoteLinkSpan
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.zenmelin.oao.data.SimpleUser

/**
 * One row of a room's message list: a player's text or answer, a system or key-point line, a rich
 * vote line, or a seat message of the spy game. type is the row's view type.
 */
class ChatMessageItem : MultiItemEntity {
    var type: Int = 0
    var msgId: Long = 0
    var timestamp: Long = 0
    /**
     * This field is separate from timestamp; the two differ only in letter case, and setting one
     * does not change the other.
     */
    var timeStamp: Long = 0
    var order: Int = 0
    var index: Int = 0
    /**
     * Starts at -1, while every other Int field here starts at 0.
     */
    var position: Int = -1
    /**
     * Rows default to the start side unless the builder changes this.
     */
    var gravity: Int = Gravity.START

    // sender
    var senderId: String? = null
    var userId: String? = null
    var uid: String? = null
    var nickname: String? = null
    var name: String? = null
    var avatar: String? = null
    var avatarFrame: String? = null
    var headWear: String? = null
    var chatBubble: String? = null
    var chatBubbleId: String? = null
    var skin: String? = null
    var level: Int = 0
    var isVip: Boolean = false
    var vipLevel: Int = 0
    var user: SimpleUser? = null
    var isLeft: Boolean = false
    var isSystemMessage: Boolean = false

    // text
    var text: String? = null
    /**
     * Unlike text, content is never null; it starts as an empty string.
     */
    var content: String = ""
    var answer: String? = null
    var count: Int = 0
    var number: Int = 0
    var showNumber: Boolean = false
    var keyPoint: String? = null
    var actionKind: Int = 0
    var linkUrl: String? = null
    var linkText: String? = null
    var linkSpan: VoteLinkSpan? = null
    var richText: SpannableStringBuilder? = null
    /**
     * Each item gets its own empty builder, so appending to one row's spans never changes another
     * row's.
     */
    var spContent: SpannableStringBuilder = SpannableStringBuilder()
    var clickText: String? = null
    var clickSpan: ClickableSpan? = null
    var clickable: Boolean = false
    var isBold: Boolean = false
    var textColor: Int = 0
    var fullWidth: Boolean = false
    var bubbleRound: Boolean = false

    // answer state
    var isMarked: Boolean = false
    var isChecked: Boolean = false
    var isAnswered: Boolean = false
    var isHighlighted: Boolean = false
    var important: Boolean = false
    var modified: Boolean = false
    var resolved: Boolean = false
    var tipsRead: Boolean = false
    var showTip: Boolean = false
    var homerType: Int = 0
    var homerResult: Int = 0

    // spy game seat
    var isSpy: Boolean = false
    var isSeated: Boolean = false
    var seatNum: Int = 0

    override fun getItemType(): Int = type
}
