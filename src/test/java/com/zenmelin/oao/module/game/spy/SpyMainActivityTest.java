package com.zenmelin.oao.module.game.spy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.game.story2.SpyVocabularyDialog;
import app.game.story2.VocabularyInputDialog;
import app.game.ui.SpyVoteResultDialog;
import app.game.ui.SpyVoteTicketDialog;

import app.config.SpyGameState;
import app.rtc.EventDispatcher;
import standin.StandInServer;

/** Job L22: the spy room info the gateway sends opens the spy room with its players, which joins its voice channel, hears its voice events and the round's pushes; my description and my vote reach the room's socket. */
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
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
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
        // seats, the info panel and the chat share the screen
        Screens.waitFor(() -> room.findViewById(com.zenmelin.oao.R.id.chatLayout).getHeight() > 0);
        assertTrue(room.findViewById(com.zenmelin.oao.R.id.ll).getHeight() > 0);
        // the round's status pushes reach the room
        server.socket().push(7403, 0, Spy.SStatusStart.newBuilder().setRoomNo("778899").setStatus(Spy.SpyStatus.SPY_STATUS_GAME_START).build());
        Screens.waitFor(() -> SpyGameState.INSTANCE.getStatus() == Spy.SpyStatus.SPY_STATUS_GAME_START);
        // my turn to describe (a pk round): the input dialog sends my description
        long end = System.currentTimeMillis() + 60000;
        server.socket().push(7403, 0, Spy.SStatusStart.newBuilder().setRoomNo("778899").setStatus(Spy.SpyStatus.SPY_STATUS_DESC_WORD)
                .setPk(true).addCanDescUids("20000001").setEndTs(end).build());
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof VocabularyInputDialog);
        Dialog describe = ShadowDialog.getLatestDialog();
        ((TextView) describe.findViewById(com.zenmelin.oao.R.id.vocabularyInputView)).setText("红色的水果");
        Screens.click(describe.findViewById(com.zenmelin.oao.R.id.alert_btn_ok));
        Spy.CSpyAction desc = action(Spy.SpyActionType.SPY_ACTION_DESC_WORD);
        assertEquals("描述：红色的水果", desc.getContent());
        // the vote: after its 3.5 s banner the picker of the players to vote on sends my pick
        server.socket().push(7403, 0, Spy.SStatusStart.newBuilder().setRoomNo("778899").setStatus(Spy.SpyStatus.SPY_STATUS_VOTE)
                .addToUids("20000002").addToUids("20000003").addFromUids("20000001").setEndTs(end).build());
        Screens.waitFor(() -> SpyGameState.INSTANCE.getStatus() == Spy.SpyStatus.SPY_STATUS_VOTE);
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SpyVoteTicketDialog);
        Dialog vote = ShadowDialog.getLatestDialog();
        RecyclerView players = vote.findViewById(com.zenmelin.oao.R.id.recyclerView);
        Screens.waitFor(() -> players.getChildCount() == 2);
        Screens.click(players.getChildAt(1));
        Screens.click(vote.findViewById(com.zenmelin.oao.R.id.alert_btn_ok));
        assertEquals("20000003", action(Spy.SpyActionType.SPY_ACTION_VOTE).getTargetUid());
        // the round's votes: the result dialog's 确认 closes it
        server.socket().push(7403, 0, Spy.SStatusStart.newBuilder().setRoomNo("778899").setStatus(Spy.SpyStatus.SPY_STATUS_VOTE_INFO)
                .addVoteEntries(Spy.VoteEntry.newBuilder().setToUid("20000003").addFromUids("20000001")).setEndTs(end).build());
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SpyVoteResultDialog);
        Dialog result = ShadowDialog.getLatestDialog();
        Screens.click(result.findViewById(com.zenmelin.oao.R.id.alert_btn_ok));
        assertTrue(!result.isShowing());
    }

    /**
     * Issues 46/47 (L22): from the launcher, home's room search opens the stand-in's spy room 180001 (two stand-in users
     * seated and ready); my ready starts the round: my word, my description, my vote for the spy, the votes and the result.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void fromTheLauncherASearchedSpyRoomPlaysARoundFromReadyToItsResult() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        HomeActivity home = Screens.launcherHome();
        SpyMainActivity room = Screens.searchRoom(home, "180001", SpyMainActivity.class);
        Screens.waitFor(() -> room.getMPresenter() != null && room.getMPresenter().getSeatLayout() != null
                && room.getMPresenter().getSeatLayout().getPositionCount() == 3);
        Screens.show("spy room", Screens.decor(room), new java.io.File("target/screens/l22-spy-room.png"));
        // ready: the stand-in users are, so the round starts and shows me my word
        View ready = room.findViewById(com.zenmelin.oao.R.id.want_to_play);
        Screens.waitFor(() -> ready.getVisibility() == View.VISIBLE);
        Screens.tap(ready);
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SpyVocabularyDialog);
        Screens.show("my word", Screens.decor(room), new java.io.File("target/screens/l22-spy-word.png"));
        Screens.show("my word (dialog)", ShadowDialog.getLatestDialog().getWindow().getDecorView(), new java.io.File("target/screens/l22-spy-word-dialog.png"));
        // my turn to describe, after the round's banner
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof VocabularyInputDialog);
        Dialog describe = ShadowDialog.getLatestDialog();
        ((TextView) describe.findViewById(com.zenmelin.oao.R.id.vocabularyInputView)).setText("红色的水果");
        Screens.show("describe", describe.getWindow().getDecorView(), new java.io.File("target/screens/l22-spy-describe.png"));
        Screens.click(describe.findViewById(com.zenmelin.oao.R.id.alert_btn_ok));
        // everyone described: the vote; I vote for 汤友三号 (seat 2)
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SpyVoteTicketDialog);
        Screens.show("descriptions", Screens.decor(room), new java.io.File("target/screens/l22-spy-descriptions.png"));
        assertTrue(String.join("|", Screens.texts(Screens.decor(room))).contains("一种常见的水果"));
        Dialog vote = ShadowDialog.getLatestDialog();
        RecyclerView players = vote.findViewById(com.zenmelin.oao.R.id.recyclerView);
        Screens.waitFor(() -> players.getChildCount() == 3);
        Screens.click(players.getChildAt(1));
        Screens.show("vote", vote.getWindow().getDecorView(), new java.io.File("target/screens/l22-spy-vote.png"));
        Screens.click(vote.findViewById(com.zenmelin.oao.R.id.alert_btn_ok));
        // the votes, then the result: the spy is out and the others win
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SpyVoteResultDialog);
        Screens.show("votes", ShadowDialog.getLatestDialog().getWindow().getDecorView(), new java.io.File("target/screens/l22-spy-votes.png"));
        Screens.click(ShadowDialog.getLatestDialog().findViewById(com.zenmelin.oao.R.id.alert_btn_ok));
        Screens.waitFor(() -> SpyGameState.INSTANCE.getStatus() == Spy.SpyStatus.SPY_STATUS_GAME_FINISHED);
        Screens.waitFor(() -> String.join("|", Screens.texts(Screens.decor(room))).contains("后将自动进入下一轮准备阶段"));
        Screens.show("result", Screens.decor(room), new java.io.File("target/screens/l22-spy-result.png"));
        assertTrue(String.join("|", Screens.texts(Screens.decor(room))).contains("梨"));
    }

    /** Job L22: in 180001 my mic, opened with the mic button, shows as open on my seat, and as closed once closed again. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void myMicOpenedWithTheMicButtonShowsOpenOnMySeat() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        SpyMainActivity room = Screens.searchRoom(Screens.launcherHome(), "180001", SpyMainActivity.class);
        Screens.waitFor(() -> room.getMPresenter() != null && room.getMPresenter().getSeatLayout() != null
                && room.getMPresenter().getSeatLayout().getPositionCount() == 3);
        View mic = room.findViewById(com.zenmelin.oao.R.id.btn_maikefeng);
        Screens.waitFor(mic::isShown);
        com.zenmelin.oao.module.game.spy.widgets.SpyRoomAvatarView me = room.getMPresenter().getSeatLayout().findAvatarView("20000001");
        Screens.tap(mic);
        Screens.waitFor(() -> room.getMPresenter().getMicAllowed());
        assertTrue(me.getPosition().getMicrophoneOpen());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Screens.tap(mic);
        Screens.waitFor(() -> !room.getMPresenter().getMicAllowed());
        assertTrue(!me.getPosition().getMicrophoneOpen());
    }

    /** Job L22: in 180001 a player who drops offline shows the silenced mark on their seat, and back online shows it no more. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aPlayerBackOnlineNoLongerShowsTheSilencedMark() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        SpyMainActivity room = Screens.searchRoom(Screens.launcherHome(), "180001", SpyMainActivity.class);
        Screens.waitFor(() -> room.getMPresenter() != null && room.getMPresenter().getSeatLayout() != null
                && room.getMPresenter().getSeatLayout().getPositionCount() == 3);
        View seat = room.getMPresenter().getSeatLayout().findAvatarView("20000002");
        assertTrue(!silenced(seat));
        server.socket().push(4024, 0, com.zenmelin.wolf.common.protocol.Room.SOnline.newBuilder().setRoomNo("180001").setUid("20000002").setOnline(false).build());
        Screens.waitFor(() -> silenced(seat));
        server.socket().push(4024, 0, com.zenmelin.wolf.common.protocol.Room.SOnline.newBuilder().setRoomNo("180001").setUid("20000002").setOnline(true).build());
        Screens.waitFor(() -> !silenced(seat));
        Screens.show("spy seat back online", Screens.decor(room), new java.io.File("target/screens/l22-spy-back-online.png"));
    }

    /** Whether the seat's avatar carries a mark (here the silenced one). */
    private static boolean silenced(View v) {
        if (v instanceof com.zenmelin.oao.module.game.story.widgets.IslandCircleImageView) {
            return ((com.zenmelin.oao.module.game.story.widgets.IslandCircleImageView) v).hasState();
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            if (silenced(((android.view.ViewGroup) v).getChildAt(i))) return true;
        }
        return false;
    }

    /** Job L12: in 180001 the gift button's 玫瑰 to 座上全员 is paid for the two players seated with me, and the room shows it. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aRoseToAllSeatedInASpyRoomIsPaidAndShown() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        SpyMainActivity room = Screens.searchRoom(Screens.launcherHome(), "180001", SpyMainActivity.class);
        Screens.waitFor(() -> room.getMPresenter() != null && room.getMPresenter().getSeatLayout() != null
                && room.getMPresenter().getSeatLayout().getPositionCount() == 3);
        View panel = giftPanel(room);
        int balance = balance(panel);
        Screens.tap(Screens.withText(panel, "玫瑰"));
        Screens.click(panel.findViewById(com.zenmelin.oao.R.id.revRangView));
        Screens.tap(Screens.withText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "座上全员"));
        Screens.tap(panel.findViewById(com.zenmelin.oao.R.id.btn_send));
        // the room's answer: the gift's effect from me while it lasts, and the panel opened again shows the rose's 10 coins paid for each of the two
        Screens.waitFor(() -> room.gameOverlay.getRewardLayout() != null && room.gameOverlay.getRewardLayout().getCurrentGiftCount() > 0);
        assertTrue(Screens.texts(room.gameOverlay.getRewardLayout()).contains("汤友一号"));
        Screens.show("spy room gift", Screens.decor(room), new java.io.File("target/screens/l12-spy-gift.png"));
        assertEquals(balance - 20, balance(giftPanel(room)));
    }

    /** The gift button's panel once its gifts are listed. */
    private static View giftPanel(SpyMainActivity room) throws Exception {
        Screens.tap(room.findViewById(com.zenmelin.oao.R.id.btn_present));
        Screens.waitFor(() -> room.getSupportFragmentManager().findFragmentByTag("post_gift_180001") != null
                && Screens.withText(room.getSupportFragmentManager().findFragmentByTag("post_gift_180001").getView(), "玫瑰") != null);
        return room.getSupportFragmentManager().findFragmentByTag("post_gift_180001").getView();
    }

    /** The coins the gift panel shows, beside its send button. */
    private static int balance(View panel) {
        return Integer.parseInt(Screens.texts(((View) panel.findViewById(com.zenmelin.oao.R.id.sendLayout).getParent()).findViewById(com.zenmelin.oao.R.id.amountView)).get(0));
    }

    /** The spy action of the type that reached the room's socket. */
    private Spy.CSpyAction action(Spy.SpyActionType type) throws Exception {
        Spy.CSpyAction[] found = new Spy.CSpyAction[1];
        Screens.waitFor(() -> {
            for (standin.SocketServer.Frame f : server.socket().frames(ParseRegistryMap.SPY_ROOM_ACTION)) {
                try {
                    Spy.CSpyAction a = Spy.CSpyAction.parseFrom(f.body);
                    if (a.getActionType() == type) found[0] = a;
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
            return found[0] != null;
        });
        assertEquals("778899", found[0].getRoomNo());
        return found[0];
    }
}
