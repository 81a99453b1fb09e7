/*
 * Hosts a WebView that loads a URL and title passed in Intent extras, with a progress bar, a
 * tap-to-retry empty view and an optional share button in the title bar. initData builds the
 * WebView and attaches ProgressChromeClient and WebPageClient. initView reads the extras and
 * starts the load. initListener wires the title bar from the share flag that initView sets, so it
 * depends on initView running first. Both clients reach the activity through a WeakReference: one
 * drives progressIndicator, the other tracks main-frame errors and calls showEmptyState and sets
 * the public loading field.
 */
package com.zenmelin.oao.module.basic

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarActivity
import com.zenmelin.oao.manager.StartGameManager2
import com.zenmelin.oao.util.AppHelper
import com.zenmelin.oao.util.DialogUtils
import com.torreria.uix.UIWebViewIndicator

import java.lang.ref.WeakReference

import web.MessageUtils

import app.link.WebJsBridge
import app.handlers.SimpleWebDialogListener
import app.listeners2.ClickDispatcher
import share.ShareHelper
import share.ShareRoomData
import app.ui.ViewTintHelper

/**
 * 简单的网页容器，通过Intent传入标题和链接地址
 */
class SimpleWebActivity : TitleBarActivity() {

    companion object Launcher {
        /**
         * Sets only the "title" and "url" extras, so pages opened this way get the initView
         * defaults: no share button ("share" false) and a visible title bar ("titleEnable" true).
         */
        fun start(context: Context, title: String, url: String) {
            val intent = Intent(context, SimpleWebActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("url", url)
            context.startActivity(intent)
        }
    }

    /**
     * Maps load progress to the indicator in four bands: 0 resets it and cancels a running
     * animation, 5 shows a hidden indicator and animates from zero, 50 sets 50, and 95 to 100 sets
     * the value, sets state 2 and hides it. Once the activity is collected, every callback returns
     * early.
     */
    class ProgressChromeClient(activity: SimpleWebActivity) : WebChromeClient() {

        private val activityRef = WeakReference(activity)

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            val activity = activityRef.get() ?: return
            val indicator = activity.progressIndicator ?: return
            when (newProgress) {
                0 -> {
                    indicator.currentProgress = 0f
                    indicator.progressAnimator?.takeIf { it.isStarted }?.apply { cancel() }
                }
                in 1..10 -> {
                    // The animation restarts only while the indicator is hidden, so several low
                    // progress values in one load start it just once.
                    if (indicator.visibility == View.GONE || indicator.visibility == View.INVISIBLE) {
                        indicator.visibility = View.VISIBLE
                        indicator.currentProgress = 0f
                        indicator.startIndicatorAnimation(false)
                    }
                }
                in 11..94 -> {
                    indicator.setProgress(newProgress)
                }
                else -> {
                    indicator.setProgress(newProgress)
                    indicator.state = 2
                    indicator.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Routes navigations to external apps or back into the WebView, and remembers whether the
     * current main-frame load failed so the retry view can be shown when the page finishes.
     */
    class WebPageClient(activity: SimpleWebActivity) : WebViewClient() {

        private val activityRef = WeakReference(activity)

        /**
         * Set by a main-frame error, read in onPageFinished to pick the error view, and cleared in
         * onPageStarted for the next load.
         */
        private var loadFailed = false

        /**
         * When url and view are non-null and the activity is still alive, this returns true, so
         * the WebView never navigates on its own. http(s) links are loaded again through
         * MessageUtils.loadWebUrl with the activity title, and other schemes are not loaded.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            if (url == null) {
                return super.shouldOverrideUrlLoading(view, url as String?)
            }
            if (view == null) {
                return super.shouldOverrideUrlLoading(view, url)
            }
            val activity = activityRef.get() ?: return super.shouldOverrideUrlLoading(view, url)
            // Hands these scheme URLs to another app with ACTION_VIEW. If startActivity throws,
            // for example because no app handles the URI, a dialog with install and close buttons
            // appears, using listener codes 0 and 1.
            if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    activity.startActivity(intent)
                } catch (e: Exception) {
                    DialogUtils.createAlertDialog(
                            activity,
                            false,
                            "提示",
                            "未检测到支付宝客户端，请安装后重试。",
                            "立即安装",
                            "关闭",
                            SimpleWebDialogListener(activity, 0),
                            SimpleWebDialogListener(activity, 1)
                    )
                }
                return true
            }

            // Same handling as above, with listener codes 2 and 3.
            if (url.startsWith("weixin:") || url.startsWith("weixin")) {
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    activity.startActivity(intent)
                } catch (e: Exception) {
                    DialogUtils.createAlertDialog(
                            activity,
                            false,
                            "提示",
                            "未检测到微信客户端，请安装后重试。",
                            "立即安装",
                            "关闭",
                            SimpleWebDialogListener(activity, 2),
                            SimpleWebDialogListener(activity, 3)
                    )
                }
                return true
            }
            if (url.startsWith("http") || url.startsWith("https")) {
                MessageUtils.loadWebUrl(view, url, activity.title)
                return true
            }
            return true
        }

        /**
         * Only main-frame errors mark the load as failed; a failing subresource such as an image
         * leaves the flag unchanged.
         */
        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            if (request != null) {
                if (request.isForMainFrame) {
                    loadFailed = true
                }
            }
        }

        /**
         * From API 23 the request-based overload above records errors, so this older callback sets
         * the flag only on earlier versions.
         */
        override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return
            }
            loadFailed = true
        }

        /**
         * The empty view is hidden here only after a successful load; after a failure the retry
         * view stays until onPageFinished decides. The flag is then reset for the new load.
         */
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            if (!loadFailed) {
                val activity = activityRef.get()
                activity?.showEmptyState(null, false)
            }
            loadFailed = false
            val activity = activityRef.get()
            activity?.loading = true
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            if (loadFailed) {
                val activity = activityRef.get()
                activity?.showEmptyState("加载失败，请点击重试", true)
            } else {
                val activity = activityRef.get()
                activity?.showEmptyState(null, false)
            }
            val activity = activityRef.get()
            activity?.loading = false
        }
    }

