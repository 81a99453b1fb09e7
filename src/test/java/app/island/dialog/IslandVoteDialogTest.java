package app.island.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmelin.oao.AppController;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.game.story.game.ScriptMainActivity;
import com.zenmelin.oao.module.index.HomeActivity;
import com.zenmelin.wolf.common.protocol.Defined;
import com.zenmelin.wolf.common.protocol.Oao;
import com.zenmelin.wolf.common.protocol.ParseRegistryMap;
import com.zenmelin.wolf.common.protocol.Room;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.game.story3.IslandGameRoom;
import standin.StandInServer;

/** Job G13: in an island game, the vote the room starts is cast for the chosen player over the gateway. */
@RunWith(RobolectricTestRunner.class)
public class IslandVoteDialogTest {
    private final StandInServer server = Screens.server();

    @Before
    public void logIn() throws Exception {
        Screens.logIn("13800000001");
    }

    @After
    public void logOut() throws Exception {
        Screens.endTest();
    }

    private static Defined.Position.Builder seat(int num, String uid, String name) {
        return Defined.Position.newBuilder().setType(Defined.PositionType.POSITION_SEAT).setNum(num)
                .setUser(Defined.User.newBuilder().setUserId(uid).setNickName(name));
    }

    @Test
    public void startedVoteIsCastForTheChosenPlayer() throws Exception {
        HomeActivity home = Screens.home();
        // the gateway's room info of an island game in play: host on seat 1, the player on seat 2
        server.socket().push(ParseRegistryMap.OAO_ROOM_INFO, 0, Oao.SRoomInfo.newBuilder()
                .setRoomNo("610001").setGameType(Defined.GameType.HGD).setMediaType(Defined.MediaType.MEDIA_TXT)
                .setOwner(Defined.Player.newBuilder().setUid("20000002").setNickname("岛主甲"))
                .setStatusInfo(Oao.OaoStatusInfo.newBuilder().setGameId(41).setStatusType(Oao.OaoStatus.OAO_STATUS_GAMING)
                        .setScript(Oao.OaoScript.newBuilder().setScriptId(501).setTitle("消失的灯塔").setQuestion("灯塔为何熄灭？")))
                .addSeats(seat(1, "20000002", "岛主甲")).addSeats(seat(2, "20000001", "汤友一号")).addSeats(seat(3, "20000003", "岛民乙"))
                .build());
        Screens.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent started = shadowOf(home).getNextStartedActivity();
        ScriptMainActivity room = Robolectric.buildActivity(ScriptMainActivity.class, started).setup().get();
        IslandGameRoom island = (IslandGameRoom) room.roomPresenter;
        Screens.waitFor(() -> island.seatLayout != null && island.seatLayout.getPlayers().size() == 3);

        server.socket().push(4038, 0, Room.SStartVote.newBuilder().setRoomNo("610001")
                .setEndTime(AppController.get().getSystemCurrentTime() + 60000).build());
        Screens.waitFor(() -> island.voteDialog != null && island.voteDialog.isShowing());
        IslandVoteDialog vote = island.voteDialog;
        RecyclerView targets = vote.getWindow().getDecorView().findViewById(R.id.recyclerView);
        Screens.waitFor(() -> targets.getChildCount() == 2);
        Screens.click(targets.getChildAt(1));
        Screens.click(vote.getOkButton());
        Screens.waitFor(() -> !server.socket().frames(4039).isEmpty());
        Room.CVote cast = Room.CVote.parseFrom(server.socket().frames(4039).get(0).body);
        assertEquals("610001", cast.getRoomNo());
        assertEquals(Defined.GameType.HGD, cast.getGameType());
        assertEquals("20000003", cast.getTargetUid());
    }
}
