/*
 * Defines the base for broadcast-notice renderers: each subclass builds a content LinearLayout
 * from a BroadcastData and binds the same data onto the background, animation and notice views.
 * This base class supplies shared helpers for spacing, text views, a rounded action button and
 * avatar loading. Singleton.getRenderer maps a Defined.BroadcastType to a renderer and falls back
 * to TextNoticeRenderer for any type it does not list. Callers get a renderer there, then call
 * bindView and buildLayout on it.
 */
package com.zenmelin.oao.widget.notification

import com.zenmelin.oao.ktx.dpToPx
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zenmelin.oao.widget.ServerNoticeView
import com.zenmelin.wolf.common.protocol.Defined
import com.torreria.uix.UIRoundTextView
import com.plugin.anim.render.UIAnimatableView
import de.hdodenhof.circleimageview.CircleImageView
import app.image3.ImageUrlBuilder
import app.image3.ImageUrlBuilder.Companion.buildUrl
import app.image3.ImageUrlBuilder.Companion.appendThumbnail
import app.image.transform.GlideApp
import app.notice.BroadcastData
import app.notice.GachaNoticeBuilder
import app.notice.GiftNotification
import app.notice.RechargeNoticeRenderer
import app.notice.RechargeNotification
import app.notice.RedPocketRainNotification
import app.notice.ShardNotification
import app.notice.StellarNoticeRenderer
import app.notice.TextNoticeRenderer
import app.notice.VipUpgradeNotification
import app.notice.WeddingNoticeBuilder
abstract class NotificationRenderer {
    /**
     * 渲染内容布局
     */
    abstract fun buildLayout(context: Context, data: BroadcastData): LinearLayout

    /**
     * 将广播数据绑定到各视图
     * @param context
     * @param backgroundView 背景ImageView
     * @param animView 动画前景
     * @param noticeView 公告视图
     */
    abstract fun bindView(
        context: Context,
        data: BroadcastData,
        backgroundView: ImageView?,
        animView: UIAnimatableView?,
        noticeView: ServerNoticeView?
    )

    /**
     * 添加小间距
     */
    protected fun LinearLayout.addSmallSpace() = addSpace(dpToPx(4))

    /**
     * 创建默认文字内容
     */
    protected fun createDefaultTextView(
        context: Context,
        text: CharSequence,
        color: Int = Color.WHITE,
        textSize: Int = 12
    ) = createTextView(context, text, color, textSize)

    /**
     * Avatar edge length in pixels; loadAvatar uses it as both the width and the height of the
     * requested thumbnail.
     */
    protected val imageSize = dpToPx(17)
    /**
     * One light-gray drawable, reused as the placeholder, fallback and error image for every
     * avatar this renderer loads.
     */
    protected val placeholderDrawable = ColorDrawable(Color.LTGRAY)

    /**
     * 默认按钮颜色
     */
    protected val buttonColor = -0x71eab
    /**
     * 创建“去看看”按钮
     */
    protected fun createLookButton(context: Context, text: String = "去看看", color: Int = buttonColor): UIRoundTextView {
        // The tag lets other code find the button with findViewWithTag; the minimum sizes keep a
        // short label at least 42 by 14 dp, and the text is black over the given fill color.
        return UIRoundTextView(context).apply {
            setRoundButtonBackgroundColor(color)
            tag = "btn-look-look"
            setTextColor(Color.BLACK)
            textSize = 9f
            setText(text)
            setIsRadiusAdjustBounds(true)
            minWidth = dpToPx(42)
            minHeight = dpToPx(14)
            gravity = Gravity.CENTER
        }
    }

    /**
     * 加载头像
     */
    protected fun loadAvatar(context: Context, url: String?): CircleImageView {
        return CircleImageView(context).also {
            val ph = placeholderDrawable
            // Only absolute http or https URLs are rewritten through ImageUrlBuilder into a WebP
            // thumbnail of imageSize by imageSize, so a 17 dp avatar asks for dpToPx(17) on each
            // side.
            if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                val urlBuilder = ImageUrlBuilder(url)
                urlBuilder.appendThumbnail(imageSize, imageSize)
                urlBuilder.appendWebp()
                val finalUrl = urlBuilder.buildUrl()
                Glide.with(it).load(finalUrl).apply(RequestOptions().placeholder(ph).fallback(ph).error(ph)).into(it)
            } else {
                // Any other value, such as a relative path, another scheme or null, goes to
                // GlideApp unchanged; a null url still reaches Glide, which then shows the
                // fallback drawable.
                val viewContext = it.context
                if (viewContext != null) {
                    // 页面已关闭时不再加载
                    if (viewContext is Activity && (viewContext.isFinishing || viewContext.isDestroyed)) {
                        // Returning from the also block skips the load, but the caller still gets
                        // the empty CircleImageView.
                        return@also
                    }
                    val requests = GlideApp.with(it)
                    // Casting null to Any? selects the load(Object) overload, because a bare null
                    // literal would match several load overloads.
                    val request = if (url != null) requests.load(url) else requests.load(null as Any?)
                    request.apply(
                        RequestOptions().placeholder(ph).fallback(ph)
                            .error(ph)
                    ).into(it)
                }
            }
        }
    }

    object Singleton {
        /**
         * 根据广播类型获取渲染器
         */
        fun getRenderer(type: Defined.BroadcastType): NotificationRenderer {
            // Each call returns a new instance, so renderers are never shared between notices; any
            // type not listed here gets the plain text renderer.
            return when (type) {
                Defined.BroadcastType.BROADCAST_SEND_GIFT -> GiftNotification()
                Defined.BroadcastType.BROADCAST_RED_POCKET_RAIN -> RedPocketRainNotification()
                Defined.BroadcastType.BROADCAST_WED_OVER_THRESHOLD -> WeddingNoticeBuilder()
                Defined.BroadcastType.BROADCAST_GACHA -> GachaNoticeBuilder()
                Defined.BroadcastType.BROADCAST_RECHARGE -> RechargeNoticeRenderer()
                Defined.BroadcastType.BROADCAST_RECHARGE2 -> RechargeNotification()
                Defined.BroadcastType.VIP_UPGRADE -> VipUpgradeNotification()
                Defined.BroadcastType.BROADCAST_STELLAR -> StellarNoticeRenderer()
                Defined.BroadcastType.BROADCAST_FRAGMENT -> ShardNotification()
                else -> TextNoticeRenderer()
            }
        }
    }

    companion object {
        /**
         * 添加空白布局
         */
        fun LinearLayout.addSpace(width: Int) {
            // Inserts a gap of the given width and zero height; the width is in pixels, so callers
            // convert from dp first, as addSmallSpace does.
            addView(Space(context), ViewGroup.LayoutParams(width, 0))
        }

        fun createTextView(context: Context, string: CharSequence, color: Int, textSize: Int): TextView {
            return TextView(context).apply {
                // With font padding off, the text height follows the glyphs and not the font's
                // extra ascent and descent; the textSize property setter reads the value in sp.
                includeFontPadding = false
                this.textSize = textSize.toFloat()
                setTextColor(color)
                text = string
            }
        }
    }
}
