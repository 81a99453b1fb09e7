package com.zenmelin.oao.module.game.live.ui.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.game.live.LiveMainActivity;
import com.zenmelin.oao.module.index.HomeActivity;
import com.zenmelin.wolf.common.protocol.Defined;
import com.zenmelin.wolf.common.protocol.Live;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/** Job L10: the end of the host's own live opens its summary, and from there the live data, whose title bar explains the live time. */
@RunWith(RobolectricTestRunner.class)
public class LantaRenFinishActivityTest {
    private final StandInServer server = Screens.server();

    @Before
    public void logIn() throws Exception {
        Screens.logIn("13800000001");
    }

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
        HomeActivity home = Screens.home();
        // the host's own room carries the host's id as its number
        server.socket().push(6202, 0, Live.SRoomInfo.newBuilder().setGameType(Defined.GameType.LIVE)
                .setRoom(Live.RoomBase.newBuilder().setRoomNo("20000001").setLiveSubType(Defined.LiveSubType.LIVE_COMMON)).build());
        LiveMainActivity room = Robolectric.buildActivity(LiveMainActivity.class, next(home)).setup().get();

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

        // the live data's title bar explains the live time
        LiveDataActivity data = Robolectric.buildActivity(LiveDataActivity.class, more).setup().get();
        Screens.click(data.getTitleBar().getEndLayout().getChildAt(0));
        Intent rule = next(data);
        assertEquals(LantaRenRuleActivity.class.getName(), rule.getComponent().getClassName());
        assertEquals(3, rule.getIntExtra("type", 0));
    }
}
