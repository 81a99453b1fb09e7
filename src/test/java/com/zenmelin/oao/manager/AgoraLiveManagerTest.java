/*
 * Checks that entering a wedding live room joins its voice channel under the logged-in user's id,
 * that a pushed groom-vow status gives an unmute callback and that the title-bar voice switch
 * gives a mute callback. A RoomEventListener registered with EventDispatcher before each test
 * turns join and mute callbacks into strings in a shared list. The test waits on that list rather
 * than on views. The room comes from an SRoomInfo passed to Screens.enterLiveRoom, and the
 * activity home then starts is built as LiveMainActivity.
 */
package com.zenmelin.oao.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.game.live.LiveMainActivity;
import com.zenmelin.oao.module.index.HomeActivity;
import com.zenmelin.oao.service.LiveService;
import com.zenmelin.wolf.common.protocol.Defined;
import com.zenmelin.wolf.common.protocol.Live;
import com.zenmelin.wolf.common.protocol.Wed;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.rtc.AudioVolumeInfo;
import app.rtc.EventDispatcher;
import app.rtc.RoomEventListener;
import standin.StandInServer;

/** Job L4: entering a live room joins its voice channel on the engine as the user; the groom's vow opens his mic there, his voice switch closes it. */
@RunWith(RobolectricTestRunner.class)
public class AgoraLiveManagerTest {
    /**
     * One server per test instance; its socket() is used below to push the wedding status to the
     * app.
     */
    private final StandInServer server = Screens.server();
    /** What the engine's callbacks deliver through the app's dispatcher. */
    private final List<String> heard = new CopyOnWriteArrayList<>();
    /**
     * Only the join and mute callbacks write to heard; the other four are left empty so unrelated
     * engine events never enter the list.
     */
    private final RoomEventListener listener = new RoomEventListener() {
        @Override public void onAudioVolumeIndication(AudioVolumeInfo[] volumes) { }
        @Override public void onConnectionLost() { }
        // The text built here must match the one the join wait builds, channel name and uid
        // included.
        @Override public void onRemoteUserInfo(int uid, String channel, boolean rejoined) { heard.add("joined " + channel + " as " + uid); }
        @Override public void onRoomLeft() { }
        @Override public void onUserMuteChanged(int uid, boolean muted) { heard.add(muted ? "muted" : "unmuted"); }
        @Override public void onUserOffline(int uid) { }
    };

    @Before
    public void logIn() throws Exception {
        Screens.logIn("13800000001");
        // Registered after login and unregistered in logOut, so one test's listener never adds to
        // a later test's list.
        EventDispatcher.register(listener);
    }

    @After
    public void logOut() throws Exception {
        EventDispatcher.unregister(listener);
        Screens.endTest();
    }

    @Test
    public void enteringJoinsTheRoomChannelAndTheVowOpensTheGroomsMic() throws Exception {
        // The record-audio permission is granted before the room is built, so it is already held
        // when the room starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Defined.User groom = Defined.User.newBuilder().setUserId("20000001").setNickName("新郎")
                .setUserStatus(Defined.LiveUserStatus.GROOM).build();
        // The room has channel chan-1, key key-1 and one open anchor seat, number 1, held by user
        // 20000001 as GROOM; the join wait expects the channel name chan-1.
        HomeActivity home = Screens.enterLiveRoom(Live.SRoomInfo.newBuilder().setGameType(Defined.GameType.WEDDING)
                .setLiveId("live-1").setChannelId("chan-1").setChannelKey("key-1")
                .setRoom(Live.RoomBase.newBuilder().setRoomNo("123456").setName("婚礼"))
                .addAnchors(Defined.Position.newBuilder().setType(Defined.PositionType.POSITION_ANCHOR).setNum(1).setOpen(true).setUser(groom))
                .build());
        // Home only starts the room's intent; the activity is built here from that intent, so it
        // runs with the extras home put on it.
        LiveMainActivity room = Robolectric.buildActivity(LiveMainActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // the keep-alive service that every game screen starts is one the host knows
        assertNotNull(room.getPackageManager().resolveService(new Intent(room, LiveService.class), 0));
        // joined under the logged-in user's id; the wedding room heard the join too (its mix volume back to 50)
        Screens.waitFor(() -> heard.contains("joined chan-1 as " + UserSession.getInstance().getUserId()));
        // 100 is the fallback, so the check fails both when audio_mix_volume was never written and
        // when it holds any value but 50.
        assertEquals(50, RuntimeEnvironment.getApplication().getSharedPreferences("rtc_engine_ktx", 0).getInt("audio_mix_volume", 100));

        // The roomNo 123456 matches the room entered above.
        server.socket().push(6602, 0, Wed.SWeddingStatusStart.newBuilder().setRoomNo("123456")
                .setWeddingStatus(Wed.WeddingStatus.WEDDING_GROOM_VOW_A).build());
        Screens.waitFor(() -> heard.contains("unmuted"));
        // the title bar's voice switch closes his mic again
        heard.clear();
        Screens.click(room.findViewById(R.id.btn_voice_input));
        Screens.waitFor(() -> heard.contains("muted"));
    }
}
