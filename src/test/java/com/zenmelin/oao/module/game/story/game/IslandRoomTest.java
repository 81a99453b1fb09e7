/*
 * Tests in-game actions of an island room: the vote, the card display and the owner publishing a
 * card. The room is entered by pushing an OAO_ROOM_INFO frame for room 778899 with game type HGD
 * and text media. Every entry goes through the four-argument enterRoom, which builds the script
 * with the given owner and always adds seat 2 for 20000003. It then waits for HomeActivity to
 * start ScriptMainActivity, and for the IslandGameRoom presenter to hold three positions. The
 * shorter overloads fill in the script or the seats, and IslandAskGuessTest reuses them. Each test
 * pushes a socket frame, waits for the presenter's dialog and parses the frame the client sends
 * back.
 */
package com.zenmelin.oao.module.game.story.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmelin.oao.AppController;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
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
import org.robolectric.shadows.ShadowDialog;

import app.game.story3.IslandGameRoom;
import app.island.dialog.IslandVoteDialog;
import standin.StandInServer;

/** Job G13: in-game actions of an island room entered through the gateway's room info. */
@RunWith(RobolectricTestRunner.class)
public class IslandRoomTest {
    private final StandInServer server = Screens.server();

    @Before
    public void logIn() throws Exception {
        Screens.logIn("13800000001");
    }

    @After
    public void logOut() throws Exception {
        Screens.endTest();
    }

    /**
     * Builds one occupied seat; shared with IslandAskGuessTest so both classes build seats the
     * same way.
     */
    static Defined.Position seat(int num, String uid, String name) {
        return Defined.Position.newBuilder().setType(Defined.PositionType.POSITION_SEAT).setNum(num)
                .setUser(Defined.User.newBuilder().setUserId(uid).setNickName(name)).build();
    }

    /** An island room in play: the owner on seat 0, the logged-in player on seat 1, another player on seat 2. */
    static ScriptMainActivity enterRoom() throws Exception {
        // 20000002 owns this room, so the logged-in user 20000001 is an ordinary player on seat 1.
        return enterRoom("20000002", seat(0, "20000002", "汤友二号"), seat(1, "20000001", "汤友一号"));
    }

    private static ScriptMainActivity enterRoom(String owner, Defined.Position first, Defined.Position second) throws Exception {
        return enterRoom(owner, Oao.OaoScript.newBuilder().setScriptId(902).setTitle("孤岛来信").setQuestion("谁留下了信"), first, second);
    }

    static ScriptMainActivity enterRoom(String owner, Oao.OaoScript.Builder question, Defined.Position first, Defined.Position second) throws Exception {
        HomeActivity home = Screens.home();
        // The same owner uid is set on the script and on the room info.
        Oao.OaoScript script = question.setOwner(Defined.Player.newBuilder().setUid(owner)).build();
        Screens.server().socket().push(ParseRegistryMap.OAO_ROOM_INFO, 0, Oao.SRoomInfo.newBuilder()
                .setRoomNo("778899").setGameType(Defined.GameType.HGD).setMediaType(Defined.MediaType.MEDIA_TXT)
                .setOwner(Defined.Player.newBuilder().setUid(owner))
                .setStatusInfo(Oao.OaoStatusInfo.newBuilder().setGameId(41).setStatusType(Oao.OaoStatus.OAO_STATUS_GAMING).setScript(script))
                .addSeats(first).addSeats(second).addSeats(seat(2, "20000003", "汤友三号"))
                .build());
        Screens.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(ScriptMainActivity.class.getName(), started.getComponent().getClassName());
        ScriptMainActivity room = Robolectric.buildActivity(ScriptMainActivity.class, started).setup().get();
        // Three positions means seats 0, 1 and 2 from the room info are all applied, and the
        // presenter is an IslandGameRoom, before any test pushes a frame or casts the presenter.
        Screens.waitFor(() -> room.roomPresenter instanceof IslandGameRoom && ((IslandGameRoom) room.roomPresenter).seatLayout.getPositionCount() == 3);
        return room;
    }

