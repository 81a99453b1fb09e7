package com.zenmelin.oao.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job P7: WeChat answers a login or share by the app's <package>.wxapi.WXEntryActivity; the screen takes it and closes. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    @Test
    public void weChatsAnswerReachesTheExportedEntryScreenWhichCloses() throws Exception {
        // WeChat names the entry screen from the app's package, as the pay answer does
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent answer = new Intent().setClassName(pkg, pkg + ".wxapi.WXEntryActivity");
        ActivityInfo info = answer.resolveActivityInfo(RuntimeEnvironment.getApplication().getPackageManager(), 0);
        assertEquals(WXEntryActivity.class.getName(), info.name);
        assertTrue("WeChat starts it from outside", info.exported);

        Activity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
        assertTrue(entry.isFinishing());
    }
}
