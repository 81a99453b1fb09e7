package app.share

import android.graphics.Bitmap

/**
 * Each subclass carries one kind of shareable payload. Music and web take a thumb of any type,
 * while the image variant takes an Int thumb plus the bitmap itself.
 */
sealed class ShareContent {

    data class ImageContent(
        val title: String,
        val content: String,
        val thumb: Int,
        val bitmap: Bitmap,
    ) : ShareContent()

    /**
     * @param thumb 需要分享的音乐的封面图像
     * @param description 需要分享的音乐的描述
     * @param targetUrl 需要分享的音乐的跳转地址
     * @param destUrl 需要分享的音乐的网络地址
     */
    data class MusicContent(
        val title: String,
        val destUrl: String,
        val targetUrl: String,
        val thumb: Any,
        val description: String? = null,
    ) : ShareContent()

    /**
     * @param title 标题
     * @param description 分享的文本描述
     * @param thumb 需要分享的链接的缩略图
     * @param destUrl 需要分享的链接的网络地址
     */
    data class WebContent(
        val title: String,
        val destUrl: String,
        val thumb: Any,
        val description: String? = null,
    ) : ShareContent()
}
