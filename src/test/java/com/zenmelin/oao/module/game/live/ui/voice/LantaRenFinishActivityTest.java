package com.zenmelin.oao.module.game.live.ui.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.game.live.LiveMainActivity;
import com.zenmelin.oao.module.index.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * Job L10, from the launcher: the end of the host's own live opens its summary, and from there the live data, which reads
 * and whose title bar explains the live time.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LantaRenFinishActivityTest {

    @After
    public void logOut() throws Exception {
        Screens.endTest();
    }

    private static Intent next(Activity from) throws Exception {
        Screens.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void liveFinishShowsTheSummaryAndMoreOpensTheLiveData() throws Exception {
        // from the launcher the user creates his own voice room: the island tab's create, voice mode, a common room's first tag, a name, 开始
        HomeActivity home = Screens.launcherHome();
        shadowOf(home.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        LiveMainActivity room = app.live.room.LiveRoomGamesTest.createRoom(home, R.id.btn_rt_normal, "主持房");

        // back (past the room's first 5 s), then 结束直播 in the host's close prompt: the room answers with its summary
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        room.onBackPressed();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TextView end = ShadowDialog.getLatestDialog().findViewById(R.id.alert_btn_cancel);
        assertEquals("结束直播", end.getText().toString());
        Screens.click(end);
        Intent summary = next(room);
        assertEquals(LantaRenFinishActivity.class.getName(), summary.getComponent().getClassName());
        LantaRenFinishActivity finish = Robolectric.buildActivity(LantaRenFinishActivity.class, summary).setup().get();
        assertTrue(((TextView) finish.findViewById(R.id.timeView)).getText().toString().startsWith("直播时长 "));
        // the users in the room: me
        assertEquals("1", ((TextView) finish.findViewById(R.id.text1)).getText().toString());
        // the room's background is decoded as a bitmap into its view
        assertTrue(((android.widget.ImageView) finish.findViewById(R.id.bgView)).getDrawable() != null);

        Screens.click(finish.findViewById(R.id.btnMore));
        Intent more = next(finish);
        assertEquals(LiveDataActivity.class.getName(), more.getComponent().getClassName());

        LiveDataActivity data = Robolectric.buildActivity(LiveDataActivity.class, more).setup().get();
        // under its tabs, whose titles read on their ground, the page shows yesterday's data, each row's name and
        // count on the row's ground
        Screens.waitFor(() -> Screens.withText(Screens.decor(data), "昨日房间进入人次") != null);
        Screens.show("live data", Screens.decor(data), new File("target/screens/live-data.png"));
        for (String name : new String[]{"昨日房间进入人次", "昨日房间送礼人次", "昨日房间礼物", "昨日你的礼物"}) {
            ViewGroup row = (ViewGroup) Screens.withText(Screens.decor(data), name).getParent();
            int[] at = new int[2];
            row.getLocationInWindow(at);
            assertTrue(name, row.isShown() && row.getHeight() > 0 && at[0] >= 0 && at[1] + row.getHeight() <= Screens.decor(data).getHeight());
            for (int i = 0; i < 2; i++) {
                TextView text = (TextView) row.getChildAt(i);
                assertTrue(name, text.getHeight() > 0 && Screens.contrast(text.getCurrentTextColor(), row.getBackground()) >= 4.5);
            }
        }
        for (String tab : new String[]{"昨日直播数据 ", "当月直播数据"}) {
            TextView title = (TextView) Screens.withText(Screens.decor(data), tab);
            assertTrue(tab, title.isShown() && Screens.contrast(title.getCurrentTextColor(), data.findViewById(R.id.magic_indicator).getBackground()) >= 4.5);
        }
        assertEquals("18", ((TextView) ((ViewGroup) Screens.withText(Screens.decor(data), "昨日房间进入人次").getParent()).getChildAt(1)).getText().toString());
        // the live data's title bar explains the live time
        Screens.click(data.getTitleBar().getEndLayout().getChildAt(0));
        Intent rule = next(data);
        assertEquals(LantaRenRuleActivity.class.getName(), rule.getComponent().getClassName());
        assertEquals(3, rule.getIntExtra("type", 0));
    }
}
