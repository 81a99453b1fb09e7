package com.zenmelin.oao.module.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import android.view.View;
import android.widget.TextView;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.dialog5.ProtocolDialog;
import com.zenmelin.oao.module.basic.SimpleWebActivity;

import standin.StandInServer;

/**
 * Job A6: WeChat / QQ login from the login-method screen; the sign-in stand-in answers cancelled. Job A4: 手机号登录 with the
 * protocol box unticked asks for consent, its two links opening the service and privacy pages.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LoginMethodFragmentTest {
    private final StandInServer server = Screens.server();

    @After
    public void tearDown() throws Exception {
        Screens.endTest();
    }

    /** The text of the app's latest toast (ToastUtil puts it in its own view). */
    private static String toast() {
        if (ShadowToast.getLatestToast() == null) return null;
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString();
    }

    /** Clicks once past the app's click throttles: 100 ms of wall clock, 500 ms of SystemClock. */
    private static void click(View view) throws InterruptedException {
        Thread.sleep(150);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        view.performClick();
    }

    @Test
    public void wechatAndQqSignInCancelledShowsCancelAndSendsNoLogin() throws Exception {
        server.useServerConfig("normal");
        server.clearRequests();
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Screens.waitFor(() -> true);
        activity.findViewById(R.id.btn_agree).performClick();
        Screens.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("login") != null);
        click(activity.findViewById(R.id.image));   // the login-protocol box
        click(activity.findViewById(R.id.btn_wechat));
        Screens.waitFor(() -> "微信登录取消".equals(toast()));
        click(activity.findViewById(R.id.btn_qq));
        Screens.waitFor(() -> "QQ登录取消".equals(toast()));
        assertNull(server.last("/v2/auth/pfLogin"));
    }

    @Test
    public void phoneLoginUntickedShowsTheProtocolLinksWhichOpenTheirPages() throws Exception {
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Screens.waitFor(() -> true);
        activity.findViewById(R.id.btn_agree).performClick();
        Screens.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("login") != null);
        Screens.click(activity.findViewById(R.id.btn_phone));
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProtocolDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View window = dialog.getWindow().getDecorView();
        Screens.waitFor(() -> window.getHeight() > 0);
        Screens.show("protocol dialog", window, new File("target/screens/login-protocol-dialog.png"));
        // the title and the two links, and no button besides
        assertEquals(List.of("需要同意服务协议和隐私协议", "《用户协议》", "《隐私政策》"), Screens.texts(window));
        String[][] links = {{"《用户协议》", "/files/protocol"}, {"《隐私政策》", "/files/privacy"}};
        for (String[] link : links) {
            TextView view = (TextView) Screens.withText(window, link[0]);
            assertTrue(link[0], Screens.contrast(view.getCurrentTextColor(), null) >= 4.5);
            Screens.click(view);
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(SimpleWebActivity.class.getName(), page.getComponent().getClassName());
            assertTrue(page.getStringExtra("url"), page.getStringExtra("url").endsWith(link[1]));
        }
    }

    /** Job A4: on the oppo channel 适龄提示 opens the age notice; its long text gives way, so a finger presses 确定 whole and closes it. */
    @Test
    public void ageNoticeOkIsPressedWholeAndClosesIt() throws Exception {
        System.setProperty("oao.channel", "oppo");
        try {
            LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
            Screens.waitFor(() -> true);
            activity.findViewById(R.id.btn_agree).performClick();
            Screens.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("login") != null);
            Screens.click(activity.findViewById(R.id.ageTipView));
            Dialog dialog = ShadowDialog.getLatestDialog();
            View window = dialog.getWindow().getDecorView();
            Screens.waitFor(() -> window.getHeight() > 0);
            Screens.show("age notice", window, new File("target/screens/age-notice.png"));
            // a finger at 确定's centre lands on it (not outside a squeezed action row) and closes the notice
            Screens.tap(window.findViewById(R.id.alert_btn_ok));
            assertTrue(!dialog.isShowing());
        } finally {
            System.clearProperty("oao.channel");
        }
    }
}
