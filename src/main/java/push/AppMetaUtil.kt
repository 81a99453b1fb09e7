/*
 * Reads string values from the app's manifest meta-data, with debug and log switches kept as
 * shared mutable flags.
 */
package push

import android.content.Context
import android.content.pm.PackageManager

object AppMetaUtil {

    var debugEnabled = false
    var logEnabled = false

    /**
     * 格式化日志信息
     */
    fun log(format: String?, vararg args: Any?) {
        if (logEnabled && format != null && args.isNotEmpty()) {
            String.format(format, args)
        }
    }

    /**
     * 得到AndroidManifest.xml里设置的  <meta-data/>  字段
     * @param context 上下文
     */
    fun readMetaData(context: Context, key: String): String? {
        // Any exception, such as an unknown package name, is printed and leads to a null return.
        try {
            val info = context.packageManager.getApplicationInfo(
                context.packageName, PackageManager.GET_META_DATA
            )
            val metaData = info.metaData
            // Null if the bundle is missing, the key is absent or the value is not a string;
            // otherwise surrounding whitespace is trimmed.
            val s = metaData?.getString(key)?.trim()
            log("meta-data : $key:$s")
            return s
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

}
