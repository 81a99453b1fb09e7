/*
 * Renders a gift chat message into a TextView as styled text, with the gift's icon shown inline.
 * bindGiftText resolves the gift id to a file URL through MetaDataManager and starts a Glide load
 * into a GiftTextTarget, which carries every display value from the caller. When Glide delivers
 * the PropDataModel, applyGiftText decodes the file at its path into a small bitmap, looks the
 * gift up in GiftCache and builds one of two span layouts chosen by the conversation type. The
 * failure paths (an empty id, a failed load, an unknown gift or any other conversation type) show
 * the plain "[礼物]" text instead.
 */
package app.chat.row

import com.zenmelin.oao.ktx.dpToPx
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.zenmelin.oao.R
import com.blankj.utilcode.util.SpanUtils
import app.gift.GiftCache
import app.image.transform.GlideApp
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import app.avatar.MetaDataManager
import app.avatar.MetaInfo
import app.avatar.isContextAlive
import app.avatar.runOnMainThread
import app.prop2.PropDataModel
import app.store.PropUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.FileUtils

/**
 * 礼物消息文本渲染
 */
object GiftTextHelper {

    /**
     * Entry point for a row bind. The text is set later and asynchronously from the Glide target,
     * except for an empty id, where the placeholder is set at once. All remaining parameters pass
     * unchanged into GiftTextTarget.
     */
    @JvmStatic
    fun bindGiftText(
        view: TextView?,
        message: Message,
        giftId: String?,
        toNickName: String,
        giftCount: Int,
        haiCoin: Int,
        powerCoin: Int,
        iconUrl: String?,
        targetName: String?,
        timeStamp: String?,
        name: String?,
        extraCount: Int,
        ticketCount: Int
    ) {
        if (view == null) return
        // An empty or null gift id has nothing to load, so the placeholder is shown and no request
        // is made.
        if (TextUtils.isEmpty(giftId)) {
            view.text = "[礼物]"
            return
        }
        // The load only starts when isContextAlive holds for the view's context; otherwise the
        // view keeps whatever text it already had.
        view.takeIf { it.context.isContextAlive }?.also {
            // The target is a CustomViewTarget on this TextView, so a new load into the same
            // recycled view replaces the earlier request for it. When the gift has no meta entry
            // the model is null, which Glide treats as a failed load and routes to onLoadFailed.
            GlideApp.withView(it)
                .asProp()
                .placeholder(ColorDrawable())
                .detectKey("icon")
                .error(ColorDrawable())
                .fallback(ColorDrawable())
                .load(MetaDataManager.getMetaById(giftId)?.let { meta -> meta.fileUrl })
                .into(
                    GiftTextTarget(
                        it,
                        message,
                        giftId,
                        toNickName,
                        giftCount,
                        haiCoin,
                        powerCoin,
                        iconUrl,
                        targetName,
                        timeStamp,
                        name,
                        extraCount,
                        ticketCount
                    )
                )
        }
    }

