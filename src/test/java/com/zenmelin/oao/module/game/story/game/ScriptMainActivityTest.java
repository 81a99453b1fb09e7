/*
 * Tests a text story room from entry to end on a 360x640dp screen. Every test enters through
 * enterRoom, which pushes an OAO_ROOM_INFO frame for room 556677 (game id 31, script 901) and
 * waits for HomeActivity to start ScriptMainActivity. It then builds that activity, and the
 * presenter is cast to TextRoomFragment. Tests either act in the UI and parse the frames the
 * client sends on the server socket, or push server frames and check the chat adapter, seat
 * layout, dialogs, toasts or started intents. The owner uid passed to enterRoom decides whether
 * the logged-in user 20000001 hosts.
 */
package com.zenmelin.oao.module.game.story.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.game.story.ScriptGameResultActivity;
import com.zenmelin.oao.module.game.story.adapter.ScriptTextRoomMessageAdapter;
import com.zenmelin.oao.module.index.HomeActivity;
import com.zenmelin.wolf.common.communication.netty.ParseMap;
import com.zenmelin.wolf.common.protocol.Defined;
import com.zenmelin.wolf.common.protocol.Item;
import com.zenmelin.wolf.common.protocol.Live;
import com.zenmelin.wolf.common.protocol.Oao;
import com.zenmelin.wolf.common.protocol.ParseRegistryMap;
import com.zenmelin.wolf.common.protocol.Room;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.game.story2.QuestionCardDialog;
import app.game.story2.QuickAnswerDialog;
import app.game.story3.TextRoomFragment;
import standin.SocketServer;
import standin.StandInServer;

