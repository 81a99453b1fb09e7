/*
 * Exposes methods that page JavaScript can call through JavascriptInterface. These calls arrive on
 * a WebView background thread, so every method hands work to AppExecutors.post instead of acting
 * here. Calls that take text send JsEventMessage or JsDialogMessage, and the rest send
 * JsPageAction, each with a numeric code that the receiver must match.
 */
package app.link

import android.content.Context
import android.webkit.JavascriptInterface
import app.bus.AppExecutors

class WebJsBridge(val context: Context) {

    @JavascriptInterface
    fun routeToPage(data: String?) {
        AppExecutors.post(JsEventMessage(data, 4))
    }

    @JavascriptInterface
    fun FinishThisPage() {
        AppExecutors.post(JsPageAction(8))
    }

    @JavascriptInterface
    fun ChangePageTitle(title: String?) {
        AppExecutors.post(JsEventMessage(title, 2))
    }

    @JavascriptInterface
    fun ShowSimpleDialog(title: String, message: String) {
        // Only this call passes the bridge itself along with its title and message.
        AppExecutors.post(JsDialogMessage(this, title, message, 10))
    }

    @JavascriptInterface
    fun ShowRechargeDialog() {
        AppExecutors.post(JsPageAction(7))
    }

    @JavascriptInterface
    fun ShowRechargePage() {
        AppExecutors.post(JsPageAction(9))
    }

    @JavascriptInterface
    fun ShowTitleBar() {
        AppExecutors.post(JsPageAction(11))
    }

    @JavascriptInterface
    fun HideTitleBar() {
        AppExecutors.post(JsPageAction(12))
    }

    @JavascriptInterface
    fun ShowLoading(message: String) {
        AppExecutors.post(JsEventMessage(message, 3))
    }

    @JavascriptInterface
    fun HideLoading() {
        AppExecutors.post(JsPageAction(10))
    }

    @JavascriptInterface
    fun ShowToast(msg: String) {
        AppExecutors.post(JsEventMessage(msg, 1))
    }


}