    /**
     * Glide target that holds the message's display values until the prop resource arrives, and
     * reaches the TextView through view.
     */
    class GiftTextTarget(
        textView: TextView,
        private val message:Message,
        private val giftId: String?,
        private val toNickName: String,
        private val giftCount: Int,
        private val haiCoin: Int,
        private val powerCoin: Int,
        private val iconUrl: String?,
        private val targetName: String?,
        private val timeStamp: String?,
        private val name: String?,
        private val extraCount: Int,
        private val ticketCount: Int
    ) : CustomViewTarget<View, PropDataModel>(textView) {

        /**
         * The resource itself is not kept; only the bitmap decoded from its path ends up in the
         * text, so there is nothing to release here.
         */
        override fun onResourceCleared(placeholder: Drawable?) {}

        override fun onResourceReady(
            resource: PropDataModel,
            transition: Transition<in PropDataModel>?
        ) {
            // applyGiftText is run inside runOnMainThread because it writes spans into the
            // TextView.
            runOnMainThread {
                applyGiftText(this, resource.path)
            }
        }

        /**
         * Covers both a failed download and a null model caused by a missing meta entry.
         */
        override fun onLoadFailed(errorDrawable: Drawable?) {
            (view as TextView).text = "[礼物]"
        }

        companion object {

            /**
             * Builds the final text from the target's fields and the downloaded file at path. The
             * icon is optional: a missing file only drops the inline image, while a missing gift
             * entry or an unsupported conversation type replaces the whole text with the
             * placeholder.
             */
            private fun applyGiftText(
                target: GiftTextTarget,
                path: String?
            ) {
                val w = dpToPx(40)
                // Two-pass decode: the first decodeFile with inJustDecodeBounds only fills the
                // image size into options. ImageUtils.calculateInSampleSize then uses that size to
                // pick a sample size that brings the bitmap near the w by w icon size, so a large
                // file is not fully loaded just to draw a 40dp icon.
                val bitmap = if (!FileUtils.isFileExists(path)) {
                    null
                } else {
                    var facingBitmap: Bitmap? = null
                    val options = BitmapFactory.Options()
                    options.inJustDecodeBounds = true
                    BitmapFactory.decodeFile(path, options)
                    options.inSampleSize = ImageUtils.calculateInSampleSize(options, w, w)
                    options.inJustDecodeBounds = false
                    facingBitmap = BitmapFactory.decodeFile(path, options)
                    facingBitmap
                }

                // The gift entry supplies the charm value, name and desc; without it no amounts
                // can be shown, so the placeholder wins even if the icon decoded.
                val giftInfo = GiftCache.findGiftInfo(target.giftId)
                if (giftInfo == null) {
                    (target.view as TextView).text = "[礼物]"
                    return
                }

                // name is also looked up as a gift id. When it resolves to a gift whose effectType
                // is 3, the text adds a 触发了 clause naming the main gift.
                val nameInfo = GiftCache.findGiftInfo(target.name)
                val nameStr = nameInfo?.id ?: giftInfo.id

                when (target.message.conversationType) {
                    // The charm shown is charm times giftCount, and a charm of 0 or less gets no
                    // plus sign. For example, charm 10 with 3 gifts shows +30, while charm -2 with
                    // 3 gifts shows -6.
                    Conversation.ConversationType.GROUP -> {
                        var nameText = "，"
                        // The literal string "null" is treated like a missing name. When a name is
                        // present, the clause becomes the name plus a PropUtils.buildPropText
                        // suffix built from timeStamp and from the MetaInfo found by iconUrl; a
                        // missing MetaInfo passes a null type.
                        if (!target.targetName.isNullOrEmpty() && target.targetName != "null") {
                            val prop: MetaInfo? = MetaDataManager.getMetaById(target.iconUrl)
                            nameText = "，${target.targetName}${PropUtils.buildPropText(prop?.type, target.timeStamp, PropUtils.PropUnit.Day, PropUtils.PropUnit.None, PropUtils.PrefixType.None, PropUtils.PrefixType.Add)}，"
                        }
                        // SpanUtils applies each setForegroundColor to the piece appended just
                        // before it, so the nickname and the fixed phrase keep the default color.
                        // With toNickName A, giftCount 3, charm 10, no targetName, no effect
                        // trigger, extraCount 0, haiCoin 5 and powerCoin 0, the text reads 送A, the
                        // icon, X3, ，, 希望能和你在这愉快的玩耍, then 魅力值+30，海龟币+5.
                        SpanUtils.with(target.view as TextView)
                            .append("送")
                            .append(target.toNickName)
                            .apply { if (bitmap != null) appendImage(bitmap, 0) }
                            .append("X${target.giftCount}")
                            .setForegroundColor(-0x71eab)
                            .append(nameText)
                            .setForegroundColor(-0x71eab)
                            .append(if (nameInfo != null && nameInfo.extraInfo.effectType == 3) "触发了${giftInfo.name}," else "")
                            .setForegroundColor(-0x71eab)
                            .append("希望能和你在这愉快的玩耍")
                            .append("  魅力值")
                            .setForegroundColor(-0x71eab)
                            .append(if (giftInfo.extraInfo.charm <= 0) "" else "+")
                            .setForegroundColor(-0x71eab)
                            .append(giftInfo.extraInfo.charm.times(target.giftCount).toString())
                            .apply {
                                // The extra count appears only when positive, as a bracketed bonus
                                // after the charm total.
                                if (target.extraCount > 0) {
                                    append("(额外+${target.extraCount})")
                                        .setForegroundColor(-0x71eab)
                                }
                            }
                            .setForegroundColor(-0x71eab)
                            .append(if (target.haiCoin <= 0) "" else "，海龟币+${target.haiCoin}")
                            .setForegroundColor(-0x71eab)
                            .append(if (target.powerCoin <= 0) "" else "，魅力币+${target.powerCoin}")
                            .setForegroundColor(-0x71eab)
                            .apply {
                                // When ticketCount is positive, a second line is added showing the
                                // sender's ticket reward with the ticket drawable and the count.
                                if (target.ticketCount > 0) {
                                    appendLine()
                                    append("送礼人获得")
                                    appendImage(R.drawable.icon_tig_chuanpiao_s, 2)
                                    appendSpace(dpToPx(3))
                                    append("x${target.ticketCount}")
                                    setForegroundColor(-0x71eab)
                                }
                            }
                            .create()
                    }

                    // The private layout addresses the reader directly with 送你 and starts the name
                    // clause empty instead of with a comma. When there is no effect trigger, it
                    // shows the gift's desc followed by a comma, or nothing if desc is empty.
                    Conversation.ConversationType.PRIVATE -> {
                        var nameText = ""
                        if (!target.targetName.isNullOrEmpty() && target.targetName != "null") {
                            val prop: MetaInfo? = MetaDataManager.getMetaById(target.iconUrl)
                            nameText = "${target.targetName}${PropUtils.buildPropText(prop?.type, target.timeStamp, PropUtils.PropUnit.Day, PropUtils.PropUnit.None, PropUtils.PrefixType.None, PropUtils.PrefixType.Add)}，"
                        }
                        SpanUtils.with(target.view as TextView)
                            .append("送你")
                            .apply { if (bitmap != null) appendImage(bitmap, 0) }
                            .append("X${target.giftCount}，")
                            .setForegroundColor(-0x71eab)
                            .append(nameText)
                            .setForegroundColor(-0x71eab)
                            .apply {
                                if (nameInfo != null && nameInfo.extraInfo.effectType == 3) {
                                    append("触发了${giftInfo.name}，")
                                    setForegroundColor(-0x71eab)
                                } else {
                                    append(if (TextUtils.isEmpty(giftInfo.desc)) "" else "${giftInfo.desc}")
                                    append(if (TextUtils.isEmpty(giftInfo.desc)) "" else "，")
                                    setForegroundColor(-0x71eab)
                                }
                            }
                            .append("魅力值")
                            .setForegroundColor(-0x71eab)
                            .append(if (giftInfo.extraInfo.charm <= 0) "" else "+")
                            .setForegroundColor(-0x71eab)
                            .append(giftInfo.extraInfo.charm.times(target.giftCount).toString())
                            .setForegroundColor(-0x71eab)
                            .apply {
                                if (target.extraCount > 0) {
                                    append("(额外+${target.extraCount})")
                                        .setForegroundColor(-0x71eab)
                                }
                            }
                            .append(if (target.haiCoin <= 0) "" else "，海龟币+${target.haiCoin}")
                            .setForegroundColor(-0x71eab)
                            .append(if (target.powerCoin <= 0) "" else "，魅力币+${target.powerCoin}")
                            .setForegroundColor(-0x71eab)
                            .apply {
                                // Same ticket-reward line as in the group layout, added only for a
                                // positive ticketCount.
                                if (target.ticketCount > 0) {
                                    appendLine()
                                    append("送礼人获得")
                                    appendImage(R.drawable.icon_tig_chuanpiao_s, 2)
                                    appendSpace(dpToPx(3))
                                    append("x${target.ticketCount}")
                                    setForegroundColor(-0x71eab)
                                }
                            }
                            .create()
                    }

                    else -> {
                        (target.view as TextView).text = "[礼物]"
                    }
                }
            }
        }
    }
}
