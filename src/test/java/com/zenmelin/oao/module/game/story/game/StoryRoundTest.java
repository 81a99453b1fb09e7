package com.zenmelin.oao.module.game.story.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.game.story.ScriptGameResultActivity;
import com.zenmelin.oao.module.game.story.island.IslandCreateActivity;
import com.zenmelin.oao.module.index.HomeActivity;
import com.zenmelin.oao.module.usercenter.view.NickNameView;
import com.zenmelin.wolf.common.protocol.Defined;
import com.zenmelin.wolf.common.protocol.Item;
import com.zenmelin.wolf.common.protocol.Oao;
import com.zenmelin.wolf.common.protocol.ParseRegistryMap;
import com.zenmelin.wolf.common.protocol.Room;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import app.game.story3.IslandGameRoom;
import app.game.story3.RoomPresenter;
import app.game.story3.TextRoomFragment;
import app.game.story2.QuestionCardDialog;
import app.island.dialog.IslandVoteDialog;
import standin.SocketServer;

/**
 * Jobs G6, G7, G13: rounds from the launcher, with the stand-in's own answers. The owner starts once a player is
 * ready; a player readies, asks, and sees the result the owner's end opens; an island round deals roles and votes; a
 * match room's player is offered the question cards and uses one.
 * Other users' acts (sitting down, readying, the stand-in owner's end, deal and vote start) go through the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StoryRoundTest {
    private final SocketServer socket = Screens.server().socket();

    @After
    public void tearDown() throws Exception {
        Screens.endTest();
    }

    /** Whether the view lies within its window with a height, and a text view's text and drawables within its own. */
    private static boolean whole(View v) {
        TextView text = v instanceof TextView ? (TextView) v : null;
        return Screens.inWindow(v) && (text == null
                || text.getLayout() != null && text.getLayout().getHeight() + text.getTotalPaddingTop() + text.getTotalPaddingBottom() <= v.getHeight());
    }

    /** Each shown candidate row's name and seat number are shown and read on the list's ground. */
    private static void candidatesRead(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            for (int id : new int[]{R.id.nameView, R.id.numView}) {
                TextView text = list.getChildAt(i).findViewById(id);
                assertTrue(text.getText() + "", text.isShown() && text.length() > 0 && Screens.contrast(text.getCurrentTextColor(), list.getBackground()) >= 4.5);
            }
        }
    }

    private static void waitReady(RoomPresenter room, String text) throws InterruptedException {
        Screens.waitFor(() -> room.readyButton.getVisibility() == View.VISIBLE && text.equals(room.readyButton.getText().toString()));
    }

    @Test
    public void theOwnerStartsOnceAPlayerIsReady() throws Exception {
        HomeActivity home = Screens.launcherHome();
        // room 100002 is the user's own: another user sits down and readies, then the owner starts
        ScriptMainActivity own = Screens.searchRoom(home, "100002", ScriptMainActivity.class);
        Screens.waitFor(() -> own.roomPresenter instanceof TextRoomFragment);
        TextRoomFragment owned = (TextRoomFragment) own.roomPresenter;
        waitReady(owned, "开始游戏");
        socket.enterSeat("20000003", "100002");
        socket.act("20000003", ParseRegistryMap.ROOM_CREADY_ONE, Room.CReadyOne.newBuilder().setRoomNo("100002")
                .setGameType(Defined.GameType.OAO).setAction(true).build());
        Screens.waitFor(() -> owned.seatLayout.getListAdapter().indexOfUid("20000003") >= 0
                && owned.seatLayout.getListAdapter().getItem(owned.seatLayout.getListAdapter().indexOfUid("20000003")).getReady());
        Screens.show("owner, a player ready", Screens.decor(own), new File("target/screens/owner-ready.png"));
        Screens.click(owned.readyButton);
        Screens.waitFor(() -> owned.oaoStatus == Oao.OaoStatus.OAO_STATUS_GAMING && owned.readyButton.getVisibility() == View.GONE);
        Screens.show("owner, started", Screens.decor(own), new File("target/screens/owner-started.png"));
    }

    @Test
    public void aPlayerReadiesAsksAndSeesTheRoundsResult() throws Exception {
        HomeActivity home = Screens.launcherHome();
        // room 100001 is 汤友二号's (a stand-in user): the user readies and the round starts
        ScriptMainActivity room = Screens.searchRoom(home, "100001", ScriptMainActivity.class);
        Screens.waitFor(() -> room.roomPresenter instanceof TextRoomFragment);
        TextRoomFragment text = (TextRoomFragment) room.roomPresenter;
        waitReady(text, "准备");
        Screens.show("player, waiting", Screens.decor(room), new File("target/screens/player-waiting.png"));
        Screens.click(text.readyButton);
        Screens.waitFor(() -> text.oaoStatus == Oao.OaoStatus.OAO_STATUS_GAMING && text.readyButton.getVisibility() == View.GONE);

        // a question goes as a question; the sheet lists the quick phrases (G6) to a user who has not had them yet
        app.guide.GameGuideHolder.INSTANCE.getInstance().setQuickAnswerTipsShown(false);
        Screens.click(room.findViewById(R.id.inputView));
        Screens.waitFor(() -> text.wordInputDialog != null && text.wordInputDialog.getView() != null);
        Screens.waitFor(() -> Screens.texts(text.wordInputDialog.getView()).contains("是人为的吗？"));
        View phrases = text.wordInputDialog.getAnswerList();
        Screens.waitFor(() -> { // the row lies within the window, above its bottom edge
            int[] at = new int[2];
            phrases.getLocationInWindow(at);
            return at[1] + phrases.getHeight() <= phrases.getRootView().getHeight();
        });
        Screens.show("player, quick phrases", text.wordInputDialog.getDialog().getWindow().getDecorView(), new File("target/screens/player-quick-phrases.png"));
        // the dialog raises the keyboard 300 ms after it starts (the room search's may still be up): type after that
        ShadowLooper.idleMainLooper(350, TimeUnit.MILLISECONDS);
        ((EditText) text.wordInputDialog.getView().findViewById(R.id.inputView)).setText("他认识门外的人吗");
        Screens.click(text.wordInputDialog.getView().findViewById(R.id.btn_send));
        Screens.waitFor(() -> text.chatFragment.getAdapter().getData().stream().anyMatch(m -> m.getType() == 80 && m.getContent().equals("他认识门外的人吗")));
        Screens.show("player, question asked", Screens.decor(room), new File("target/screens/player-question.png"));

        // the owner ends the round: the result screen opens with the round's story and asks for the result
        socket.act("20000002", ParseRegistryMap.OAO_ROOM_ACTION, Oao.COaoAction.newBuilder().setRoomNo("100001")
                .setActionType(Oao.OaoActionType.OAO_ACTION_END_GAME).build());
        Screens.waitFor(() -> shadowOf(room).peekNextStartedActivity() != null);
        ScriptGameResultActivity result = Robolectric.buildActivity(ScriptGameResultActivity.class, shadowOf(room).getNextStartedActivity()).setup().get();
        Screens.waitFor(() -> result.getResultArgs().getResult() != null);
        assertEquals("雨夜来客", result.titleView.getText().toString());
        Screens.show("result", Screens.decor(result), new File("target/screens/result.png"));
        // and the room waits again
        waitReady(text, "准备");
    }

    @Test
    public void anIslandRoundDealsRolesAndRunsAVote() throws Exception {
        HomeActivity home = Screens.launcherHome();
        ScriptMainActivity room = Screens.searchRoom(home, "610001", ScriptMainActivity.class);
        Screens.waitFor(() -> room.roomPresenter instanceof IslandGameRoom);
        IslandGameRoom island = (IslandGameRoom) room.roomPresenter;
        socket.enterSeat("20000003", "610001");
        Screens.waitFor(() -> island.seatLayout.getPositionCount() == 3);
        waitReady(island, "准备");
        Screens.show("island, waiting", Screens.decor(room), new File("target/screens/island-waiting.png"));
        // G13: each seat's name reads in full on its ground, and the three seats lie within the screen's width
        java.util.List<String> names = new java.util.ArrayList<>();
        for (app.model3.GameUser user : island.seatLayout.getPlayers()) {
            View seat = island.seatLayout.findAvatarByUid(user.getUid());
            NickNameView name = seat.findViewById(R.id.live_name_view);
            TextView nick = name.getNickText();
            int[] at = new int[2];
            seat.getLocationInWindow(at);
            assertTrue(user.getNickName(), whole(nick) && nick.getLayout().getEllipsisCount(0) == 0
                    && Screens.contrast(nick.getCurrentTextColor(), name.getBackground()) >= 4.5 && at[0] + seat.getWidth() <= seat.getRootView().getWidth());
            names.add(nick.getText().toString());
        }
        assertTrue(names.toString(), names.contains("岛主甲") && names.contains("汤友一号"));
        Screens.click(island.readyButton);
        Screens.waitFor(() -> island.oaoStatus == Oao.OaoStatus.OAO_STATUS_GAMING);

        // the owner (a stand-in user, who read the answer at once) deals the question's cards
        socket.act("20000002", 4033, Room.CDistributeIdCard.newBuilder().setRoomNo("610001").setGameType(Defined.GameType.HGD)
                .addIdCards(Defined.HgdIdCard.newBuilder().setIdName("守塔人").setIdDesc("知道灯塔为何熄灭").setNumber(1))
                .addIdCards(Defined.HgdIdCard.newBuilder().setIdName("渔民").setIdDesc("找出守塔人").setNumber(1)).build());
        Screens.waitFor(() -> island.cardDisplayDialog != null && island.cardDisplayDialog.isShowing());
        Screens.show("my card", island.cardDisplayDialog.getWindow().getDecorView(), new File("target/screens/island-card.png"));
        assertTrue(String.join("|", Screens.texts(island.cardDisplayDialog.getWindow().getDecorView())).contains("守塔人"));
        island.cardDisplayDialog.dismiss();

        // the owner starts a vote; the other player votes at once, the user picks seat 2
        socket.act("20000002", 4037, Room.CStartVote.newBuilder().setRoomNo("610001").setGameType(Defined.GameType.HGD)
                .addUids("20000001").addUids("20000003").build());
        Screens.waitFor(() -> island.voteDialog != null && island.voteDialog.isShowing());
        IslandVoteDialog dialog = island.voteDialog;
        RecyclerView list = (RecyclerView) dialog.findChildView(R.id.recyclerView);
        // before a pick each candidate's name and seat read on the list's ground, and so does the pick
        Screens.waitFor(() -> list.getChildCount() > 0);
        Screens.show("vote, before a pick", dialog.getWindow().getDecorView(), new File("target/screens/island-vote-before-pick.png"));
        candidatesRead(list);
        list.scrollToPosition(1);
        Screens.waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        Screens.click(list.findViewHolderForAdapterPosition(1).itemView);
        Screens.show("vote", dialog.getWindow().getDecorView(), new File("target/screens/island-vote.png"));
        candidatesRead(list);
        Screens.click(dialog.getOkButton());
        Screens.waitFor(() -> island.voteResultDialog != null && island.voteResultDialog.isShowing());
        Screens.show("vote result", island.voteResultDialog.getWindow().getDecorView(), new File("target/screens/island-vote-result.png"));
        island.voteResultDialog.dismiss();
        // the owner ends the round, so the room is not left in play
        socket.act("20000002", ParseRegistryMap.OAO_ROOM_ACTION, Oao.COaoAction.newBuilder().setRoomNo("610001")
                .setActionType(Oao.OaoActionType.OAO_ACTION_END_GAME).build());
        Screens.waitFor(() -> island.oaoStatus == Oao.OaoStatus.OAO_STATUS_GAME_FINISHED);
    }

    /**
     * G13, the owner's side: the user creates an island room on question 501 (role cards) from the island tab; two other
     * users sit and ready, the owner reads the answer, deals the cards and then runs the vote and the end from the menu.
     */
    @Test
    public void theIslandOwnerDealsTheCardsAndRunsTheVoteAndTheEndFromTheMenu() throws Exception {
        HomeActivity home = Screens.launcherHome();
        shadowOf(home.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO); // the game mode is a voice room
        IslandCreateActivity create = Robolectric.buildActivity(IslandCreateActivity.class, Screens.islandCreate(home, R.id.btn_mode_game)).setup().get();
        RecyclerView questions = create.findViewById(R.id.recyclerView);
        Screens.waitFor(() -> questions.getChildCount() >= 1);
        Screens.click(questions.getChildAt(0)); // 501 消失的灯塔
        Screens.click(create.findViewById(R.id.create_room));
        Screens.waitFor(() -> shadowOf(create).peekNextStartedActivity() != null || shadowOf(home).peekNextStartedActivity() != null);
        ScriptMainActivity room = Robolectric.buildActivity(ScriptMainActivity.class,
                shadowOf(shadowOf(create).peekNextStartedActivity() != null ? create : home).getNextStartedActivity()).setup().get();
        Screens.waitFor(() -> room.roomPresenter instanceof IslandGameRoom);
        IslandGameRoom island = (IslandGameRoom) room.roomPresenter;
        String roomNo = app.story.RoomManager.INSTANCE.getRoomNo();

        // two users sit down and ready: the round starts and the owner reads the answer
        for (String uid : new String[]{"20000002", "20000004"}) {
            socket.enterSeat(uid, roomNo);
            socket.act(uid, 4003, Room.CReadyOne.newBuilder().setRoomNo(roomNo).setGameType(Defined.GameType.HGD).setAction(true).build());
        }
        Screens.waitFor(() -> island.answerDialog != null && island.answerDialog.isShowing());
        Screens.click(island.answerDialog.getOkButton());
        // then deals the question's cards, one for each player
        Screens.waitFor(() -> island.cardSettingDialog != null && island.cardSettingDialog.isShowing()
                && island.cardSettingDialog.getCardListLayout() != null && island.cardSettingDialog.getCardListLayout().getChildCount() == 2);
        Screens.show("owner, deal", island.cardSettingDialog.getWindow().getDecorView(), new File("target/screens/island-owner-deal.png"));
        Screens.click(island.cardSettingDialog.getOkButton());
        Screens.waitFor(() -> island.cardsDealt && island.cardDisplayDialog != null && island.cardDisplayDialog.isShowing());
        island.cardDisplayDialog.dismiss();

        // the menu offers the vote: the owner starts it for both players, who vote at once
        Screens.tap(island.verticalMenu.getChildAt(island.verticalMenu.getChildCount() - 1)); // the menu's button, below its items
        Screens.waitFor(() -> Screens.withText(island.verticalMenu, "发起投票") != null
                && ((View) Screens.withText(island.verticalMenu, "发起投票").getParent()).getTranslationY() == 0 // slid in
                && java.util.stream.Stream.of("结束游戏", "查看卡片", "发起投票").allMatch(t -> whole(Screens.withText(island.verticalMenu, t)))
                && whole(island.verticalMenu.getChildAt(island.verticalMenu.getChildCount() - 1)));
        Screens.show("owner, menu", Screens.decor(room), new File("target/screens/island-owner-menu.png"));
        Screens.tap(Screens.withText(island.verticalMenu, "发起投票"));
        Screens.waitFor(() -> island.voteDialog != null && island.voteDialog.isShowing());
        Screens.click(island.voteDialog.getOkButton());
        Screens.waitFor(() -> island.voteResultDialog != null && island.voteResultDialog.isShowing());
        Screens.show("owner, vote result", island.voteResultDialog.getWindow().getDecorView(), new File("target/screens/island-owner-vote-result.png"));
        island.voteResultDialog.dismiss();

        // and ends the round from the menu, still open
        Screens.tap(Screens.withText(island.verticalMenu, "结束游戏"));
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认") != null);
        Screens.click(Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认"));
        Screens.waitFor(() -> island.oaoStatus == Oao.OaoStatus.OAO_STATUS_GAME_FINISHED);
        Screens.show("owner, ended", Screens.decor(room), new File("target/screens/island-owner-ended.png"));
    }

    @Test
    public void inAMatchRoomThePlayerIsOfferedTheQuestionCardsAndUsesOne() throws Exception {
        HomeActivity home = Screens.launcherHome();
        // room 300001 is a match room of 汤友三号's (a stand-in user)
        ScriptMainActivity room = Screens.searchRoom(home, "300001", ScriptMainActivity.class);
        Screens.waitFor(() -> room.roomPresenter instanceof TextRoomFragment);
        TextRoomFragment text = (TextRoomFragment) room.roomPresenter;
        waitReady(text, "准备");
        Screens.click(text.readyButton);
        Screens.waitFor(() -> text.oaoStatus == Oao.OaoStatus.OAO_STATUS_GAMING);
        // with no questions left, the input offers the question cards
        Screens.click(room.findViewById(R.id.inputView));
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof QuestionCardDialog && ShadowDialog.getLatestDialog().isShowing());
        QuestionCardDialog cards = (QuestionCardDialog) ShadowDialog.getLatestDialog();
        Screens.show("question cards", cards.getWindow().getDecorView(), new File("target/screens/match-cards.png"));
        int sent = socket.frames(7001).size();
        Screens.click(cards.getOkButton());
        Screens.waitFor(() -> socket.frames(7001).size() > sent);
        assertEquals("300001", Item.CGameItemUse.parseFrom(socket.frames(7001).get(sent).body).getRoomNo());
    }
}
