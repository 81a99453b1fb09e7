/*
 * Tests the live room by pushing protobuf frames from the server's socket and reading back the
 * frames the app sends, each picked out by a numeric frame type and parsed as the message the test
 * expects. openRoom goes through HomeActivity: it waits for a fresh login validation frame and
 * NettyClient's authenticated flag, then pushes an SRoomInfo and builds the LiveMainActivity that
 * home starts. openRoomWithSeats does the same through Screens.enterLiveRoom with a host and eight
 * guest seats. Each test counts a frame type before acting and parses the frame at that index
 * afterwards, so frames from setup or earlier tests are ignored.
 */
package com.zenmelin.oao.module.game.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.index.HomeActivity;
import com.zenmelin.wolf.common.communication.netty.NettyClient;
import com.zenmelin.wolf.common.protocol.Defined;
import com.zenmelin.wolf.common.protocol.Live;
import com.zenmelin.oao.R;
import com.zenmelin.wolf.common.protocol.ParseRegistryMap;
import com.zenmelin.wolf.common.protocol.Room;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** Job L4: the room info the gateway sends opens the live room with its seats and chat; L5 seats, L6 chat. */
@RunWith(RobolectricTestRunner.class)
public class LiveMainActivityTest {
    private final StandInServer server = Screens.server();

    @Before
    public void logIn() throws Exception {
        Screens.logIn("13800000001");
    }

