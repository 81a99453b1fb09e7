/*
 * Binds live-room chat items into rows, picking the layout by item type number. Types 0 and 4
 * first fill a user header (role badge, member frame, medal, title, avatar frame, nickname) and
 * then show either a text bubble or a photo, with avatar, nickname and photo taps going to the
 * adapter's child click listeners. Every other type renders into a LiveChatRow whose text is
 * assembled span by span from badges, nickname chips, desc and subtitle. Inside those rows,
 * tappable spans call onMessageClickListener with the item and a mode, which the adapter hands to
 * each row at the end of its bind.
 */
package com.zenmelin.oao.module.game.live.chatview

import com.zenmelin.oao.ktx.dpToPx
import android.annotation.SuppressLint
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import app.avatar.applyAvatarFrame
import app.avatar.applyLiveChatBubble
import app.avatar.loadAnimatable
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.game.live.widget.LiveChatBubbleView
import com.zenmelin.oao.module.member.MemberLevelIcons
import com.zenmelin.oao.module.usercenter.view.MedalView
import com.zenmelin.oao.module.usercenter.view.NickNameView
import com.zenmelin.oao.util.ResourceUtil
import com.blankj.utilcode.util.SpanUtils
import com.zenmelin.oao.widget.UICircleAvatarView
import com.zenmelin.wolf.common.protocol.Defined
import com.plugin.anim.render.UIAnimatableView
import app.format.FriendManager
import com.bumptech.glide.Glide
import app.live.room.LiveRoomManager
import app.model.GiftSlot
import app.prop.RelationType
import app.relation.RelationTypes
import app.image3.SpanImageUtils
import app.uikit.BackgroundStyles

class LiveRoomMessageAdapter(list: MutableList<GiftSlot>?) : BaseMultiItemQuickAdapter<GiftSlot, BaseViewHolder>(list) {

    /**
     * Copied onto each text-row view at the end of its bind; mode 0 means a nickname tap, mode 1 a
     * tap on the subtitle or action line.
     */
    var onMessageClickListener: ((slot: GiftSlot, mode: Int) -> Unit)? = null

