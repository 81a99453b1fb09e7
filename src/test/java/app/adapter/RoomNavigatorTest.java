package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenmelin.oao.AppController;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.http.body.GetAuthCodeBody;
import com.zenmelin.oao.manager.AgoraLiveManager;
import com.zenmelin.oao.module.index.HomeActivity;
import com.zenmelin.oao.util.SocketConnector;
import com.zenmelin.oao.module.game.live.LiveMainActivity;
import com.zenmelin.oao.module.game.story.game.ScriptMainActivity;
import com.zenmelin.wolf.common.communication.netty.NettyClient;
import com.zenmelin.wolf.common.protocol.Broadcast;
import com.zenmelin.wolf.common.protocol.Home;
import com.zenmelin.wolf.common.protocol.Defined;
import com.zenmelin.wolf.common.protocol.Live;
import com.zenmelin.wolf.common.protocol.Oao;
import com.zenmelin.wolf.common.protocol.ParseRegistryMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.account2.LoginRepository;
import app.live.room.LiveRoomManager;
import app.net.ApiClient;
import app.story.RoomManager;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/** Job L3: joining a room from home by room number, with a password, and by quick match. */
@RunWith(RobolectricTestRunner.class)
public class RoomNavigatorTest {
    private final StandInServer server = Screens.server();

    @Before
    public void logIn() throws Exception {
        AgoraLiveManager.getInstance().reset(true); // no room left from an earlier test in this JVM
        String phone = "13800000001";
        ApiClient.getApiService().getAuthCode(new GetAuthCodeBody("103", phone)).blockingFirst();
        new LoginRepository().startPhoneLogin(phone, server.smsCode()).blockingFirst();
        int logins = server.socket().frames(ParseRegistryMap.CVALIDATE_LOGIN).size();
        SocketConnector.connectHomeServer(AppController.getContext());
        Screens.waitFor(() -> server.socket().frames(ParseRegistryMap.CVALIDATE_LOGIN).size() > logins && NettyClient.getInstance().authenticated);
        server.clearRequests();
    }

    /** Home's sign-in dialog loads its icons through Glide: the next test's app start needs the tag flag reset. */
    @After
    public void logOut() throws Exception {
        Screens.endTest();
    }

