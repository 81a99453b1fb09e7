package com.zenmelin.oao.module.game.spy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.zenmelin.oao.Screens;
import com.zenmelin.oao.manager.AgoraLiveManager;
import com.zenmelin.oao.module.index.HomeActivity;
import com.zenmelin.wolf.common.communication.netty.NettyClient;
import com.zenmelin.wolf.common.protocol.Defined;
import com.zenmelin.wolf.common.protocol.ParseRegistryMap;
import com.zenmelin.wolf.common.protocol.Spy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import app.config.SpyGameState;
import app.rtc.EventDispatcher;
import standin.StandInServer;

/** Job L22: the spy room info the gateway sends opens the spy room with its players, which joins its voice channel, hears its voice events and the round's pushes. */
@RunWith(RobolectricTestRunner.class)
public class SpyMainActivityTest {
    private final StandInServer server = Screens.server();

    @Before
    public void logIn() throws Exception {
        Screens.logIn("13800000001");
    }

    @After
    public void logOut() throws Exception {
        Screens.endTest();
    }

    @Test
    public void spyRoomInfoOpensTheSpyRoomAndJoinsItsVoiceChannel() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        int logins = server.socket().frames(ParseRegistryMap.CVALIDATE_LOGIN).size();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).create().get();
        // the home start connects the gateway (login validation)
        Screens.waitFor(() -> server.socket().frames(ParseRegistryMap.CVALIDATE_LOGIN).size() > logins && NettyClient.getInstance().authenticated);
        server.socket().push(7402, 0, Spy.SRoomInfo.newBuilder()
                .setRoomNo("778899").setGameType(Defined.GameType.SPY).setChannelKey("spy-key")
                .addSeats(Defined.Position.newBuilder().setType(Defined.PositionType.POSITION_SEAT).setNum(1)
                        .setUser(Defined.User.newBuilder().setUserId("20000002").setNickName("小明")))
                .addSeats(Defined.Position.newBuilder().setType(Defined.PositionType.POSITION_SEAT).setNum(2)
                        .setUser(Defined.User.newBuilder().setUserId("20000003").setNickName("小红")))
                .build());
        Screens.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(SpyMainActivity.class.getName(), started.getComponent().getClassName());

        SpyMainActivity room = Robolectric.buildActivity(SpyMainActivity.class, started).setup().get();
        Screens.waitFor(() -> AgoraLiveManager.getInstance().channelInfo != null);
        assertEquals("778899", AgoraLiveManager.getInstance().channelInfo.roomNo);
        // the room hears its voice events (mic and speaking states) from this first entry on
        assertTrue(((Map<?, ?>) EventDispatcher.listenerMap.getValue()).containsKey(room.getMPresenter()));
        assertTrue(!room.isFinishing());
        // the players of the room info sit in the seat row
        assertEquals(2, room.getMPresenter().getSeatLayout().getPositionCount());
        // the round's status pushes reach the room
        server.socket().push(7403, 0, Spy.SStatusStart.newBuilder().setRoomNo("778899").setStatus(Spy.SpyStatus.SPY_STATUS_GAME_START).build());
        Screens.waitFor(() -> SpyGameState.INSTANCE.getStatus() == Spy.SpyStatus.SPY_STATUS_GAME_START);
    }
}
