package app.link

import android.content.Context
import android.webkit.JavascriptInterface
import androidx.emoji2.text.g_2
import app.bus.AppExecutors
import cn.rongcloud.wrapper.a_2

/**
 * WebView calls these methods on a background thread, so each one posts a message rather than
 * touching the UI directly.
 */
class WebJsBridge(val context: Context) {

    @JavascriptInterface
    fun routeToPage(data: String?) {
        // Each bridge method tags its message with its own number, so the receiver tells the
        // actions apart by that number alone.
        AppExecutors.post(JsEventMessage(data, 4))
    }

    @JavascriptInterface
    fun FinishThisPage() {
        AppExecutors.post(a_2(8))
    }

    @JavascriptInterface
    fun ChangePageTitle(title: String?) {
        AppExecutors.post(JsEventMessage(title, 2))
    }

    @JavascriptInterface
    fun ShowSimpleDialog(title: String, message: String) {
        AppExecutors.post(g_2(this, title, message, 10))
    }

    @JavascriptInterface
    fun ShowRechargeDialog() {
        AppExecutors.post(a_2(7))
    }

    @JavascriptInterface
    fun ShowRechargePage() {
        AppExecutors.post(a_2(9))
    }

    @JavascriptInterface
    fun ShowTitleBar() {
        AppExecutors.post(a_2(11))
    }

    @JavascriptInterface
    fun HideTitleBar() {
        AppExecutors.post(a_2(12))
    }

    @JavascriptInterface
    fun ShowLoading(message: String) {
        AppExecutors.post(JsEventMessage(message, 3))
    }

    @JavascriptInterface
    fun HideLoading() {
        AppExecutors.post(a_2(10))
    }

    @JavascriptInterface
    fun ShowToast(msg: String) {
        AppExecutors.post(JsEventMessage(msg, 1))
    }


}
