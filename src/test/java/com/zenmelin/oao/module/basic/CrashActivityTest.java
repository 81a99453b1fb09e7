/*
 * Starts CrashActivity with an errorInfo extra, checks the action bar title and that the error
 * text is on screen. It then presses back and checks that a confirmation dialog appears while the
 * activity keeps running.
 */
package com.zenmelin.oao.module.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.zenmelin.oao.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The crash screen (started by its manifest entry): shows the error it is given and asks before closing. */
@RunWith(RobolectricTestRunner.class)
public class CrashActivityTest {

    @After
    public void tearDown() throws Exception {
        // Screens.endTest runs after the test whether or not it passed.
        Screens.endTest();
    }

    @Test
    public void showsTheErrorAndAsksBeforeClosing() throws Exception {
        // Called only to get the test server up; the returned server is not used here.
        Screens.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CrashActivity.class)
                .putExtra("errorInfo", "java.lang.IllegalStateException: 房间已关闭");
        CrashActivity activity = Robolectric.buildActivity(CrashActivity.class, intent).setup().get();
        assertEquals("异常信息", activity.getSupportActionBar().getTitle().toString());
        assertTrue(Screens.texts(Screens.decor(activity)).contains("java.lang.IllegalStateException: 房间已关闭"));

        // Back is sent straight to the activity; it must ask first instead of finishing.
        activity.onBackPressed();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // getLatestDialog is read once the wait above found a dialog, so confirm is not null.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(confirm.getWindow().getDecorView()).contains("确定要关闭？"));
        // The dialog is left unanswered, so the activity must still not be finishing.
        assertFalse(activity.isFinishing());
    }
}