/**
 * Job G6: a text story room entered through the gateway's room info; a seated player asks and sees
 * the host's answer, the host answers and finds the clue in the clue list, gives a hint when asked,
 * the room shows the best story and the seats' marks, the settings lead to the decoration (G14),
 * the game's end shows the answer, and in a match room a player out of questions is offered the question cards.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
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
        return enterRoom("20000002");
    }

    /** The same room owned by the given uid, with the owner on seat 0 when that is another player. */
    static ScriptMainActivity enterRoom(String owner) throws Exception {
        // Defaults to an ordinary room; only the match-room test passes another sub type.
        return enterRoom(owner, Oao.OaoSubType.OAO_SUB_TYPE_COMMON);
    }

    /** The same room of the given kind (a match room: OAO_SUB_TYPE_MATCH). */
    static ScriptMainActivity enterRoom(String owner, Oao.OaoSubType subType) throws Exception {
        HomeActivity home = Screens.home();
        Oao.OaoScript script = Oao.OaoScript.newBuilder().setScriptId(901).setTitle("午夜电梯").setQuestion("电梯为何停在13楼")
                .setOwner(Defined.Player.newBuilder().setUid(owner)).build();
        Oao.SRoomInfo.Builder info = Oao.SRoomInfo.newBuilder()
                .setRoomNo("556677").setGameType(Defined.GameType.OAO).setMediaType(Defined.MediaType.MEDIA_TXT)
                .setOaoType(Defined.OaoType.OAO_COMMON).setOaoSubType(subType)
                .setOwner(Defined.Player.newBuilder().setUid(owner))
                .setStatusInfo(Oao.OaoStatusInfo.newBuilder().setGameId(31).setStatusType(Oao.OaoStatus.OAO_STATUS_GAMING).setScript(script))
                .addSeats(Defined.Position.newBuilder().setType(Defined.PositionType.POSITION_SEAT).setNum(1)
                        .setUser(Defined.User.newBuilder().setUserId("20000001").setNickName("汤友一号")));
        // Seat 1 always holds the logged-in user. Only when someone else owns the room is that
        // owner added on seat 0 as 汤友二号, so an owning user is never seated twice.
        if (!owner.equals("20000001")) {
            info.addSeats(Defined.Position.newBuilder().setType(Defined.PositionType.POSITION_SEAT).setNum(0)
                    .setUser(Defined.User.newBuilder().setUserId(owner).setNickName("汤友二号")));
        }
        // The builder serves both cases and is built only after the optional seat is added.
        Screens.server().socket().push(ParseRegistryMap.OAO_ROOM_INFO, 0, info.build());
        Screens.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(ScriptMainActivity.class.getName(), started.getComponent().getClassName());
        // Unlike IslandRoomTest, entry does not wait on the presenter; each test waits on its own
        // condition.
        return Robolectric.buildActivity(ScriptMainActivity.class, started).setup().get();
    }

    @Test
    public void askingAQuestionSendsItToTheRoom() throws Exception {
        ScriptMainActivity room = enterRoom();
        // Frames already sent are counted, so get(sent) below is the question sent by this tap.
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
        // 901 is the script id that enterRoom set on the script.
        assertEquals(901, action.getScriptId());

        // the room sends the question back; it shows in the chat, and so does the host's answer to it
        ScriptTextRoomMessageAdapter chat = text.chatFragment.getAdapter();
        // The question comes back as a type-80 entry; it is matched by content so the wait ends
        // only when this question has arrived.
        Screens.waitFor(() -> chat.getData().stream().anyMatch(m -> m.getType() == 80 && m.getContent().equals("他是盲人吗")));
        // reduce((a, b) -> b) keeps the last matching entry, so if several type-80 entries exist
        // the newest one's msgId is used.
        long asked = chat.getData().stream().filter(m -> m.getType() == 80).reduce((a, b) -> b).get().getMsgId();
        // The answer's id is asked + 1000 so it cannot equal the question's id, while parentId
        // points back at the question. For example, asked 5 gives an answer with id 1005 and
        // parent 5.
        server.socket().push(ParseRegistryMap.OAO_ROOM_MESSAGE, 0, Oao.SOaoMessage.newBuilder().setRoomNo("556677")
                .setMsg(Oao.Message.newBuilder().setMsgId(asked + 1000).setType(Oao.OaoMessageType.OAO_MESSAGE_TYPE_ANSWER)
                        .setPlayer(Defined.Player.newBuilder().setUid("20000002").setNickname("汤友二号"))
                        .setParentId(asked).setParentContent("他是盲人吗").setAnswerType(Oao.OaoAnswerType.OAO_ANSWER_TYPE_YES)).build());
        Screens.waitFor(() -> chat.getData().stream().anyMatch(m -> m.getType() == 7 && "是".equals(m.getAnswer())));
        // The answer must mark the question it points to as resolved and make newClueView visible.
        assertTrue(chat.getData().stream().anyMatch(m -> m.getMsgId() == asked && m.getResolved()));
        assertEquals(View.VISIBLE, text.newClueView.getVisibility());
    }

    @Test
    public void theHostsYesBecomesAClueInTheClueList() throws Exception {
        // The logged-in user owns this room, so its chat rows offer the host's yes control.
        ScriptMainActivity room = enterRoom("20000001");
        TextRoomFragment text = (TextRoomFragment) room.roomPresenter;
        server.socket().push(ParseRegistryMap.OAO_ROOM_MESSAGE, 0, Oao.SOaoMessage.newBuilder().setRoomNo("556677")
                .setMsg(Oao.Message.newBuilder().setMsgId(9001).setType(Oao.OaoMessageType.OAO_MESSAGE_TYPE_QUESTION)
                        .setPlayer(Defined.Player.newBuilder().setUid("20000002").setNickname("汤友二号")).setContent("电梯里有别人吗")).build());
        RecyclerView list = text.chatFragment.getView().findViewById(R.id.recyclerView);
        // Row 0 must be laid out and its yes button shown before the click.
        Screens.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null
                && list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.yes).isShown());
        int sent = server.socket().frames(ParseRegistryMap.OAO_ROOM_ACTION).size();
        Screens.click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.yes));
        Screens.waitFor(() -> server.socket().frames(ParseRegistryMap.OAO_ROOM_ACTION).size() > sent);
        Oao.COaoAction answer = Oao.COaoAction.parseFrom(server.socket().frames(ParseRegistryMap.OAO_ROOM_ACTION).get(sent).body);
        // The answer refers to the question by msgId 9001 from the pushed message.
        assertEquals(9001, answer.getMsgId());
        assertEquals(Oao.OaoAnswerType.OAO_ANSWER_TYPE_YES, answer.getAnswer());
        ScriptTextRoomMessageAdapter chat = text.chatFragment.getAdapter();
        // The host's own answer shows as a type-8 entry, unlike the type-7 answer a player sees in
        // the first test.
        Screens.waitFor(() -> chat.getData().stream().anyMatch(m -> m.getType() == 8 && "是".equals(m.getAnswer())));

        // The clue list numbers its entries, so the answered question shows as "1." followed by
        // its text, with the answer beside it.
        Screens.click(text.clueButton);
        Screens.waitFor(() -> text.clueListDialog != null && text.clueListDialog.getView() != null
                && Screens.texts(text.clueListDialog.getView()).contains("1.电梯里有别人吗"));
        assertTrue(Screens.texts(text.clueListDialog.getView()).contains("是"));
    }

    @Test
    public void aHintRequestHasTheHostGiveAHint() throws Exception {
        ScriptMainActivity room = enterRoom("20000001");
        TextRoomFragment text = (TextRoomFragment) room.roomPresenter;
        // Frame 7250 with an SAskHint for the room raises the host's hint input, which is
        // recognised by its alert_input_view.
        server.socket().push(7250, 0, Oao.SAskHint.newBuilder().setRoomNo("556677").build());
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.alert_input_view) != null);
        android.app.Dialog hint = ShadowDialog.getLatestDialog();
        ((TextView) hint.findViewById(R.id.alert_input_view)).setText("和电梯的按钮有关");
        Screens.click(hint.findViewById(R.id.alert_btn_ok));
        ScriptTextRoomMessageAdapter chat = text.chatFragment.getAdapter();
        // The confirmed hint appears in chat as a type-10 entry with the typed text.
        Screens.waitFor(() -> chat.getData().stream().anyMatch(m -> m.getType() == 10 && m.getContent().equals("和电梯的按钮有关")));
    }

    @Test
    public void bestStoryReadyAndOfflineShowInTheRoom() throws Exception {
        ScriptMainActivity room = enterRoom();
        TextRoomFragment text = (TextRoomFragment) room.roomPresenter;
        // Three frames are pushed back to back. The wait is on the best story, the last push; the
        // ready and offline flags are then read from seatLayout.
        server.socket().push(4026, 0, Room.SReadyOne.newBuilder().setRoomNo("556677").setUid("20000001").setAction(true).build());
        server.socket().push(4024, 0, Room.SOnline.newBuilder().setRoomNo("556677").setUid("20000002").setOnline(false).build());
        server.socket().push(ParseRegistryMap.OAO_ROOM_BEST_STORY, 0, Oao.SBestStory.newBuilder().setRoomNo("556677")
                .setPlayer(Defined.Player.newBuilder().setUid("20000001").setNickname("汤友一号")).setContent("他是盲人，看不见停在哪层").build());
        ScriptTextRoomMessageAdapter chat = text.chatFragment.getAdapter();
        Screens.waitFor(() -> chat.getData().stream().anyMatch(m -> m.getType() == 12 && m.getContent().equals("他是盲人，看不见停在哪层")));
        // 20000001 is the seat-1 player marked ready, and 20000002 is the owner on seat 0 marked
        // offline.
        assertTrue(text.seatLayout.findUser("20000001").getReady());
        assertTrue(text.seatLayout.findUser("20000002").getOffline());
    }

    @Test
    public void theSettingsLeadToTheRoomDecoration() throws Exception {
        ScriptMainActivity room = enterRoom("20000001");
        TextRoomFragment text = (TextRoomFragment) room.roomPresenter;
        // The logged-in user owns the room here, and the test reaches the decoration through the
        // settings dialog's replace-background view.
        Screens.click(text.settingsButton);
        Screens.waitFor(() -> text.settingsDialog != null && text.settingsDialog.isShowing());
        Screens.click(text.settingsDialog.getReplaceRoomBackView());
        Intent decorate = shadowOf(room).getNextStartedActivity();
        assertEquals(ScriptRoomDecorateActivity.class.getName(), decorate.getComponent().getClassName());
        // The decoration screen receives the room number as its roomNo extra.
        assertEquals("556677", decorate.getStringExtra("roomNo"));
    }

    @Test
    public void gameEndWithTheAnswerOpensTheResultScreen() throws Exception {
        ScriptMainActivity room = enterRoom();
        // A complete finish with viewAnswer true should make the room, not the home screen, start
        // the result screen.
        server.socket().push(ParseRegistryMap.OAO_ROOM_END, 0, Oao.SGameEnd.newBuilder().setRoomNo("556677")
                .setFinishType(Oao.OaoGameFinishType.OAO_GAME_FINISH_COMPLETE).setViewAnswer(true).build());
        Screens.waitFor(() -> shadowOf(room).peekNextStartedActivity() != null);
        Intent result = shadowOf(room).getNextStartedActivity();
        assertEquals(ScriptGameResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("556677", result.getStringExtra("EXTRA_ROOM_NO"));
        // 31L is the game id from the room info, passed as a long extra.
        assertEquals(31L, result.getLongExtra("EXTRA_GAME_ID", 0));
        assertTrue(result.getBooleanExtra("EXTRA_REQUEST_GAME_RST", false));
    }

    /** In a match room a player with no questions left who taps the input is offered the question cards the shop sells; the chosen one is used. */
    @Test
    public void aMatchPlayerWithNoQuestionsLeftIsOfferedTheQuestionCards() throws Exception {
        // Owned by 20000002 as in the default room, but with the match sub type.
        ScriptMainActivity room = enterRoom("20000002", Oao.OaoSubType.OAO_SUB_TYPE_MATCH);
        Screens.click(room.findViewById(R.id.inputView));
        // Here the input tap opens QuestionCardDialog instead of the word input; by then the shop
        // items 19003 and 19001 have both been requested.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof QuestionCardDialog && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(server.last("/v1/shop/19003") != null && server.last("/v1/shop/19001") != null);
        // The frame number for CGameItemUse is looked up in ParseMap.numbers rather than written
        // out.
        int item = ParseMap.numbers.get(Item.CGameItemUse.class);
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.alert_btn_ok));
        Screens.waitFor(() -> !server.socket().frames(item).isEmpty());
        // The dialog's OK uses item 19001, which is the item id of the first CGameItemUse frame
        // sent.
        assertEquals("19001", Item.CGameItemUse.parseFrom(server.socket().frames(item).get(0).body).getItemId());
    }

    /** The owner closes the room: the player is told so and taken out of it. */
    @Test
    public void theOwnerClosingTheRoomTakesThePlayerOut() throws Exception {
        ScriptMainActivity room = enterRoom();
        // Frame 6200 carries an SLiveFinish for the room with ownerLeave true.
        server.socket().push(6200, 0, Live.SLiveFinish.newBuilder().setRoomNo("556677").setOwnerLeave(true).build());
        Screens.waitFor(room::isFinishing);
        // The toast has a custom view, so its text is read from R.id.message inside getView().
        assertEquals("房主离开房间，房间关闭", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString());
    }
}
