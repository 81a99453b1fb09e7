package com.zenmelin.oao.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.manager.UserSession;
import com.zenmelin.oao.module.game.story.SettingsActivity;
import com.zenmelin.oao.module.splash.LauncherActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job A17: log out from the settings clears the session and returns to the launcher. */
@RunWith(RobolectricTestRunner.class)
public class AppHelperLogoutTest {

    @After
    public void tearDown() {
        UserSession.getInstance().clear();
    }

    @Test
    public void settingsLogoutClearsTheSessionAndStartsTheLauncher() throws Exception {
        Screens.logIn("13800000001");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.logoutView).performClick();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog confirm = ShadowDialog.getLatestDialog();
        String text = String.join("|", Screens.texts(confirm.getWindow().getDecorView()));
        assertTrue(text, text.contains("确定退出海龟汤"));
        confirm.findViewById(R.id.alert_btn_ok).performClick();
        // the settings close the loading and log out 1.5 s later
        Screens.waitFor(() -> TextUtils.isEmpty(UserSession.getInstance().getToken()));
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }
}
