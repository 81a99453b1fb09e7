package web

import android.webkit.WebView

object MessageUtils {
    /**
     * Loads url into view. The title belongs to the page the caller shows and is not sent.
     */
    @JvmStatic
    fun loadWebUrl(view: WebView, url: String, title: CharSequence?) {
        view.loadUrl(url)
    }
}
