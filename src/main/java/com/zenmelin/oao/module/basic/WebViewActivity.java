/*
 * Shows a URL in a WebView hosted by a WebViewController fragment, with the title and URL taken
 * from intent extras. initViews adds the fragment and shows a cancelable loading dialog, and
 * cancelling that dialog closes the activity. The first onResume takes the fragment's WebView,
 * applies zoom settings for images, installs WebViewCallbacks and starts the load. The callbacks
 * then hide the loading dialog on page finish, on a load error or on an SSL error.
 */
package com.zenmelin.oao.module.basic;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenmelin.oao.R;
import com.zenmelin.oao.base.TitleBarActivity;
import web.MessageUtils;
import app.common.res.ResourceHelper;
import app.util2.ToastUtil;

import java.lang.ref.WeakReference;

public class WebViewActivity extends TitleBarActivity {
    private WebViewController presenter;

    private WebView webView;

    private String title;
    private String url;
    private boolean isImage;

    /**
     * Makes the WebView setup and load run on the first onResume only, so returning from the
     * background does not reload the page.
     */
    private boolean loadPending = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initViews() {
        super.initViews();
        presenter = WebViewController.newInstance();
        // The fragment's WebView is read later, in onResume, not here, because it is only fetched
        // once the activity resumes.
        addFragment(ResourceHelper.getViewId("contentLayout"), presenter, "webView");

        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        isImage = getIntent().getBooleanExtra("isImage", false);

        if (getTitleBar() != null) {
            getTitleBar().setTitle(title == null ? "详情" : title);
        }
        showLoading("加载中...", true);

        // Cancelling the loading dialog, for example with back while the page loads, finishes the
        // activity.
        AlertDialog alertDialog = getLoadingDialog();
        if (alertDialog != null) {
            alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (!isFinishing()) {
                        finish();
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (loadPending) {
            // If the fragment has no WebView yet at this point, nothing is set up, yet the flag
            // below is still cleared, so later resumes will not try again.
            if (presenter.getWebView() != null) {
                webView = presenter.getWebView();

                if (isImage) {
                    configureWebSettings(webView);
                }

                webView.setWebViewClient(new WebViewCallbacks(presenter, this));
                MessageUtils.loadWebUrl(webView, url, TextUtils.isEmpty(title) ? "详情" : title);
                // A colour of 0 is fully transparent, so the layout behind the WebView shows
                // through before and around the page content.
                webView.setBackgroundColor(0);
                webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
            }
            loadPending = false;
        }
    }

    /**
     * Wide viewport and overview mode together scale a large image to the screen width. Pinch zoom
     * is enabled while the on-screen zoom buttons stay hidden.
     */
    private void configureWebSettings(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSupportZoom(true); // 设置是否开启缩放

        settings.setBuiltInZoomControls(true); // 设置是否使用内置缩放机制
        settings.setDisplayZoomControls(false); // 设置是否显示缩放按钮
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onBackPressed() {
        // If the fragment reports that it handled back, the press is consumed. Otherwise the
        // activity closes as usual.
        if (presenter.handleBackPressed()) {

        } else {
            super.onBackPressed();
        }
    }

    /**
     * Holds the fragment and activity through weak references, so this client, which the WebView
     * keeps, does not keep a finished screen alive.
     */
    private static class WebViewCallbacks extends WebViewClient {
        private WeakReference<WebViewController> presenterRef;
        private WeakReference<WebViewActivity> activityRef;

        public WebViewCallbacks(WebViewController presenter, WebViewActivity activity) {
            presenterRef = new WeakReference<>(presenter);
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation is loaded in this same WebView, and returning true stops the system
            // from handing the URL to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view,
                int errorCode,
                String description,
                String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            WebViewController presenter = presenterRef == null ? null : presenterRef.get();
            if (presenter != null) {
                // On a load error, the fragment's own loading view is hidden, the error text is
                // shown as a toast, and the activity's loading dialog is dismissed.
                if (presenter.loadingView.getVisibility() == View.VISIBLE) {
                    presenter.loadingView.setVisibility(View.GONE);
                }
            }
            ToastUtil.showShortToast(description);
            WebViewActivity activity = activityRef.get();
            if (activity != null) {
                activity.hideLoading();
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling the handler stops a page with a certificate error from loading. Only the
            // loading dialog is closed, and no message is shown.
            handler.cancel();

            WebViewActivity activity = activityRef.get();
            if (activity != null) {
                activity.hideLoading();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            WebViewController presenter = presenterRef == null ? null : presenterRef.get();
            if (presenter != null) {
                // Message 1 goes to the fragment's handler, and super.onPageFinished runs only
                // while the fragment is still reachable. The loading dialog is hidden either way.
                presenter.handler.sendEmptyMessage(1);
                super.onPageFinished(view, url);
            }
            WebViewActivity activity = activityRef.get();
            if (activity != null) {
                activity.hideLoading();
            }
        }
    }
}
