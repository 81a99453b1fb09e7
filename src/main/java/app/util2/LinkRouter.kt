package app.util2

import android.content.Context
import android.net.Uri
import com.umeng.umlink.UMLinkListener

/**
 * Deep links reported by the link SDK wait in pendingLinks, keyed by path, until a link handler
 * takes them.
 */
object LinkRouter {
    var appContext: Context? = null

    val pendingLinks = HashMap<String, HashMap<String, String>>()

    fun getLinkParam(path: String, key: String): String? = pendingLinks[path]?.get(key)

    val umLinkListener = object : UMLinkListener {
        override fun onLink(path: String, queryParams: HashMap<String, String>) {
            pendingLinks[path] = queryParams
        }

        override fun onInstall(installParams: HashMap<String, String>, uri: Uri?) {
        }

        override fun onError(error: String) {
            LogUtils.debugFormat("LinkRouter", "link error: %s", error)
        }
    }
}
