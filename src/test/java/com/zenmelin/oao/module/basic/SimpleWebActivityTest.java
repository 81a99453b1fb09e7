/*
 * Opens SimpleWebActivity two ways: through the privacy link in the protocol text of the
 * login-method screen, and directly with a title and a URL. The first test follows the link's
 * started intent, checks that the page loads the agent URL ServerUrls builds and that the test
 * server answers that URL with HTML. The second takes the JS interface the page registered and
 * calls its methods to change the title, show a toast, hide the title bar and finish the page.
 */
package com.zenmelin.oao.module.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.splash.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.link.WebJsBridge;
import app.server.ServerUrls;

/** Jobs A20, A2: web pages opened from the policy links, and the page's JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class SimpleWebActivityTest {

    /** The protocol line of the login-method screen the launcher shows after consent. */
    private TextView policyText() throws Exception {
        Screens.server().useServerConfig("normal");
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        launcher.findViewById(R.id.btn_agree).performClick();
        Screens.waitFor(() -> launcher.getSupportFragmentManager().findFragmentByTag("login") != null);
        // The protocol links are clickable spans in the checkbox's own text.
        return launcher.getSupportFragmentManager().findFragmentByTag("login").getView().findViewById(R.id.checkbox);
    }

    private SimpleWebActivity open(Intent intent) throws Exception {
        SimpleWebActivity page = Robolectric.buildActivity(SimpleWebActivity.class, intent).setup().get();
        Screens.waitFor(() -> true);
        return page;
    }

    @Test
    public void privacyLinkOpensThePolicyPage() throws Exception {
        TextView text = policyText();
        Spanned spanned = (Spanned) text.getText();
        ClickableSpan[] spans = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        // The last span is taken as the privacy link; a span added after it would change which
        // page opens.
        spans[spans.length - 1].onClick(text);
        Intent started = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SimpleWebActivity.class.getName(), started.getComponent().getClassName());
        // The expected URL is built by the same helper the app uses, so the check follows the
        // configured base address.
        String url = ServerUrls.buildAgentUrl("privacy");
        assertEquals(url, started.getStringExtra("url"));
        SimpleWebActivity page = open(started);
        assertEquals(url, shadowOf(page.getWebView()).getLastLoadedUrl());
        // the page is the stand-in's, which the "oao.server" setting names
        assertEquals(Screens.server().baseUrl() + "/files/privacy", url);
        // A real HTTP request checks that the page is served with status 200 and a text/html type,
        // not only that the URL was handed to the web view.
        java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        assertEquals(200, http.getResponseCode());
        assertTrue(http.getContentType(), http.getContentType().startsWith("text/html"));
    }

    @Test
    public void bridgeSetsTitleShowsToastHidesTitleBarAndClosesThePage() throws Exception {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SimpleWebActivity.class)
                .putExtra("title", "活动").putExtra("url", ServerUrls.buildAgentUrl("rule/stellar.html"));
        SimpleWebActivity page = open(intent);
        // the page calls the object the screen gave it as "AndroidBridge"
        WebJsBridge bridge = (WebJsBridge) shadowOf(page.getWebView()).getJavascriptInterface("AndroidBridge");
        bridge.ChangePageTitle("新标题");
        bridge.ShowToast("你好");
        // The title and the toast are checked after a wait, not right after the bridge calls.
        Screens.waitFor(() -> "新标题".contentEquals(page.getTitle()));
        assertTrue(Screens.texts(ShadowToast.getLatestToast().getView()).contains("你好"));
        bridge.HideTitleBar();
        Screens.waitFor(() -> page.getTitleBar().getVisibility() == View.GONE);
        bridge.FinishThisPage();
        // FinishThisPage must end the page; the wait polls isFinishing.
        Screens.waitFor(page::isFinishing);
    }
}
