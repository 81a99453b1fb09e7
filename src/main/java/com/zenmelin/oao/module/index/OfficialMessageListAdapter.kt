/*
 * Binds each AppEmail to a message row: a claim button whose label, colors and enabled state
 * follow the read flag, link-aware content text, a strip of attachment tiles built in code, a
 * smart-formatted timestamp and an expiry countdown. Attachments come from EmailManager parsing
 * the mail, and each tile's icon and label depend on metadata looked up by metaId. The claim
 * button's click is registered on the holder only when extra is non-empty, so the host reacts to
 * claims through the adapter's child click listener.
 */
package com.zenmelin.oao.module.index

import android.graphics.Color
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.AppController
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.dpToPx
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.EmailManager
import com.zenmelin.oao.manager.db.pojo.AppEmail
import com.zenmelin.oao.util.GlideImageUtils
import app.store.PropUtils
import com.zenmelin.oao.util.TextIconUtil
import com.zenmelin.oao.util.RichTextLinks
import com.torreria.uix.UIRoundTextView
import app.home.ApplyConfigAction
import app.avatar.MetaDataManager
import app.avatar.loadImage
import app.util2.TimeUtils
import java.util.Date

class OfficialMessageListAdapter : BaseQuickAdapter<AppEmail, BaseViewHolder>(R.layout.layout_item_message) {


