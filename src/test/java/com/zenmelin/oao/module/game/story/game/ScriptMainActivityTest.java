package com.zenmelin.oao.module.game.story.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.game.story.ScriptGameResultActivity;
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

import app.game.story2.QuickAnswerDialog;
import app.game.story3.TextRoomFragment;
import standin.SocketServer;
import standin.StandInServer;

/** Job G6: a text story room entered through the gateway's room info; a seated player asks, the game's end shows the answer. */
@RunWith(RobolectricTestRunner.class)
public class ScriptMainActivityTest {
    private final StandInServer server = Screens.server();

    @Before
    public void logIn() throws Exception {
        Screens.logIn("13800000001");
    }

    @After
    public void logOut() throws Exception {
        Screens.endTest();
    }

    /** The gateway's room info for a text room in play, the logged-in player on seat 1; the room screen it opens. */
    private ScriptMainActivity enterRoom() throws Exception {
        HomeActivity home = Screens.home();
        Oao.OaoScript script = Oao.OaoScript.newBuilder().setScriptId(901).setTitle("午夜电梯").setQuestion("电梯为何停在13楼")
                .setOwner(Defined.Player.newBuilder().setUid("20000002").setNickname("汤友二号")).build();
        server.socket().push(ParseRegistryMap.OAO_ROOM_INFO, 0, Oao.SRoomInfo.newBuilder()
                .setRoomNo("556677").setGameType(Defined.GameType.OAO).setMediaType(Defined.MediaType.MEDIA_TXT)
                .setOaoType(Defined.OaoType.OAO_COMMON)
                .setOwner(Defined.Player.newBuilder().setUid("20000002").setNickname("汤友二号"))
                .setStatusInfo(Oao.OaoStatusInfo.newBuilder().setGameId(31).setStatusType(Oao.OaoStatus.OAO_STATUS_GAMING).setScript(script))
                .addSeats(Defined.Position.newBuilder().setType(Defined.PositionType.POSITION_SEAT).setNum(1)
                        .setUser(Defined.User.newBuilder().setUserId("20000001").setNickName("汤友一号")))
                .build());
        Screens.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(ScriptMainActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(ScriptMainActivity.class, started).setup().get();
    }

    @Test
    public void askingAQuestionSendsItToTheRoom() throws Exception {
        ScriptMainActivity room = enterRoom();
        int sent = server.socket().frames(ParseRegistryMap.OAO_ROOM_ACTION).size();
        Screens.click(room.findViewById(R.id.inputView));
        TextRoomFragment text = (TextRoomFragment) room.roomPresenter;
        Screens.waitFor(() -> text.wordInputDialog != null && text.wordInputDialog.getView() != null);
        QuickAnswerDialog dialog = text.wordInputDialog;
        // the dialog raises the keyboard 300 ms after it starts; type once it is up
        InputMethodManager keyboard = (InputMethodManager) room.getSystemService(Context.INPUT_METHOD_SERVICE);
        Screens.waitFor(() -> shadowOf(keyboard).isSoftInputVisible());
        ((EditText) dialog.getView().findViewById(R.id.inputView)).setText("他是盲人吗");
        Screens.click(dialog.getView().findViewById(R.id.btn_send));
        Screens.waitFor(() -> server.socket().frames(ParseRegistryMap.OAO_ROOM_ACTION).size() > sent);
        SocketServer.Frame frame = server.socket().frames(ParseRegistryMap.OAO_ROOM_ACTION).get(sent);
        Oao.COaoAction action = Oao.COaoAction.parseFrom(frame.body);
        assertEquals("556677", action.getRoomNo());
        assertEquals(Oao.OaoActionType.OAO_ACTION_QUESTION, action.getActionType());
        assertEquals("他是盲人吗", action.getContent());
        assertEquals(901, action.getScriptId());
    }

    @Test
    public void gameEndWithTheAnswerOpensTheResultScreen() throws Exception {
        ScriptMainActivity room = enterRoom();
        server.socket().push(ParseRegistryMap.OAO_ROOM_END, 0, Oao.SGameEnd.newBuilder().setRoomNo("556677")
                .setFinishType(Oao.OaoGameFinishType.OAO_GAME_FINISH_COMPLETE).setViewAnswer(true).build());
        Screens.waitFor(() -> shadowOf(room).peekNextStartedActivity() != null);
        Intent result = shadowOf(room).getNextStartedActivity();
        assertEquals(ScriptGameResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("556677", result.getStringExtra("EXTRA_ROOM_NO"));
        assertEquals(31L, result.getLongExtra("EXTRA_GAME_ID", 0));
        assertTrue(result.getBooleanExtra("EXTRA_REQUEST_GAME_RST", false));
    }
}
