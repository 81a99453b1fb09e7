/*
 * Converts the social SDK's SHARE_MEDIA values into this module's Platform values and display
 * names. It handles five media, and any other value or null maps to null.
 */
package app.share

import com.umeng.socialize.bean.SHARE_MEDIA

object ShareMediaMapper {

    fun toPlatform(media: SHARE_MEDIA?): Platform? {
        return when (media) {
            SHARE_MEDIA.QQ -> Platform.QQ
            SHARE_MEDIA.QZONE -> Platform.QZone
            SHARE_MEDIA.MORE -> Platform.More
            SHARE_MEDIA.WEIXIN -> Platform.WX
            SHARE_MEDIA.WEIXIN_CIRCLE -> Platform.Circle
            else -> null
        }
    }

    /**
     * Covers the same five media as toPlatform and returns a display label for each.
     */
    fun toPlatformName(media: SHARE_MEDIA?): String? {
        return when (media) {
            SHARE_MEDIA.QQ -> "QQ"
            SHARE_MEDIA.QZONE -> "QQ空间"
            SHARE_MEDIA.MORE -> "更多"
            SHARE_MEDIA.WEIXIN -> "微信"
            SHARE_MEDIA.WEIXIN_CIRCLE -> "微信朋友圈"
            else -> null
        }
    }

}
