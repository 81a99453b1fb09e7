/*
 * Builds an image URL with processing parameters for one CDN host. Each append adds a segment to
 * params, and buildUrl attaches params plus "/ignore-error/1" only when the URL contains that
 * host.
 */
package app.image3

// 图片URL构建器

class ImageUrlBuilder(val url: String?) {

    private val isJpeg = !url.isNullOrEmpty() && (url.endsWith(".jpg")
            || url.endsWith(".jpeg"))

    /**
     * URLs without this host get no parameters from any method.
     */
    private val isQiniu = !url.isNullOrEmpty() && url.contains("cdn.example")

    private var params = "?imageMogr2"

    companion object {
        // 构建最终带参数的URL
        fun ImageUrlBuilder.buildUrl() : String? =
             url?.run {
                 var result = url
                 if (!url.isNullOrEmpty() && isQiniu) {
                     result += params
                     result += "/ignore-error/1"
                 }
                 return result
             }

        // 添加渐进显示参数
        fun ImageUrlBuilder.appendInterlace() {
            // Interlace applies only to URLs ending in ".jpg" or ".jpeg", matched
            // case-sensitively.
            if (!isJpeg) return
            url?.takeIf { it.isNotEmpty() && isQiniu } ?: return
            params += "/interlace/1"
        }

        // 添加缩略图参数
        fun ImageUrlBuilder.appendThumbnail(width: Int, height: Int) {
            // Width 200 with height 0 gives "/thumbnail/200x"; 0 and 100 give "/thumbnail/x100";
            // both together give "/thumbnail/200x100".
            if (width <= 0 && height <= 0) return
            url?.takeIf { it.isNotEmpty() && isQiniu } ?: return
            val widthStr = (if (width > 0) "/thumbnail/$width" else "/thumbnail/") + "x"
            val heightStr = if (height > 0) widthStr + height else widthStr
            params += heightStr
        }

        fun build(builder: ImageUrlBuilder): String? = builder.buildUrl()
    }

    // 添加WebP格式参数
    fun appendWebp() {
        url?.takeIf { it.isNotEmpty() && isQiniu } ?: return
        params += "/format/webp"
    }

    /** Adds the interlace and WebP parameters, as for a default banner image. */
    fun prepare() {
        // On a CDN JPEG this yields "?imageMogr2/interlace/1/format/webp" before buildUrl adds its
        // suffix.
        appendInterlace()
        appendWebp()
    }
}
