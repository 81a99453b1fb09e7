/*
 * LRU memory cache of decoded SVGA entities whose budget is counted in kilobytes, since sizeOf
 * returns KB. Any entity leaving the cache is cleared, whether it was evicted, removed or
 * replaced.
 */
package app.util2

import android.util.LruCache
import com.blankj.utilcode.util.FileUtils
import com.opensource.svgaplayer.SVGACache
import com.opensource.svgaplayer.SVGAVideoEntity
import java.io.IOException
import java.net.URL
import javax.net.ssl.HttpsURLConnection

class SvgaMemoryCache(maxSizeInKb: Int) : LruCache<String, SVGAVideoEntity>(maxSizeInKb) {
    override fun entryRemoved(evicted: Boolean, key: String, oldValue: SVGAVideoEntity?, newValue: SVGAVideoEntity?) {
        super.entryRemoved(evicted, key, oldValue, newValue)
        // LruCache calls this for eviction, remove and put over an existing key alike, so clear
        // runs in all three cases.
        oldValue?.clear()
    }

    // 按KB计算大小：网络地址取响应长度，否则取本地文件长度
    override fun sizeOf(key: String, value: SVGAVideoEntity): Int {
        val cacheKey = key
        var size = -1L
        run {
            // Keys that look like URLs are sized by an HTTPS connection's Content-Length.
            // return@run skips the file check even on a non-200 response, while an exception falls
            // through to it.
            if (cacheKey.matches(Regex("[a-zA-z]+://[^\\s]*"))) {
                try {
                    val connection = URL(cacheKey).openConnection() as HttpsURLConnection
                    connection.setRequestProperty("Accept-Encoding", "identity")
                    connection.connect()
                    if (connection.responseCode == 200) {
                        size = connection.contentLength.toLong()
                    }
                    return@run
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            val file = FileUtils.getFileByPath(cacheKey)
            if (file != null && file.exists() && file.isFile) {
                size = file.length()
            }
        }
        // A 307200-byte file gives 300; when no branch sets size, -1 / 1024 truncates to 0, so the
        // entry costs nothing against the budget.
        return (size / 1024).toInt()
    }
}
