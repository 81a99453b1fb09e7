package com.zenmelin.oao.module.game.story.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.game.story.island.data.CardInfo;
import com.zenmelin.wolf.common.protocol.Oao;
import com.zenmelin.wolf.common.protocol.ParseRegistryMap;
import com.zenmelin.wolf.common.protocol.Room;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import app.game.story3.IslandGameRoom;
import app.island.SimpleQuestion;
import app.island.dialog.GuessAnswerDialog;
import app.island.dialog.IslandCardPostDialog;
import standin.StandInServer;

/**
 * Job G13, the ask/guess part of an island room: the input bar's question, and the answer and
 * card-handout dialogs (nothing in the build opens these two, so the test shows them in the room).
 */
@RunWith(RobolectricTestRunner.class)
public class IslandAskGuessTest {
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
    public void theInputBarSendsTheTypedText() throws Exception {
        ScriptMainActivity room = IslandRoomTest.enterRoom();
        IslandGameRoom island = (IslandGameRoom) room.roomPresenter;
        int sent = server.socket().frames(ParseRegistryMap.OAO_ROOM_ACTION).size();
        Screens.click(room.findViewById(R.id.inputView));
        Screens.waitFor(() -> island.inputDialog != null && island.inputDialog.getView() != null);
        InputMethodManager keyboard = (InputMethodManager) room.getSystemService(Context.INPUT_METHOD_SERVICE);
        Screens.waitFor(() -> shadowOf(keyboard).isSoftInputVisible());
        ((EditText) island.inputDialog.getView().findViewById(R.id.inputView)).setText("信是船长写的吗");
        Screens.click(island.inputDialog.getView().findViewById(R.id.btn_send));
        Screens.waitFor(() -> server.socket().frames(ParseRegistryMap.OAO_ROOM_ACTION).size() > sent);
        Oao.COaoAction action = Oao.COaoAction.parseFrom(server.socket().frames(ParseRegistryMap.OAO_ROOM_ACTION).get(sent).body);
        assertEquals("778899", action.getRoomNo());
        assertEquals("信是船长写的吗", action.getContent());
        assertEquals(41, action.getGameId());
    }

    @Test
    public void aCustomQuestionFromTheAnswerIsSentToTheRoom() throws Exception {
        ScriptMainActivity room = IslandRoomTest.enterRoom();
        IslandGameRoom island = (IslandGameRoom) room.roomPresenter;
        SimpleQuestion question = new SimpleQuestion("902", "孤岛来信", "谁留下了信", "船长", null, null, null, null);
        GuessAnswerDialog answer = new GuessAnswerDialog(room, island.getRoomPresenter(), question, true, false);
        answer.show();
        Screens.waitFor(() -> answer.findViewById(R.id.text) != null);
        assertEquals("船长", ((TextView) answer.findViewById(R.id.text)).getText().toString());

        Screens.click(answer.findViewById(R.id.alert_btn_cancel));
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.questionView) != null);
        android.app.Dialog custom = ShadowDialog.getLatestDialog();
        ((TextView) custom.findViewById(R.id.questionView)).setText("灯塔为何熄灭");
        ((TextView) custom.findViewById(R.id.answerView)).setText("守塔人睡着了");
        int sent = server.socket().frames(4041).size();
        Screens.click(custom.findViewById(R.id.alert_btn_ok));
        Screens.waitFor(() -> server.socket().frames(4041).size() > sent);
        Room.CCustomizeScript customize = Room.CCustomizeScript.parseFrom(server.socket().frames(4041).get(sent).body);
        assertEquals("778899", customize.getRoomNo());
        assertEquals("灯塔为何熄灭", customize.getQuestion());
        assertEquals("守塔人睡着了", customize.getAnswer());
    }

    @Test
    public void handedOutCardsMatchingThePlayersAreSent() throws Exception {
        ScriptMainActivity room = IslandRoomTest.enterRoom();
        IslandGameRoom island = (IslandGameRoom) room.roomPresenter;
        IslandCardPostDialog post = new IslandCardPostDialog(room, island.getRoomPresenter(), 3, true,
                new ArrayList<>(Arrays.asList(new CardInfo("侦探", "找出写信的人", 1), new CardInfo("信使", "藏好自己", 2))));
        post.show();
        Screens.waitFor(() -> post.getCardListLayout() != null && post.getCardListLayout().getChildCount() == 2);
        assertEquals("3", post.getSelectedTotalView().getText().toString());
        int sent = server.socket().frames(4033).size();
        Screens.click(post.getOkButton());
        Screens.waitFor(() -> server.socket().frames(4033).size() > sent);
        Room.CDistributeIdCard cards = Room.CDistributeIdCard.parseFrom(server.socket().frames(4033).get(sent).body);
        assertEquals("778899", cards.getRoomNo());
        assertEquals(2, cards.getIdCardsCount());
        assertEquals("信使", cards.getIdCards(1).getIdName());
        assertEquals(2, cards.getIdCards(1).getNumber());
    }
}