    private var webViewContainer: ViewGroup? = null
    /**
     * Created in initData and set to null in releaseResources, so every use goes through a null
     * check.
     */
    var webView: WebView? = null
    private var emptyViewStub: ViewStub? = null
    private var progressIndicator: UIWebViewIndicator? = null
    private var emptyView: View? = null

    /**
     * Set to true in onPageStarted and back to false in onPageFinished by WebPageClient.
     */
    var loading: Boolean = false
    /**
     * Used when the Intent has no "title" extra, passed to loadWebUrl for links opened inside the
     * page, and used as the share title.
     */
    private var title: String = "详情"

    private var shareEnabled = true

    override fun getLayoutId(): Int {
        return R.layout.activity_simple_web
    }

    /**
     * The WebView is built in code and added to the container at full size. JavaScript and DOM
     * storage are enabled, and WebJsBridge is exposed to page scripts as "AndroidBridge".
     */
    override fun initData() {
        webViewContainer = findViewById(R.id.webViewLayout)
        progressIndicator = findViewById(R.id.indicatorView)
        emptyViewStub = findViewById(R.id.emptyStub)
        val activity = this@SimpleWebActivity
        webView = WebView(activity).apply {
            webChromeClient = ProgressChromeClient(activity)
            webViewClient = WebPageClient(activity)
            setBackgroundColor(Color.TRANSPARENT)
            overScrollMode = View.OVER_SCROLL_NEVER
            settings?.javaScriptEnabled = true
            settings?.domStorageEnabled = true
            addJavascriptInterface(WebJsBridge(activity), "AndroidBridge")
            val ua = settings.userAgentString
            // Appends to the default user agent; for a version name of 1.2 the suffix is "
            // OAO/1.2".
            settings.userAgentString = ua + " OAO/" + AppHelper.getAppVersionName()
        }
        webView?.also {
            webViewContainer?.addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    /**
     * An exception from destroy is printed and does not stop the rest: the view is detached if it
     * still has a parent, the reference is cleared, and the share helper is released before the
     * base cleanup.
     */
    override fun releaseResources() {
        try {
            webView?.destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (webView?.parent != null) {
            webViewContainer?.removeView(webView)
        }
        webView = null
        app.layer.ShareHelper.release()
        super.releaseResources()
    }

    override fun initView() {
        // Trims the URL, so a missing extra or one containing only spaces becomes "" and the
        // activity finishes without loading anything.
        val url = intent?.getStringExtra("url")?.let {
            return@let it.trim()
        } ?: ""
        if (url.isNullOrEmpty()) {
            finish()
            return
        }
        // Falls back to the field's current value, which is the default title.
        val title = intent?.getStringExtra("title") ?: title
        this.title = title
        webView?.let { MessageUtils.loadWebUrl(it, url, title) }

        shareEnabled = intent?.getBooleanExtra("share", false) ?: false

        // The title bar stays visible unless "titleEnable" is explicitly false.
        if (intent?.getBooleanExtra("titleEnable", true) ?: true) {
            titleBar?.visibility = View.VISIBLE
        } else {
            titleBar?.visibility = View.GONE
        }

        titleBar?.setTitleViewText(title)
    }

    override fun initListener() {
        if (shareEnabled) {
            titleBar?.setStartViewText("分享")
            titleBar?.setEndViewEnabled(true)
            // Reads the URL from the current Intent on each click, so after onNewIntent the share
            // uses the newest extras.
            titleBar?.setEndPrimaryViewClickListener {
                val activity = this@SimpleWebActivity
                val url = activity.intent?.getStringExtra("url")
                val data = ShareRoomData()
                // With no URL, fixed text fills both title and content; otherwise the stored page
                // title is used with a fixed content line.
                val isEmptyUrl = url.isNullOrEmpty()
                if (isEmptyUrl) {
                    data.shareTitle = "海龟汤玩过吗？这个故事也太细思极恐了！"
                } else {
                    data.shareTitle = activity.title
                }
                if (isEmptyUrl) {
                    data.shareContent = "你能推理出整个故事吗"
                } else {
                    data.shareContent = "海龟汤玩过吗？这个故事也太细思极恐了！"
                }
                // The fallback address is used only when the extra is null, not when it is empty.
                data.shareUrl = url ?: "http://www.assistant-site.example/assistant"
                ShareHelper.shareAsync(activity, data)
            }
        } else {
            titleBar?.setStartViewText(null)
            titleBar?.setEndViewEnabled(false)
        }
        // The start view closes the page in both branches above.
        titleBar?.setStartViewClickListener {
            finish()
        }
    }

    /**
     * The stub is inflated on the first show and then set to null, because a ViewStub can inflate
     * only once. Each later show reuses emptyView and binds the text again (null becomes the retry
     * message), along with the icon, the black background and a click handler using
     * ClickDispatcher code 7.
     */
    fun showEmptyState(text: String?, show: Boolean) {
        if (show) {
            emptyViewStub?.also {
                emptyView = it.inflate()
                emptyViewStub = null
            }
            emptyView?.visibility = View.VISIBLE

            emptyView?.also {
                val textView = it.findViewById<TextView>(R.id.textView)
                textView.setText(text ?: "加载失败，请点击重试")
                ViewTintHelper.setTopDrawable(textView, R.drawable.ui_picture_wuxiansuo)
                it.setBackgroundColor(Color.BLACK)
                textView.setOnClickListener(ClickDispatcher(this, 7))
            }

        } else {
            emptyView?.visibility = View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Passes results to the share helper before the base class handles them.
        app.layer.ShareHelper.handleActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Back is handled in order: first a shown selector in StartGameManager2 is dismissed, then the
     * WebView goes back in its history, and only then does the activity close.
     */
    override fun onBackPressed() {
        if (StartGameManager2.dismissSelectorIfShown()) {
            return
        }
        val webView = webView
        if (webView != null && webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored Intent so later getIntent calls, such as the share click, see the
        // new extras.
        setIntent(intent)
    }

    override fun onPause() {
        // Pauses the WebView before the base pause and resumes it after the base resume in
        // onResume.
        webView?.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves the share helper's state alongside the activity's own saved state.
        app.layer.ShareHelper.saveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }
}
