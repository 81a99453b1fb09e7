package com.zenmelin.oao.module.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.manager.ProfileStorageUtil;
import com.zenmelin.oao.module.basicmode.BasicModeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.StandInServer;

/** Jobs A1-A4: the start behind consent, the server-config gate and the login-method screen. */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {
    private final StandInServer server = Screens.server();

    @Before
    public void setUp() {
        server.useServerConfig("normal");
        server.clearRequests();
    }

    private LauncherActivity launch() throws Exception {
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Screens.waitFor(() -> true);
        return activity;
    }

    @Test
    public void firstStartAsksConsentThenAgreeFetchesConfigAndShowsLoginMethods() throws Exception {
        LauncherActivity activity = launch();
        List<String> texts = Screens.texts(Screens.decor(activity));
        assertTrue(String.join("|", texts), String.join("", texts).contains("《隐私政策》"));
        assertNull("no config before consent", server.last("/app//android/server.json"));

        activity.findViewById(R.id.btn_agree).performClick();
        Screens.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("login") != null);
        assertTrue(ProfileStorageUtil.prefsSecond.getBoolean("agree_app_protocol", false));
        assertNotNull(server.last("/app//android/server.json"));
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("login") instanceof LoginMethodFragment);
    }

    @Test
    public void disagreeOpensBasicMode() throws Exception {
        LauncherActivity activity = launch();
        activity.findViewById(R.id.btn_disagree).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BasicModeActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(!ProfileStorageUtil.prefsSecond.getBoolean("agree_app_protocol", true));
    }

    @Test
    public void maintenanceShowsItsNoticeAndForcedUpdateItsDialog() throws Exception {
        server.useServerConfig("maintenance");
        launch().findViewById(R.id.btn_agree).performClick();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog notice = ShadowDialog.getLatestDialog();
        String noticeText = String.join("|", Screens.texts(notice.getWindow().getDecorView()));
        assertTrue(noticeText, noticeText.contains("知道了"));

        server.useServerConfig("force_update");
        ShadowDialog.reset();
        launch();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
