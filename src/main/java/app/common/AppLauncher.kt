/*
 * Opens external activities through ACTION_VIEW intents, either for a given URL or for this app's
 * store details page. Each method returns a Boolean telling whether an activity was actually
 * started.
 */
package app.common

import android.content.Context
import android.content.Intent
import android.net.Uri

object AppLauncher {
    // 打开网页
    fun openUrl(context: Context, url: String?): Boolean {
        var result = false
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                // NEW_TASK lets the intent start from a Context that is not an Activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // resolveActivity returns null when no installed app can handle the intent, so the
            // method returns false instead of calling startActivity. Any exception while building
            // or starting the intent is also printed and yields false.
            if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(intent)
                result = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    // 打开市场
    fun openMarket(context: Context): Boolean {
        val pkg: String? = context.packageName
        if (pkg == null) return false
        var result = false
        try {
            val uri = Uri.parse("market://details?id=$pkg")
            val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(intent)
                result = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }
}