    /** The home screen gets the room info from the gateway and opens the room it names. */
    private LiveMainActivity openRoom() throws Exception {
        // Counting login frames first makes the wait below require a new validation, not one left
        // over from an earlier test.
        int logins = server.socket().frames(ParseRegistryMap.CVALIDATE_LOGIN).size();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).create().get();
        // the home start connects the gateway (login validation)
        Screens.waitFor(() -> server.socket().frames(ParseRegistryMap.CVALIDATE_LOGIN).size() > logins && NettyClient.getInstance().authenticated);
        Live.SRoomInfo info = Live.SRoomInfo.newBuilder()
                .setRoom(Live.RoomBase.newBuilder().setRoomNo("123456").setName("派对").setLiveSubType(Defined.LiveSubType.LIVE_COMMON))
                .setGameType(Defined.GameType.LIVE).setLiveId("live-1").setChannelKey("key-1").setChannelId("chan-1")
                .build();
        // Pushes the room info as frame type 6202. Home reacts by starting LiveMainActivity, which
        // the wait below picks up.
        server.socket().push(6202, 0, info);
        // peek leaves the intent in place so getNextStartedActivity can take it on the next line.
        Screens.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(LiveMainActivity.class.getName(), started.getComponent().getClassName());
        // Built from the started intent, so the room opens with whatever extras home derived from
        // the pushed info.
        return Robolectric.buildActivity(LiveMainActivity.class, started).setup().get();
    }

    /** Home, then the gateway's info of a common room with its host and eight open guest seats (seat 7 closed). */
    private static LiveMainActivity openRoomWithSeats() throws Exception {
        Live.SRoomInfo.Builder info = Live.SRoomInfo.newBuilder().setGameType(Defined.GameType.LIVE)
                .setLiveId("live-1").setChannelId("chan-1").setChannelKey("key-1")
                .setRoom(Live.RoomBase.newBuilder().setRoomNo("123456").setName("派对").setLiveSubType(Defined.LiveSubType.LIVE_COMMON))
                .addAnchors(Defined.Position.newBuilder().setType(Defined.PositionType.POSITION_ANCHOR).setNum(1).setOpen(true)
                        .setUser(Defined.User.newBuilder().setUserId("20000002").setNickName("主持人")));
        // Guest seats are numbered 1 to 8; setOpen(i != 7) leaves every seat open except number 7.
        for (int i = 1; i <= 8; i++) {
            info.addSeats(Defined.Position.newBuilder().setType(Defined.PositionType.POSITION_SEAT).setNum(i).setOpen(i != 7));
        }
        HomeActivity home = Screens.enterLiveRoom(info.build());
        // enterLiveRoom returns the home activity; its recorded started intent is the room to
        // build.
        return Robolectric.buildActivity(LiveMainActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    private static android.widget.TextView seatName(LiveMainActivity room, int id) {
        // Goes from the seat container by id to its NickNameView and returns the inner text view.
        // Tests poll its text to see who sits in a seat.
        return ((com.zenmelin.oao.module.usercenter.view.NickNameView) room.findViewById(id).findViewById(R.id.live_name_view)).getNickText();
    }

    @After
    public void logOut() throws Exception {
        Screens.endTest();
    }

    @Test
    public void roomInfoOpensTheLiveRoomWithItsSeatsAndChat() throws Exception {
        LiveMainActivity room = openRoom();
        // The chat fragment is added under the tag "chat" after setup, hence the wait.
        Screens.waitFor(() -> room.getSupportFragmentManager().findFragmentByTag("chat") != null);
        assertTrue(!room.isFinishing());
        assertEquals(android.view.View.VISIBLE, room.findViewById(R.id.seatLayout).getVisibility());
        // LiveRoomManager keeps the room number from the pushed info; later outgoing frames are
        // expected to carry the same value.
        assertEquals("123456", app.live.room.LiveRoomManager.INSTANCE.getRoomNo());
    }

    /** Job L5: a listener's tap on the mic-queue button asks the room for its queue. */
    @Test
    public void micQueueButtonAsksTheRoomForTheQueue() throws Exception {
        LiveMainActivity room = openRoom();
        // Index of the next 6205 frame; the frame read after the wait is the one this click
        // produced.
        int asked = server.socket().frames(6205).size();
        room.findViewById(R.id.btn_sort).performClick();
        Screens.waitFor(() -> server.socket().frames(6205).size() > asked);
        // The frame body parses as CUserList, carrying the room number and the arrange list type.
        Live.CUserList sent = Live.CUserList.parseFrom(server.socket().frames(6205).get(asked).body);
        assertEquals("123456", sent.getRoomNo());
        assertEquals(Live.ListType.TYPE_ARRANGE, sent.getType());
        // the room's answer opens the queue dialog
        Screens.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof app.live.dialog.LiveArrangeDialog
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    /** Jobs L6/L4: the room's input sends its text to the room, whose answer shows in the chat as a readable row. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void chatInputSendsTheTextAndTheRoomsAnswerShowsInChat() throws Exception {
        LiveMainActivity room = openRoomWithSeats();
        Screens.click(room.findViewById(R.id.inputView));
        // Clicking the room's input view shows InputDialogFragment, which holds the actual text
        // field and send button.
        app.handlers.InputDialogFragment input = Screens.fragment(room.getSupportFragmentManager(), app.handlers.InputDialogFragment.class);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS); // the panel's keyboard comes up
        input.getInputView().setText("大家晚上好");
        // Same counting scheme: the 4006 frame at this index is the one the send click produces.
        int sentBefore = server.socket().frames(4006).size();
        Screens.click(input.getView().findViewById(R.id.btn_send));
        Screens.waitFor(() -> server.socket().frames(4006).size() > sentBefore);
        Room.CRoomMessage sent = Room.CRoomMessage.parseFrom(server.socket().frames(4006).get(sentBefore).body);
        assertEquals("123456", sent.getRoomNo());
        // The text goes out as a PLAIN room message for room 123456.
        assertEquals(Room.RoomMessageType.PLAIN, sent.getType());

        app.livechat.VoiceLiveMessageFragment chat = (app.livechat.VoiceLiveMessageFragment) room.getSupportFragmentManager().findFragmentByTag("chat");
        androidx.recyclerview.widget.RecyclerView list = chat.getMessageList();
        // The wait only succeeds when the row with the sent text has a height above zero and below
        // the whole list's. A collapsed row or one stretched over the list keeps it waiting.
        Screens.waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                android.view.View row = list.getChildAt(i);
                if (Screens.texts(row).contains("大家晚上好")) return row.getHeight() > 0 && row.getHeight() < list.getHeight();
            }
            return false;
        });
    }

    /** Job L5: a tap on an open seat asks for it; the room's answer seats the user there, in the grid, with the mic on. */
    @Test
    public void tappingAnOpenSeatTakesItWithTheMic() throws Exception {
        LiveMainActivity room = openRoomWithSeats();
        android.view.View seat3 = room.findViewById(R.id.guest_seat_3);
        // the guest seats stand four to a row
        assertEquals(room.findViewById(R.id.guest_seat_1).getTop(), seat3.getTop());
        assertTrue(seat3.getLeft() > room.findViewById(R.id.guest_seat_2).getLeft());
        int asks = server.socket().frames(6211).size();
        // The tap goes to the avatar inside seat 3's circle avatar view, which is what asks for
        // the seat.
        Screens.click(((com.zenmelin.oao.widget.UICircleAvatarView) seat3.findViewById(R.id.live_avatar_view)).getAvatarView());
        // Waits for seat 3 to show the nickname the test expects for the logged-in account, i.e.
        // the room's answer has been applied.
        Screens.waitFor(() -> "汤友一号".equals(seatName(room, R.id.guest_seat_3).getText().toString()));
        Room.CMicrophoneManage asked = Room.CMicrophoneManage.parseFrom(server.socket().frames(6211).get(asks).body);
        assertEquals(Defined.MicrophoneOp.REQUEST_FOR_MICROPHONE, asked.getOp());
        // The requested position is 3, matching guest_seat_3 that was tapped.
        assertEquals(3, asked.getToPositionNum());
        // A zero height would mean the name is set but not laid out where it can be seen.
        assertTrue(seatName(room, R.id.guest_seat_3).getHeight() > 0);
        assertEquals(android.view.View.VISIBLE, room.findViewById(R.id.btn_voice_input).getVisibility());
        // Both the voice button's selected state and AgoraLiveManager's micEnabled must be true;
        // either alone fails.
        assertTrue(room.findViewById(R.id.btn_voice_input).isSelected() && com.zenmelin.oao.manager.AgoraLiveManager.Companion.getMicEnabled());
    }

    /** Job L5: a host's invitation to the mic asks the user, whose yes seats them. */
    @Test
    public void acceptedMicInvitationSeatsTheUser() throws Exception {
        LiveMainActivity room = openRoomWithSeats();
        // Clearing earlier dialogs makes the latest dialog the invitation only.
        org.robolectric.shadows.ShadowDialog.reset();
        // Frame type 4047 carries the host's invitation for room 123456.
        server.socket().push(4047, 0, Room.SInviteMicrophone.newBuilder().setRoomNo("123456").setOp(Defined.MicrophoneOp.INVITE_MICROPHONE)
                .setFromUser(Defined.User.newBuilder().setUserId("20000002").setNickName("主持人")).build());
        Screens.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof app.live.dialog.MicInviteDialog);
        android.app.Dialog invite = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Joining all texts with "|" lets one contains check find the invitation line wherever it
        // sits among the dialog's views.
        assertTrue(String.join("|", Screens.texts(invite.getWindow().getDecorView())).contains("主持人 邀请你上麦"));
        assertEquals("提示", ((android.widget.TextView) invite.findViewById(R.id.alert_title)).getText().toString());
        Screens.click(invite.findViewById(R.id.alert_btn_ok));
        // After the yes, the user is expected in guest seat 1.
        Screens.waitFor(() -> "汤友一号".equals(seatName(room, R.id.guest_seat_1).getText().toString()));
    }

    /** Job L5: the seat setting screen (registered, started on its own) sends the new seat count on back. */
    @Test
    public void seatSettingSendsTheNewSeatCountOnBack() throws Exception {
        LiveMainActivity room = openRoom();
        // Built without an intent. The frame it sends is expected to carry room 123456, the room
        // openRoom just entered.
        com.zenmelin.oao.module.game.live.ui.LivePositionSettingActivity settings =
                Robolectric.buildActivity(com.zenmelin.oao.module.game.live.ui.LivePositionSettingActivity.class).setup().get();
        int sent = server.socket().frames(6209).size();
        // The second radio button offers four seats.
        assertEquals("4个位置", ((android.widget.RadioButton) settings.findViewById(R.id.rb_position_2)).getText().toString());
        ((android.widget.RadioButton) settings.findViewById(R.id.rb_position_2)).performClick();
        // Going back is what sends the setting; there is no separate confirm click.
        settings.onBackPressed();
        Screens.waitFor(() -> server.socket().frames(6209).size() > sent);
        Live.CSeatSetting setting = Live.CSeatSetting.parseFrom(server.socket().frames(6209).get(sent).body);
        assertEquals("123456", setting.getRoomNo());
        // Choosing the four-seat option sends 4 as the seat count.
        assertEquals(4, setting.getNum());
        Screens.waitFor(settings::isFinishing);
        // the room's answer shows four guest seats
        Screens.waitFor(() -> room.findViewById(R.id.guest_seat_4).getVisibility() == android.view.View.VISIBLE);
        // With the count at four, seat 4 is visible and seat 5 is hidden.
        assertEquals(android.view.View.GONE, room.findViewById(R.id.guest_seat_5).getVisibility());
    }
}
