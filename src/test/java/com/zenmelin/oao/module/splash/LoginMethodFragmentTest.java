package com.zenmelin.oao.module.splash;

import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/** Job A6: WeChat / QQ login from the login-method screen; the sign-in stand-in answers cancelled. */
@RunWith(RobolectricTestRunner.class)
public class LoginMethodFragmentTest {
    private final StandInServer server = Screens.server();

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
}