    init {
        // Types 0 and 4 get user layouts with avatar and badges (text bubble, photo); every other
        // registered type shares one plain chat-row layout, which convert fills as a LiveChatRow.
        addItemType(0, R.layout.row_live_user_txt_message)
        addItemType(4, R.layout.row_live_user_photo_message)
        addItemType(1, R.layout.row_live_chat_txt)
        addItemType(2, R.layout.row_live_chat_txt)
        addItemType(3, R.layout.row_live_chat_txt)
        addItemType(5, R.layout.row_live_chat_txt)
        addItemType(6, R.layout.row_live_chat_txt)
        addItemType(7, R.layout.row_live_chat_txt)
        addItemType(8, R.layout.row_live_chat_txt)
    }

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: GiftSlot) {
        // Layout selection uses the holder's view type, while the text-row branch below switches
        // on item.itemType.
        val itemViewType = helper.itemViewType
        if (itemViewType == 0 || itemViewType == 4) {
            // 用户信息
            val avatarView = helper.getView<UICircleAvatarView>(R.id.avatarView)//头像
            val nickNameView = helper.getView<NickNameView>(R.id.nick_name)
            val roleView = helper.getView<ImageView>(R.id.roleView)
            val vipView = helper.getView<ImageView>(R.id.vipView)
            val medalView = helper.getView<ImageView>(R.id.medalView)
            val userTitleView = helper.getView<UIAnimatableView>(R.id.userTitleView)

            // 角色特殊标示
            val role =  if (!LiveRoomManager.isCpLive()) {
                when (Defined.LiveUserStatus.forNumber(item.type)) {
                    Defined.LiveUserStatus.OWNER -> RoleBadgeDrawable("房主", 0xFF40D26D.toInt())
                    Defined.LiveUserStatus.MANAGER -> RoleBadgeDrawable("管理", 0xFF86F5DF.toInt())
                    Defined.LiveUserStatus.PRIEST -> RoleBadgeDrawable("牧师", 0xFF6E5EAD.toInt(), textColor = 0xFFFFFFFF.toInt())
                    Defined.LiveUserStatus.COMPERE -> RoleBadgeDrawable("司仪", 0xFFEE882F.toInt(), textColor = 0xFFFFFFFF.toInt())
                    Defined.LiveUserStatus.GROOM -> RoleBadgeDrawable("新郎", 0xFFFF4646.toInt(), textColor = 0xFFFFFFFF.toInt())
                    Defined.LiveUserStatus.BRIDE -> RoleBadgeDrawable("新娘", 0xFFFF4646.toInt(), textColor = 0xFFFFFFFF.toInt())
                    Defined.LiveUserStatus.BRIDESMAID -> RoleBadgeDrawable("伴娘", 0xFF629AD4.toInt(), textColor = 0xFFFFFFFF.toInt())
                    Defined.LiveUserStatus.GROOMSMAN -> RoleBadgeDrawable("伴郎", 0xFF629AD4.toInt(), textColor = 0xFFFFFFFF.toInt())
                    else -> null
                }
            } else {
                null
            }
            // Visibility and drawable are set on every bind so a recycled row never keeps the
            // previous user's badge.
            roleView.setVisibleIf(role != null)
            roleView.setImageDrawable(role)
            // The member frame shows only for a positive level with locked set; otherwise the
            // resource is reset to 0 to clear the old image.
            if (item.level > 0 && item.locked) { // 会员
                vipView.setImageResource(MemberLevelIcons.getLevelFrameRes(item.level))
                vipView.setVisibleIf(true)
            } else {
                vipView.setVisibleIf(false)
                vipView.setImageResource(0)
            }
            // The medal icon is looked up by item.stock; a missing key hides the view and clears
            // its image.
            val medalIcon = MedalView.mlIconMap[item.stock]
            if (medalIcon == null) {
                medalView.setImageResource(0)
                medalView.setVisibleIf(false)
            } else {
                medalView.setImageResource(medalIcon)
                medalView.setVisibleIf(true)
            }

            val status = item.status
            // The safe calls skip the title when the view lookup yields null; an empty status
            // hides it.
            userTitleView?.setVisibleIf(!status.isNullOrEmpty())
            userTitleView?.loadAnimatable(item.status)

            // The avatar frame is built from icon and remark, and skipped when the view isn't
            // found.
            if (avatarView != null) {
                avatarView.applyAvatarFrame(item.icon, item.remark)
            }

            val nickNameType = NickNameView.NickNameType.Live
            // The nickname view gets buildKey() plus locked and level, the same values used for
            // nickname chips in the text rows.
            val nickNameInfo =
                NickNameView.NickNameInfo(item.buildKey(), item.locked, item.level, nickNameType)
            nickNameView.setNick(nickNameInfo)
        }

        when (itemViewType) {
            0 -> {// 用户消息
                val bubbleView = helper.getView<LiveChatBubbleView>(R.id.chatBubbleView)
                // Type 0 shows desc as plain text; avatar and nickname taps go through the
                // adapter's child click listeners, not onMessageClickListener.
                helper.getView<TextView>(R.id.text).text = item.desc
                helper.addOnClickListener(R.id.avatarView)
                helper.addOnClickListener(R.id.nick_name)
                bubbleView.applyLiveChatBubble(item.extra) // 消息气泡框效果
            }

            4 -> {
                val image = helper.getView<ImageView>(R.id.image)
                // For photos desc holds the image address; the same placeholder covers both
                // loading and failure.
                Glide.with(mContext).load(item.desc).placeholder(R.drawable.icon_zhaopian).error(R.drawable.icon_zhaopian)
                    .into(image)
                helper.addOnClickListener(R.id.avatarView)
                helper.addOnClickListener(R.id.nick_name)
                helper.addOnClickListener(R.id.image)

            }

            else -> {
                // 消息item处理
                val chatView = helper.getView<LiveChatRow>(R.id.chatRowView)
                // Bubble style from extra applies to every text-row type, including the selected
                // and unknown ones.
                chatView.applyLiveChatBubble(item.extra) // 消息气泡框效果
                // A selected item takes the generic path: HTML desc plus an optional clickable
                // subtitle, regardless of itemType.
                val isClickable = item.selected
                val textView = chatView.textView
                if (isClickable) {
                    (textView.takeIf { !item.enabled }?.apply {
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                    })
                    // This builder is not bound to the view, so its result is assigned to the text
                    // explicitly below.
                    val spanBuilder = SpanUtils().apply {
                        append(HtmlCompat.fromHtml(item.desc, HtmlCompat.FROM_HTML_MODE_LEGACY))
                        // The subtitle is appended only when it is non-empty and count is
                        // positive; its click span reports mode 1.
                        if (item.subTitle.isNullOrEmpty() || item.count <= 0) {
                        }else {
                            append(item.subTitle)
                            setClickSpan(
                                0xFFF8E155.toInt(),
                                false,
                                View.OnClickListener { chatView.onMessageClickListener?.invoke(item, 1) }
                            )
                        }
                    }.create()
                    textView.text = spanBuilder
                } else {
                    // Drops any row-level click listener so only the clickable spans react to
                    // taps.
                    chatView.setOnClickListener(null)
                    when (item.itemType) {
                        1 -> {
                            // System notice: black-on-yellow badge, optional relation prefix,
                            // optional nickname, then desc. SpanUtils.with(textView) makes
                            // create() write the result into the view, so no assignment follows.
                            val span = SpanUtils.with(textView).apply {
                                setFontSize(10)
                                appendImage(RoleBadgeDrawable("系统", 0xFFF8E155.toInt(), textColor = 0xFF000000.toInt()), SpanUtils.ALIGN_CENTER)
                                appendSpace(dpToPx(4))
                                // The prefix appears only when the owner has a non-empty userId;
                                // the name passes through FriendManager.resolveRemark before the
                                // relation label.
                                item.owner?.takeIf { !it.userId.isNullOrEmpty() }?.let { owner ->
                                    val nick = FriendManager.resolveRemark(owner.userId, owner.nickName)
                                    append("$nick".toString())
                                    append("的")
                                    append(" ${RelationTypes.getRelationName(item.price)} ")
                                    // Here item.price carries the relation code; Girl, BRO and CP
                                    // get their own colors and any other code falls back to white,
                                    // applied to the relation label.
                                    val color = when (item.price) {
                                        RelationType.Girl.code -> ResourceUtil.getColor(R.color.pink_2AD)
                                        RelationType.BRO.code -> ResourceUtil.getColor(R.color.blue_BBF)
                                        RelationType.CP.code -> ResourceUtil.getColor(R.color.red_3F)
                                        else -> ResourceUtil.getColor(R.color.white)
                                    }
                                    setForegroundColor(color)
                                }
                                // An empty buildKey() is treated like null, so no nickname chip,
                                // click span or trailing 4dp gap is added.
                                val nickName = if (item.buildKey().isNullOrEmpty()) null else item.buildKey()
                                nickName?.let {
                                    // BackgroundStyles picks the chip from locked and level, with
                                    // the row's translucent backgroundColor as fallback.
                                    val backgroundDrawable = BackgroundStyles.create(
                                        item.locked,
                                        item.level,
                                        fallbackColor = chatView.backgroundColor
                                    )
                                    append(it)
                                    setSpans(backgroundDrawable)
                                    // Nickname taps report the item with mode 0 through the row's
                                    // listener.
                                    SpanImageUtils.addClickSpanDefault(this, action = { chatView.onMessageClickListener?.invoke(item, 0) })
                                }
                                appendSpace(if (nickName != null) dpToPx(4) else 0)
                                append(item.desc)
                            }
                            span.create()
                        }
                        2 -> {
                            // Priest message: priest badge, optional nickname chip, full-width
                            // colon, desc. It is built with plain SpanUtils(), so the result is
                            // assigned to the text view explicitly.
                            val span = SpanUtils().apply {
                                val backgroundDrawable = RoleBadgeDrawable("牧师", 0xFF6E5EAD.toInt(), textColor = 0xFFFFFFFF.toInt())
                                setFontSize(1)
                                appendImage(backgroundDrawable, SpanUtils.ALIGN_CENTER)
                                appendSpace(dpToPx(4))
                                (if (item.buildKey().isNullOrEmpty()) null else item.buildKey())?.let {
                                    val backgroundDrawable = BackgroundStyles.create(
                                        item.locked,
                                        item.level,
                                        fallbackColor = chatView.backgroundColor
                                    )
                                    append(it)
                                    setSpans(backgroundDrawable)
                                    SpanImageUtils.addClickSpanDefault(this, action = { chatView.onMessageClickListener?.invoke(item, 0) })
                                }
                                append("：")
                                append(item.desc)
                            }
                            val spanned = span.create()
                            textView.text = spanned
                        }
                        3 -> {
                            val span = SpanUtils().apply {
                                (if (item.buildKey().isNullOrEmpty()) null else item.buildKey())?.let {
                                    val backgroundDrawable = BackgroundStyles.create(
                                        item.locked,
                                        item.level,
                                        fallbackColor = chatView.backgroundColor
                                    )
                                    append(it)
                                    setSpans(backgroundDrawable)
                                    SpanImageUtils.addClickSpanDefault(this, action = { chatView.onMessageClickListener?.invoke(item, 0) })
                                }
                                append("：")
                                if (!item.desc.isNullOrEmpty()) {
                                    append(item.desc)
                                }
                                if (item.count > 0 && !item.subTitle.isNullOrEmpty()) {
                                    append(item.subTitle)
                                    SpanImageUtils.addClickSpanDefault(
                                        this,
                                        color = 0xFFEED854.toInt(),
                                        action = { chatView.onMessageClickListener?.invoke(item, 1) }
                                    )
                                }
                            }
                            val spanned = span.create()
                            textView.text = spanned
                        }
                        5 -> {
                            // Announcement: orange badge followed by desc, written into the view
                            // by create().
                            val span = SpanUtils.with(textView).apply {
                                val backgroundDrawable = RoleBadgeDrawable("公告", 0xFFEE9A4E.toInt(), textColor = 0xFFFFFFFF.toInt())
                                setFontSize(1)
                                appendImage(backgroundDrawable, SpanUtils.ALIGN_CENTER)
                                appendSpace(dpToPx(4))
                                append(item.desc)
                            }
                            span.create()
                        }
                        7 -> {
                            // System message with HTML desc; create() sets the text because the
                            // builder is bound to the view.
                            val span = SpanUtils.with(textView).apply {
                                val backgroundDrawable = RoleBadgeDrawable("系统", 0xFFF8E155.toInt(), textColor = 0xFF000000.toInt())
                                setFontSize(10)
                                appendImage(backgroundDrawable, SpanUtils.ALIGN_CENTER)
                                appendSpace(dpToPx(4))
                                // The desc is parsed as legacy-mode HTML, so markup in it renders
                                // as styled text.
                                val spanned = HtmlCompat.fromHtml(item.desc, HtmlCompat.FROM_HTML_MODE_LEGACY)
                                append(spanned)
                                // The action line is shown only for a real target (tag, the id its action
                                // opens; code is the sender). An empty tag or "0" leaves just the HTML content.
                                if (!item.tag.isNullOrEmpty() && item.tag != "0") {
                                    appendLine()
                                    append(item.subTitle)
                                    SpanImageUtils.addClickSpanDefault(
                                        this,
                                        color = 0xFFF8E155.toInt(),
                                        action = { chatView.onMessageClickListener?.invoke(item, 1) }
                                    )
                                }
                            }
                            span.create()
                        }

                        6 -> {
                            // Gift line: a small gift icon, then the nickname chip; unlike types 2
                            // and 3, buildKey() is appended without an empty check. HTML desc and
                            // the same tag-gated action line as type 7 follow.
                            val span = SpanUtils().apply {
                                SpanImageUtils.addImageSpan(this, R.drawable.icon_liwu_sl_s, 1, height = dpToPx(11)) {}
                                val backgroundDrawable = BackgroundStyles.create(
                                    item.locked,
                                    item.level,
                                    fallbackColor = chatView.backgroundColor
                                )
                                append(item.buildKey())
                                setSpans(backgroundDrawable)
                                SpanImageUtils.addClickSpanDefault(this, action = { chatView.onMessageClickListener?.invoke(item, 0) })
                                append("：")
                                val spanned = HtmlCompat.fromHtml(item.desc, HtmlCompat.FROM_HTML_MODE_LEGACY)
                                append(spanned)
                                if (!item.tag.isNullOrEmpty() && item.tag != "0") {
                                    appendLine()
                                    append(item.subTitle)
                                    SpanImageUtils.addClickSpanDefault(
                                        this,
                                        color = 0xFFF8E155.toInt(),
                                        action = { chatView.onMessageClickListener?.invoke(item, 1) }
                                    )
                                }
                            }
                            val spanned = span.create()
                            textView.text = spanned
                        }

                        8 -> {
                            // Same layout as type 6: gift icon, nickname chip with a mode-0 tap,
                            // colon, HTML desc and, for a tag other than empty or "0", an action
                            // line with a mode-1 tap.
                            val span = SpanUtils().apply {
                                SpanImageUtils.addImageSpan(this, R.drawable.icon_liwu_sl_s, 1, height = dpToPx(11)) {}
                                val backgroundDrawable = BackgroundStyles.create(
                                    item.locked,
                                    item.level,
                                    fallbackColor = chatView.backgroundColor
                                )
                                append(item.buildKey())
                                setSpans(backgroundDrawable)
                                SpanImageUtils.addClickSpanDefault(this, action = { chatView.onMessageClickListener?.invoke(item, 0) })
                                append("：")
                                val spanned = HtmlCompat.fromHtml(item.desc, HtmlCompat.FROM_HTML_MODE_LEGACY)
                                append(spanned)
                                if (!item.tag.isNullOrEmpty() && item.tag != "0") {
                                    appendLine()
                                    append(item.subTitle)
                                    SpanImageUtils.addClickSpanDefault(
                                        this,
                                        color = 0xFFF8E155.toInt(),
                                        action = { chatView.onMessageClickListener?.invoke(item, 1) },
                                    )
                                }
                            }

                            val spanned = span.create()
                            textView.text = spanned
                        }

                        else -> {
                            // Item types without a branch here get a fixed notice text instead of
                            // content.
                            textView.text = "未知消息类型，请升级客户端查看"
                        }
                    }
                }
                // The span lambdas read chatView.onMessageClickListener when tapped, so setting it
                // after the text still wires the current adapter listener into this bind.
                chatView.onMessageClickListener = onMessageClickListener
            }
        }
    }
}