    /** The home screen as created after login: it attaches the room session (entry handler). */
    private HomeActivity home() throws Exception {
        int logins = server.socket().frames(ParseRegistryMap.CVALIDATE_LOGIN).size();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).create().get();
        // the home start connects the gateway again
        Screens.waitFor(() -> server.socket().frames(ParseRegistryMap.CVALIDATE_LOGIN).size() > logins && NettyClient.getInstance().authenticated);
        return activity;
    }

    /** Types text into the shown input dialog (home's own notices may show over it) and presses its OK button. */
    private void submit(String text) throws Exception {
        Screens.waitFor(() -> inputDialog() != null);
        Dialog dialog = inputDialog();
        ShadowDialog.reset();
        ((EditText) dialog.findViewById(R.id.alert_input_view)).setText(text);
        dialog.findViewById(R.id.alert_btn_ok).performClick();
    }

    private static Dialog switchDialog() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing()
                && Screens.texts(d.getWindow().getDecorView()).contains("确定退出当前房间并进入相应的房间内？")).findFirst().orElse(null);
    }

    private static Dialog inputDialog() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(R.id.alert_input_view) != null).findFirst().orElse(null);
    }

    @Test
    public void searchByRoomNumberConnectsToTheRoomServerAndOpensTheRoom() throws Exception {
        HomeActivity activity = home();
        int logins = server.socket().frames(ParseRegistryMap.CVALIDATE_LOGIN).size();
        RoomJoinFunction.INSTANCE.invoke(8, "123456");
        Screens.waitFor(() -> server.last("/v1/rooms/searchRoom") != null);
        assertEquals("123456", server.last("/v1/rooms/searchRoom").json().getAsJsonObject().get("roomNo").getAsString());

        Screens.waitFor(() -> server.socket().frames(ParseRegistryMap.CVALIDATE_LOGIN).size() > logins && NettyClient.getInstance().authenticated);
        assertEquals("127.0.0.1", activity.getSharedPreferences("socket_config", 0).getString("game_host", null));
        // the room server sends the searched room's info (voice_rooms.json) once the app signs in there
        Screens.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LiveMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("夜聊派对", LiveRoomManager.INSTANCE.getRoomInfo().getRoom().getName());
    }

    @Test
    public void anUnknownRoomNumberIsRefusedAndTheAppStaysOnTheGateway() throws Exception {
        HomeActivity activity = home();
        RoomJoinFunction.INSTANCE.invoke(0, "999999");
        Screens.waitFor(() -> ShadowToast.getLatestToast() != null && "房间不存在".equals(
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString()));
        assertNull(shadowOf(activity).peekNextStartedActivity());
        assertTrue(SocketConnector.getHomeMode());
    }

    /** Leaving a searched story room: the room answers the leave, which takes the app back to the gateway (the next create needs it). */
    @Test
    public void aSearchedStoryRoomLeftTakesTheAppBackToTheGateway() throws Exception {
        HomeActivity activity = home();
        RoomJoinFunction.INSTANCE.invoke(0, "100001");
        Screens.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        ScriptMainActivity room = Robolectric.buildActivity(ScriptMainActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("雨夜来客", RoomManager.INSTANCE.getRoomInfo().getStatusInfo().getScript().getTitle());
        assertFalse(SocketConnector.getHomeMode());
        room.onBackPressed();
        Screens.waitFor(() -> room.isFinishing() && SocketConnector.getHomeMode() && NettyClient.getInstance().authenticated);
    }

    @Test
    public void lockedRoomAsksForThePasswordAndSearchesAgainWithIt() throws Exception {
        server.setFailure("/v1/rooms/searchRoom", 541, "房间已加密");
        home();
        RoomJoinFunction.INSTANCE.invoke(8, "654321");
        Screens.waitFor(() -> server.last("/v1/rooms/searchRoom") != null);
        server.clearRequests();
        submit("8888");
        Screens.waitFor(() -> server.last("/v1/rooms/searchRoom") != null);
        JsonObject body = server.last("/v1/rooms/searchRoom").json().getAsJsonObject();
        assertEquals("654321", body.get("roomNo").getAsString());
        assertEquals("8888", body.get("pwd").getAsString());
    }

    @Test
    public void quickMatchAsksTheServerForARoomOfTheGameAndMedia() throws Exception {
        HomeActivity activity = home();
        RoomNavigator.INSTANCE.quickMatch(Defined.GameType.OAO, Defined.MediaType.MEDIA_TXT, null, Oao.OaoSubType.OAO_SUB_TYPE_COMMON);
        Screens.waitFor(() -> server.last("/v1/rooms/matchRoom") != null);
        JsonObject body = server.last("/v1/rooms/matchRoom").json().getAsJsonObject();
        assertEquals(Defined.GameType.OAO_VALUE, body.get("gameType").getAsInt());
        assertEquals(Defined.MediaType.MEDIA_TXT_VALUE, body.get("mediaType").getAsInt());
        // the matched room (a text story room the stand-in keeps) opens
        Screens.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(ScriptMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Defined.MediaType.MEDIA_TXT, RoomManager.INSTANCE.getRoomInfo().getMediaType());
    }

    /**
     * In a voice room, a gift broadcast's 去看看 for another room, once confirmed, leaves this room (its leave is answered,
     * which closes the screen and takes the app back to the gateway) and then enters the other room.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aLinkToAnotherRoomLeavesThisRoomAndEntersThatOne() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        HomeActivity home = home();
        RoomJoinFunction.INSTANCE.invoke(8, "123456");
        Screens.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        LiveMainActivity room = Robolectric.buildActivity(LiveMainActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Screens.waitFor(() -> AgoraLiveManager.getInstance().channelInfo != null); // the room's voice channel
        ViewGroup content = room.findViewById(android.R.id.content);
        // the notice scrolls by for seconds: animation frames run on the looper's clock (not all at once, as an
        // unpaused Choreographer runs them here), so 去看看 is pressed while the notice is shown, as a finger would;
        // then as before, so the next room is laid out at once
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        List<View> look = new ArrayList<>();
        content.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override public void onChildViewAdded(View parent, View child) {
                if (child.findViewWithTag("btn-look-look") != null) look.add(child.findViewWithTag("btn-look-look"));
            }
            @Override public void onChildViewRemoved(View parent, View child) { }
        });
        server.socket().push(5110, 0, Home.SBroadcast.newBuilder().setType(Defined.BroadcastType.GIVE_GIFT)
                .setGiveGift(Broadcast.GiveGift.newBuilder().setRevRange(0).setGiftId("1").setAmount(520)
                        .setRoomNo("234567").setGameType(Defined.GameType.LIVE)
                        .setGiver(Defined.PlayerBrief.newBuilder().setUserId("20000002").setNickName("汤友二号"))
                        .setReceiver(Defined.PlayerBrief.newBuilder().setUserId("20000003").setNickName("汤友三号"))).build());
        Screens.waitFor(() -> !look.isEmpty());
        Screens.click(look.get(0));
        org.robolectric.shadows.ShadowChoreographer.setPaused(false);
        // the room asks before it leaves (home's own notices may show under it)
        Screens.waitFor(() -> switchDialog() != null);
        server.clearRequests();
        Screens.click(switchDialog().findViewById(R.id.alert_btn_ok));

        Screens.waitFor(() -> room.isFinishing() && shadowOf(home).peekNextStartedActivity() != null);
        assertEquals("234567", server.last("/v1/rooms/searchRoom").json().getAsJsonObject().get("roomNo").getAsString());
        LiveMainActivity next = Robolectric.buildActivity(LiveMainActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Screens.waitFor(() -> Screens.texts(Screens.decor(next)).contains("唱歌房"));
        Screens.show("switched room", Screens.decor(next), new File("target/screens/switched-room.png"));
        // the leave was the user's own: no 你已被踢出房间
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream()
                .anyMatch(t -> t.getView() != null && Screens.texts(t.getView()).contains("你已被踢出房间")));
    }
}
