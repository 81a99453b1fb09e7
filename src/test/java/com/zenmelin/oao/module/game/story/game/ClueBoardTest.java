/*
 * Enters a voice story room and writes a note on its clue board. An OAO_ROOM_INFO frame is pushed
 * over the server socket, which makes HomeActivity start ScriptMainActivity. The test builds that
 * activity and reaches the clue board through its ScriptLiveRoomView presenter. Tapping
 * btn_xiansuo must open the board's sheet and send an OAO_ROOM_ACTION with ENTITY_OP_LIST. The
 * test then switches to the 公共线索 tab and sends a note through InputDialogFragment. The note must
 * appear both in the public fragment's adapter data and as shown text.
 */
package com.zenmelin.oao.module.game.story.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.index.HomeActivity;
import com.zenmelin.wolf.common.protocol.Defined;
import com.zenmelin.wolf.common.protocol.Oao;
import com.zenmelin.wolf.common.protocol.ParseRegistryMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.clue.ClueBoardController;
import app.game.story3.ScriptLiveRoomView;
import app.handlers.InputDialogFragment;
import standin.StandInServer;

/** Job G6, the notes of a voice story room: the owner opens the clue board and writes a public note. */
@RunWith(RobolectricTestRunner.class)
public class ClueBoardTest {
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
    public void theOwnersNoteGoesOnThePublicBoard() throws Exception {
        HomeActivity home = Screens.home();
        // The script's owner, the room's owner and the seat-1 user are all 20000001, the logged-in
        // user, so the player writing the note is the owner.
        Oao.OaoScript script = Oao.OaoScript.newBuilder().setScriptId(903).setTitle("雨夜来客").setQuestion("客人为何不进门")
                .setOwner(Defined.Player.newBuilder().setUid("20000001")).build();
        // MEDIA_AUDIO makes this a voice room, and its presenter is cast to ScriptLiveRoomView
        // below.
        server.socket().push(ParseRegistryMap.OAO_ROOM_INFO, 0, Oao.SRoomInfo.newBuilder()
                .setRoomNo("889900").setGameType(Defined.GameType.OAO).setMediaType(Defined.MediaType.MEDIA_AUDIO)
                .setOaoType(Defined.OaoType.OAO_COMMON).setOwner(Defined.Player.newBuilder().setUid("20000001"))
                .setStatusInfo(Oao.OaoStatusInfo.newBuilder().setGameId(51).setStatusType(Oao.OaoStatus.OAO_STATUS_GAMING).setScript(script))
                .addSeats(Defined.Position.newBuilder().setType(Defined.PositionType.POSITION_SEAT).setNum(1)
                        .setUser(Defined.User.newBuilder().setUserId("20000001").setNickName("汤友一号")))
                .build());
        // Room info arrives on the socket and the home screen starts the room, so the test waits
        // until an intent is queued and then takes it.
        Screens.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent started = shadowOf(home).getNextStartedActivity();
        ScriptMainActivity room = Robolectric.buildActivity(ScriptMainActivity.class, started).setup().get();
        ScriptLiveRoomView live = (ScriptLiveRoomView) room.roomPresenter;
        ClueBoardController board = live.clueBoard;

        // OAO_ROOM_ACTION frames sent so far are counted first, so the frame at index sent is the
        // first one after the tap. For example, with 2 earlier frames the list request is get(2).
        int sent = server.socket().frames(ParseRegistryMap.OAO_ROOM_ACTION).size();
        Screens.click(room.findViewById(R.id.btn_xiansuo));
        // Both conditions must hold: the sheet behavior reaching state 3 and the list request
        // having gone out.
        Screens.waitFor(() -> board.getSheetBehavior().getState() == 3 && server.socket().frames(ParseRegistryMap.OAO_ROOM_ACTION).size() > sent);
        Oao.COaoAction list = Oao.COaoAction.parseFrom(server.socket().frames(ParseRegistryMap.OAO_ROOM_ACTION).get(sent).body);
        assertEquals(Defined.EntityOpType.ENTITY_OP_LIST, list.getEntityOpType());

        // the board opens on 关键点, which has no input row: the owner writes on 公共线索
        Screens.click(Screens.withText(room.findViewById(R.id.clueIndicator), "公共线索"));
        // The input row only exists on the public tab, so the tab is switched before clueInputView
        // is tapped.
        Screens.click(room.findViewById(R.id.clueInputView));
        InputDialogFragment input = Screens.fragment(room.getSupportFragmentManager(), InputDialogFragment.class);
        ((EditText) input.getView().findViewById(R.id.inputView)).setText("客人怕光");
        Screens.click(input.getView().findViewById(R.id.btn_send));
        // The note shows only after it comes back into the adapter's data; waiting on the data
        // first keeps the text check from reading an unfilled list.
        Screens.waitFor(() -> board.getPublicFragment().getAdapter().getData().stream().anyMatch(n -> n.getContent().equals("客人怕光")));
        // The shown line has a prefix ending in ".", so it is matched with endsWith rather than
        // equality.
        assertTrue(Screens.texts(board.getPublicFragment().getView()).stream().anyMatch(t -> t.endsWith(".客人怕光")));
    }
}
