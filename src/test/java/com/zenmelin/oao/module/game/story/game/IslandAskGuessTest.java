/*
 * Tests the asking and guessing steps of an island room, entered through IslandRoomTest's
 * enterRoom helpers. theInputBarSendsTheTypedText checks that text from the input dialog goes out
 * as an OAO_ROOM_ACTION with the room number and game id taken from the room info. The other two
 * tests use enterOwnRoom, where the logged-in user owns the room and the script's config turns on
 * custom answers and cards. Each then pushes a server frame that raises an owner dialog. In the
 * first, cancelling the answer dialog leads to a custom-question dialog, filled field by field
 * through type(); in the second, the card dialog's OK sends the cards.
 */
package com.zenmelin.oao.module.game.story.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.wolf.common.protocol.Oao;
import com.zenmelin.wolf.common.protocol.ParseRegistryMap;
import com.zenmelin.wolf.common.protocol.Room;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


import app.game.story3.IslandGameRoom;
import app.island.dialog.GuessAnswerDialog;
import app.island.dialog.IslandCardPostDialog;
import standin.StandInServer;

/**
 * Job G13, the ask/guess part of an island room: the input bar's question, the answer the owner
 * reads when the game starts (with their own question), and the card handout once it is read.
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
        // Frames already sent are counted, so get(sent) below is the first frame sent after the
        // send button is pressed.
        int sent = server.socket().frames(ParseRegistryMap.OAO_ROOM_ACTION).size();
        Screens.click(room.findViewById(R.id.inputView));
        // The input dialog's view is created after the tap, and the soft keyboard comes up after
        // that; the text is set only once both are present.
        Screens.waitFor(() -> island.inputDialog != null && island.inputDialog.getView() != null);
        InputMethodManager keyboard = (InputMethodManager) room.getSystemService(Context.INPUT_METHOD_SERVICE);
        Screens.waitFor(() -> shadowOf(keyboard).isSoftInputVisible());
        ((EditText) island.inputDialog.getView().findViewById(R.id.inputView)).setText("信是船长写的吗");
        Screens.click(island.inputDialog.getView().findViewById(R.id.btn_send));
        Screens.waitFor(() -> server.socket().frames(ParseRegistryMap.OAO_ROOM_ACTION).size() > sent);
        Oao.COaoAction action = Oao.COaoAction.parseFrom(server.socket().frames(ParseRegistryMap.OAO_ROOM_ACTION).get(sent).body);
        // 778899 and 41 are the room number and game id that enterRoom puts in the room info.
        assertEquals("778899", action.getRoomNo());
        assertEquals("信是船长写的吗", action.getContent());
        assertEquals(41, action.getGameId());
    }

    /**
     * The logged-in user's island room, on a question of the stand-in's that has role cards, with
     * rules that let the owner write their own question and hand out cards of their own.
     */
    private static ScriptMainActivity enterOwnRoom() throws Exception {
        // The config sets cstAnswer, hasCard and cstCardList to true. Owner seat 0, seat 1 and
        // enterRoom's fixed seat 2 make three seated players.
        return IslandRoomTest.enterRoom("20000001", Oao.OaoScript.newBuilder().setScriptId(501).setTitle("消失的灯塔")
                        .setQuestion("灯塔为何熄灭？").setAnswer("守塔人离开了").setConfig("{\"cstAnswer\":true,\"hasCard\":true,\"cstCardList\":true}"),
                IslandRoomTest.seat(0, "20000001", "汤友一号"), IslandRoomTest.seat(1, "20000002", "汤友二号"));
    }

    @Test
    public void theOwnerReadsTheAnswerAtTheStartAndSendsACustomQuestion() throws Exception {
        IslandGameRoom island = (IslandGameRoom) enterOwnRoom().roomPresenter;
        // The game-start push makes the presenter show answerDialog to the owner, holding 守塔人离开了,
        // the answer set on the script above.
        server.socket().push(ParseRegistryMap.OAO_ROOM_GAME_START, 0, Oao.SGameStart.newBuilder().setRoomNo("778899").setGameId(42).build());
        // All three conditions are waited on, since findViewById on a dialog returns null until
        // its content view exists.
        Screens.waitFor(() -> island.answerDialog != null && island.answerDialog.isShowing() && island.answerDialog.findViewById(R.id.text) != null);
        GuessAnswerDialog answer = island.answerDialog;
        assertEquals("守塔人离开了", ((TextView) answer.findViewById(R.id.text)).getText().toString());

        // Cancel on the answer dialog leads to the custom-question dialog, which is told apart
        // from other dialogs by having a questionView.
        Screens.click(answer.findViewById(R.id.alert_btn_cancel));
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.questionView) != null);
        android.app.Dialog custom = ShadowDialog.getLatestDialog();
        // each field opens its input dialog, whose 保存 brings the words back to the question dialog
        type(custom, R.id.questionView, "灯塔为何熄灭");
        // The latest dialog is read again after each type() call instead of reusing the earlier
        // reference.
        custom = ShadowDialog.getLatestDialog();
        type(custom, R.id.answerView, "守塔人睡着了");
        custom = ShadowDialog.getLatestDialog();
        assertEquals("灯塔为何熄灭", ((TextView) custom.findViewById(R.id.questionView)).getText().toString());
        // Frames under 4041 are counted before OK, and the first new one is parsed as a
        // CCustomizeScript.
        int sent = server.socket().frames(4041).size();
        Screens.click(custom.findViewById(R.id.alert_btn_ok));
        Screens.waitFor(() -> server.socket().frames(4041).size() > sent);
        Room.CCustomizeScript customize = Room.CCustomizeScript.parseFrom(server.socket().frames(4041).get(sent).body);
        assertEquals("778899", customize.getRoomNo());
        // The script's own question ends in "？" and the typed one does not, so this match shows
        // the typed question was sent.
        assertEquals("灯塔为何熄灭", customize.getQuestion());
        assertEquals("守塔人睡着了", customize.getAnswer());
    }

    /**
     * Clicks one field of the question dialog and waits for a different dialog to be showing. It
     * types the words into that dialog's alert_input_view and presses its OK. It returns only once
     * that input dialog is hidden and the latest dialog is showing again.
     */
    private static void type(android.app.Dialog question, int field, String words) throws Exception {
        Screens.click(question.findViewById(field));
        // Before the click the question dialog is still the latest one, so comparing against it
        // tells the new input dialog apart.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != question && ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.alert_input_view)).setText(words);
        Screens.click(input.findViewById(R.id.alert_btn_ok));
        // Both conditions are needed: the input dialog must be closed, and some dialog must be on
        // screen again for the caller to read.
        Screens.waitFor(() -> !input.isShowing() && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void onceTheAnswerIsReadTheOwnerHandsOutTheQuestionsCards() throws Exception {
        IslandGameRoom island = (IslandGameRoom) enterOwnRoom().roomPresenter;
        // Frame 7228 carries an SOwnerFinishRead for the room; it leads to cardSettingDialog,
        // which is awaited until its card list has 2 children.
        server.socket().push(7228, 0, Oao.SOwnerFinishRead.newBuilder().setRoomNo("778899").build());
        Screens.waitFor(() -> island.cardSettingDialog != null && island.cardSettingDialog.isShowing()
                && island.cardSettingDialog.getCardListLayout() != null && island.cardSettingDialog.getCardListLayout().getChildCount() == 2);
        IslandCardPostDialog post = island.cardSettingDialog;
        // one card for each of the two players besides the owner
        assertEquals("2", post.getRequiredCountView().getText().toString());
        assertEquals("2", post.getSelectedTotalView().getText().toString());
        // Frames under 4033 are counted before OK, and the first new one is parsed as a
        // CDistributeIdCard.
        int sent = server.socket().frames(4033).size();
        Screens.click(post.getOkButton());
        Screens.waitFor(() -> server.socket().frames(4033).size() > sent);
        Room.CDistributeIdCard cards = Room.CDistributeIdCard.parseFrom(server.socket().frames(4033).get(sent).body);
        assertEquals("778899", cards.getRoomNo());
        assertEquals(2, cards.getIdCardsCount());
        // The card names, such as 渔民 at index 1, are not set anywhere in this test; they come with
        // script 501 from the server.
        assertEquals("渔民", cards.getIdCards(1).getIdName());
        assertEquals(1, cards.getIdCards(1).getNumber());
    }
}
