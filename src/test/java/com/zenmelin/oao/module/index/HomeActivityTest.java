package com.zenmelin.oao.module.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zenmelin.oao.Screens;
import com.zenmelin.oao.manager.UserSession;
import com.zenmelin.oao.module.splash.LauncherActivity;
import com.zenmelin.wolf.common.communication.netty.NettyClient;
import com.zenmelin.wolf.common.protocol.Auth;
import com.zenmelin.wolf.common.protocol.ParseRegistryMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.SocketServer;
import standin.StandInServer;

/** Jobs A11 (home shell) and A9 (gateway socket session started by the home screen). */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private final StandInServer server = Screens.server();

    /** What a phone login does: the SMS code, then LoginRepository stores token, user and gateway. */
    @Before
    public void logIn() {
        String phone = "13800000001";
        Screens.logIn(phone);
        server.clearRequests();
    }

    private HomeActivity start() throws Exception {
        // setup takes the activity through create, start and resume before the tests read its
        // screen or the server's requests.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Screens.waitFor(() -> true);
        return activity;
    }

    /** A new process for the next test: Glide lets AppController set its view tag only before the first request. */
    @org.junit.After
    public void freshGlideTag() throws Exception {
        // isTagUsedAtLeastOnce is a private static field, so it is opened by reflection and set
        // with a null instance.
        java.lang.reflect.Field used = com.bumptech.glide.request.target.ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
        used.setAccessible(true);
        used.setBoolean(null, false);
    }

    @Test
    public void homeShowsItsTabsAndAsksForTheAccountSecuritySwitch() throws Exception {
        HomeActivity activity = start();
        List<String> texts = Screens.texts(Screens.decor(activity));
        assertTrue(String.join("|", texts), texts.containsAll(List.of("首页", "广场", "消息", "我的")));
        Screens.waitFor(() -> server.last("/v1/users/needAccountSecurity") != null);

    }

    @Test
    public void homeStartValidatesTheLoginOnTheGatewaySocket() throws Exception {
        // Frames are counted before the start, so only a frame sent by this home start can satisfy
        // the wait.
        int before = server.socket().frames(ParseRegistryMap.CVALIDATE_LOGIN).size();
        start();
        Screens.waitFor(() -> server.socket().frames(ParseRegistryMap.CVALIDATE_LOGIN).size() > before
                && NettyClient.getInstance().authenticated);
        List<SocketServer.Frame> frames = server.socket().frames(ParseRegistryMap.CVALIDATE_LOGIN);
        // The newest frame's body is parsed as the protobuf message CValidateLogin.
        Auth.CValidateLogin login = Auth.CValidateLogin.parseFrom(frames.get(frames.size() - 1).body);
        assertEquals(UserSession.getInstance().getToken(), login.getAccessToken());
    }

    @Test
    public void anExpiredTokenOnTheGatewayLogsOutToTheLauncher() throws Exception {
        // With the token gone from the server's store, the gateway's check of this session's token
        // fails.
        server.store().remove("tokens", UserSession.getInstance().getToken());
        HomeActivity activity = start();
        Screens.waitFor(() -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && LauncherActivity.class.getName().equals(next.getComponent().getClassName());
        });
        // The way out to the launcher also cleared the stored token.
        assertNull(UserSession.getInstance().getToken());
    }
}
