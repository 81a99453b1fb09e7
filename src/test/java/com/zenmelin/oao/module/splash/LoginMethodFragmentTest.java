package com.zenmelin.oao.module.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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

    @Test
    public void wechatAndQqSignInCancelledShowsCancelAndSendsNoLogin() throws Exception {
        server.useServerConfig("normal");
        server.clearRequests();
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Screens.waitFor(() -> true);
        activity.findViewById(R.id.btn_agree).performClick();
        Screens.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("login") != null);
        activity.findViewById(R.id.image).performClick();   // the login-protocol box

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);     // past the fast-click window
        activity.findViewById(R.id.btn_wechat).performClick();
        Screens.waitFor(() -> "微信登录取消".equals(ShadowToast.getTextOfLatestToast()));

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        activity.findViewById(R.id.btn_qq).performClick();
        Screens.waitFor(() -> "QQ登录取消".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.last("/v2/auth/pfLogin"));
    }
}