    /**
     * Rows are recycled, so every view touched here is set again on each bind instead of relying
     * on the layout's defaults.
     */
    override fun convert(holder: BaseViewHolder, data: AppEmail) {
        val tvContent = holder.getView<TextView>(R.id.content)
        val tvReceive = holder.getView<UIRoundTextView>(R.id.tv_receive)
        val annexLayout = holder.getView<LinearLayoutCompat>(R.id.annex_layout)
        val annexParentLayout = holder.getView<View>(R.id.annex_parent_layout)

        // One text and color pair marks a claimed mail and another an unclaimed one, and the
        // button is disabled once read so a mail cannot be claimed twice from this row.
        tvReceive.text = if (data.read) "已领取" else "领取"
        tvReceive.setTextColor(if (data.read) 0xff919191.toInt() else 0xff06371e.toInt())
        tvReceive.setRoundButtonBackgroundColor(if (data.read) 0xff2d2d2d.toInt() else 0xff40d26d.toInt())
        tvReceive.isEnabled = !data.read
        // Cleared first so a row whose content is null or empty does not keep the text of the mail
        // it showed before.
        tvContent.text = ""
        data.content?.let {
            if (it.isNotEmpty()) {
                val builder = RichTextLinks(it).bindLinkClicks(ApplyConfigAction)
                // LinkMovementMethod is needed for the spans produced by RichTextLinks to receive
                // taps, and the transparent highlight stops the tapped link from flashing a
                // background.
                tvContent.movementMethod = LinkMovementMethod.getInstance()
                tvContent.text = builder
                tvContent.highlightColor = Color.TRANSPARENT
            }
        }

        val manager = EmailManager.Holder.INSTANCE
        if (!TextUtils.isEmpty(data.extra)) {
            tvReceive.setVisibleIf(true)
            annexParentLayout.setVisibleIf(true)
            // Old tiles are removed because a recycled row would otherwise add this mail's tiles
            // after the previous mail's.
            annexLayout.removeAllViews()
            val items = manager.parseAttachments(data)
            // A non-empty extra that parses to nothing hides both the button and the attachment
            // area, although the click listener below is still added.
            if (items.isNullOrEmpty()) {
                tvReceive.setVisibleIf(false)
                annexParentLayout.setVisibleIf(false)
            } else {
                // Each item becomes a FrameLayout holding a vertical column of a 24dp icon over a
                // 40dp-wide amount label; map builds all tiles first, then forEach adds them in
                // order.
                items.map { attachItem ->
                    val size = dpToPx(40)
                    val padding = dpToPx(2)
                    val container = FrameLayout(mContext)
                    val column = LinearLayout(mContext)
                    column.orientation = LinearLayout.VERTICAL
                    column.layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    val icon = ImageView(mContext)
                    val iconParams = LinearLayout.LayoutParams(24.dpToPx(), 24.dpToPx())
                    iconParams.topMargin = 2.dpToPx()
                    iconParams.bottomMargin = 2.dpToPx()
                    iconParams.gravity = Gravity.CENTER
                    icon.layoutParams = iconParams
                    val meta = MetaDataManager.getMetaById(attachItem.metaId)
                    // Type and name are written back onto the item from metadata, becoming null
                    // when no metadata exists; the type feeds buildDayText below.
                    attachItem.type = meta?.type
                    attachItem.name = meta?.name
                    // The two listed ids use a bundled drawable from TextIconUtil, and every other
                    // id is loaded through loadImage by its metaId.
                    when (attachItem.metaId) {
                        "10001" -> GlideImageUtils.loadResourceImage(TextIconUtil.getMetaIdDrawable(attachItem.metaId), mContext, icon)
                        "10000" -> GlideImageUtils.loadResourceImage(TextIconUtil.getMetaIdDrawable(attachItem.metaId), mContext, icon)
                        else -> icon.loadImage(attachItem.metaId)
                    }
                    column.addView(icon)
                    val amountView = TextView(mContext)
                    val amountParams = LinearLayout.LayoutParams(size, LinearLayout.LayoutParams.WRAP_CONTENT)
                    amountParams.gravity = Gravity.CENTER
                    amountView.setPadding(padding, padding, padding, padding)
                    amountView.layoutParams = amountParams
                    amountView.gravity = Gravity.CENTER
                    // The same two ids show a plain multiplier such as "×5", while other items let
                    // PropUtils format the amount according to their type.
                    amountView.text = when (attachItem.metaId) {
                        "10001" -> "×${attachItem.amount}"
                        "10000" -> "×${attachItem.amount}"
                        else -> PropUtils.buildDayText(attachItem.type, attachItem.amount.toString())
                    }
                    amountView.textSize = 7.33f
                    amountView.setTextColor(Color.WHITE)
                    amountView.setBackgroundResource(R.drawable.bg_e6ffffff_bottom_radius_6dp)
                    column.addView(amountView)
                    container.addView(column)
                    // A claimed tile gets a 40dp mark laid centered over the column, and an
                    // unclaimed tile gets a rounded background instead.
                    if (data.read) {
                        // 已领取的附件盖上标记
                        val receivedMark = ImageView(mContext)
                        val markParams = FrameLayout.LayoutParams(size, size)
                        markParams.gravity = Gravity.CENTER
                        receivedMark.layoutParams = markParams
                        receivedMark.setImageResource(R.drawable.bg_youjian2)
                        container.addView(receivedMark)
                    } else {
                        container.setBackgroundResource(R.drawable.bg_1e1e1e_radius_6dp)
                    }
                    container
                }.forEach {
                    annexLayout.addView(it)
                }
            }
            holder.addOnClickListener(R.id.tv_receive)
        } else {
            tvReceive.setVisibleIf(false)
            annexParentLayout.setVisibleIf(false)
        }
        holder.setText(R.id.time_stamp, TimeUtils.formatSmart(Date(data.timestamp)))
        // Milliseconds left until data.expired, measured against AppController's
        // systemCurrentTime.
        val nowTime = data.expired - AppController.get().systemCurrentTime
        // Whole days are shown when at least one remains, otherwise whole hours: 90,000,000 ms is
        // 25 hours and gives "1天后过期", while 10,800,000 ms is 0 days and gives "3小时后过期"; under an
        // hour reads "0小时", and an expired mail gets empty text.
        holder.setText(
            R.id.overView,
            if (nowTime > 0) (nowTime / 1000 / 3600 / 24).let { expire ->
                if (expire == 0L) {
                    (nowTime / 1000 % 86400 / 3600).let {
                        "${it}小时"
                    }
                } else {
                    "${expire}天"
                }
            } + "后过期" else ""
        )

    }

}