    @Test
    public void aStartedVoteSendsTheChosenPlayer() throws Exception {
        IslandGameRoom island = (IslandGameRoom) enterRoom().roomPresenter;
        // The vote ends 60,000 ms after the app's current time from AppController, so it is still
        // open while the dialog is used.
        server.socket().push(4038, 0, Room.SStartVote.newBuilder().setRoomNo("778899")
                .setEndTime(AppController.get().getSystemCurrentTime() + 60_000).build());
        Screens.waitFor(() -> island.voteDialog != null && island.voteDialog.isShowing());
        IslandVoteDialog dialog = island.voteDialog;
        RecyclerView list = (RecyclerView) dialog.findChildView(R.id.recyclerView);
        // both players are listed; the row of seat 2 is scrolled into view and picked
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 1 may not be laid out yet, so the list is scrolled to it and the test waits for its
        // view holder before clicking.
        list.scrollToPosition(1);
        Screens.waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        // Frames under 4039 are counted before the vote, and the first new one is parsed as a
        // CVote.
        int sent = server.socket().frames(4039).size();
        Screens.click(list.findViewHolderForAdapterPosition(1).itemView);
        Screens.click(dialog.getOkButton());
        Screens.waitFor(() -> server.socket().frames(4039).size() > sent);
        Room.CVote vote = Room.CVote.parseFrom(server.socket().frames(4039).get(sent).body);
        assertEquals("778899", vote.getRoomNo());
        assertEquals(Defined.GameType.HGD, vote.getGameType());
        // Rows 0 and 1 are the two players other than the logged-in voter; picking row 1 gives
        // seat 2, so the target must be 20000003. The game type HGD from the room info goes with
        // the vote.
        assertEquals("20000003", vote.getTargetUid());
    }

    @Test
    public void dealtCardsOpenThePanelWithMyOwnCard() throws Exception {
        IslandGameRoom island = (IslandGameRoom) enterRoom().roomPresenter;
        // Two card types, one of each, dealt to 20000001, the logged-in user, and to 20000003; the
        // owner 20000002 gets no card.
        server.socket().push(4034, 0, Room.SUidCardInfo.newBuilder().setRoomNo("778899")
                .addIdCards(Defined.HgdIdCard.newBuilder().setIdName("侦探").setIdDesc("找出写信的人").setNumber(1))
                .addIdCards(Defined.HgdIdCard.newBuilder().setIdName("信使").setIdDesc("藏好自己").setNumber(1))
                .addUidCards(Room.UidCard.newBuilder().setUid("20000001").setIdName("侦探"))
                .addUidCards(Room.UidCard.newBuilder().setUid("20000003").setIdName("信使")).build());
        Screens.waitFor(() -> island.cardDisplayDialog != null && island.cardDisplayDialog.isShowing());
        RecyclerView list = island.cardDisplayDialog.getRecyclerView();
        // my row (seat 1) shows my card; the other player's card stays hidden
        assertEquals(3, list.getAdapter().getItemCount());
        list.scrollToPosition(1);
        Screens.waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        assertEquals("侦探", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.roleView)).getText().toString());
        list.scrollToPosition(2);
        Screens.waitFor(() -> list.findViewHolderForAdapterPosition(2) != null);
        assertEquals("未公开", ((TextView) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.roleView)).getText().toString());
    }

    @Test
    public void theOwnerPublishesAPlayersCard() throws Exception {
        // the logged-in user owns the room this time (seat 0)
        IslandGameRoom island = (IslandGameRoom) enterRoom("20000001", seat(0, "20000001", "汤友一号"), seat(1, "20000002", "汤友二号")).roomPresenter;
        // Both cards are one type with number 2, dealt to the two non-owner players 20000002 and
        // 20000003.
        server.socket().push(4034, 0, Room.SUidCardInfo.newBuilder().setRoomNo("778899")
                .addIdCards(Defined.HgdIdCard.newBuilder().setIdName("信使").setIdDesc("藏好自己").setNumber(2))
                .addUidCards(Room.UidCard.newBuilder().setUid("20000002").setIdName("信使"))
                .addUidCards(Room.UidCard.newBuilder().setUid("20000003").setIdName("信使")).build());
        Screens.waitFor(() -> island.cardDisplayDialog != null && island.cardDisplayDialog.isShowing());
        RecyclerView list = island.cardDisplayDialog.getRecyclerView();
        // Row 2 is seat 2, uid 20000003, so its btn_open asks to publish that player's card.
        list.scrollToPosition(2);
        Screens.waitFor(() -> list.findViewHolderForAdapterPosition(2) != null);
        Screens.click(list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.btn_open));
        // The confirm dialog must be a new dialog rather than the card panel, hence the
        // inequality.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != island.cardDisplayDialog && ShadowDialog.getLatestDialog().isShowing());
        int sent = server.socket().frames(4035).size();
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.alert_btn_ok));
        Screens.waitFor(() -> server.socket().frames(4035).size() > sent);
        Room.CPublishIdCard publish = Room.CPublishIdCard.parseFrom(server.socket().frames(4035).get(sent).body);
        assertEquals("778899", publish.getRoomNo());
        // The published uid is seat 2's, matching the row whose button was pressed.
        assertEquals("20000003", publish.getUid());
    }
}
