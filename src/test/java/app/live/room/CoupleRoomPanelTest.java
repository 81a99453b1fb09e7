package app.live.room;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonParser;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.manager.EnvKeys;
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

import java.util.concurrent.atomic.AtomicInteger;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import standin.StandInServer;

/** Job L21: a CP room looks up the local user's partner; the invite button sends the partner a room invite. */
@RunWith(RobolectricTestRunner.class)
public class CoupleRoomPanelTest {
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
    public void inviteSendsThePartnerARoomInvite() throws Exception {
        server.setData("/v1/marriage/cp_info", JsonParser.parseString("{\"id\":\"20000002\",\"nickname\":\"伴侣\",\"avatar\":\"\",\"cpType\":1}"));
        Defined.User self = Defined.User.newBuilder().setUserId("20000001").setUserStatus(Defined.LiveUserStatus.OWNER).build();
        HomeActivity home = Screens.enterLiveRoom(Live.SRoomInfo.newBuilder().setGameType(Defined.GameType.CP_LIVE).setLiveId("live-1")
                .setRoom(Live.RoomBase.newBuilder().setRoomNo("123456").setName("小窝"))
                .addAnchors(Defined.Position.newBuilder().setType(Defined.PositionType.POSITION_ANCHOR).setNum(1).setOpen(true).setUser(self))
                .addAnchors(Defined.Position.newBuilder().setType(Defined.PositionType.POSITION_ANCHOR).setNum(2).setOpen(true))
                .build());
        Intent started = shadowOf(home).getNextStartedActivity();
        LiveMainActivity room = Robolectric.buildActivity(LiveMainActivity.class, started).setup().get();
        // the room info asks for the partner of the local user
        Screens.waitFor(() -> server.last("/v1/marriage/cp_info") != null);
        assertEquals("20000001", server.last("/v1/marriage/cp_info").queryParam("id"));

        // the partner's seat is open: the invite button shows
        assertEquals(android.view.View.VISIBLE, room.findViewById(R.id.btn_room_invite).getVisibility());
        Screens.click(room.findViewById(R.id.btn_room_invite));
        AtomicInteger count = new AtomicInteger();
        Screens.waitFor(() -> {
            RongIMClient.getInstance().getMessageCount(Conversation.ConversationType.PRIVATE, EnvKeys.environmentKey("20000002"),
                    new RongIMClient.ResultCallback<Integer>() {
                        @Override public void onSuccess(Integer n) { count.set(n); }
                        @Override public void onError(RongIMClient.ErrorCode e) { }
                    });
            return count.get() > 0;
        });
    }
}
