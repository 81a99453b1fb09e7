package app.live.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.game.live.LiveMainActivity;
import com.zenmelin.oao.module.game.live.ui.voice.SongListActivity;
import com.zenmelin.oao.module.game.live.ui.voice.SongListFragment;
import com.zenmelin.oao.module.index.HomeActivity;
import com.zenmelin.oao.module.payment.PostRedPocketActivity;
import com.zenmelin.wolf.common.protocol.Defined;
import com.zenmelin.wolf.common.protocol.Live;
import com.zenmelin.wolf.common.protocol.Room;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.gift.dialog.StarshipGiftDetailDialog;
import payment.RedPocketType;
import standin.StandInServer;
import ui.bottomselection.SelectionDialog;

/** Jobs L11, L15-L17: the room menu (the menus EffectCatalog loads, shown by MenuUpdateConsumer) and the panels its entries open. */
@RunWith(RobolectricTestRunner.class)
public class MenuUpdateConsumerTest {
    private final StandInServer server = Screens.server();

    @Before
    public void logIn() throws Exception {
        Screens.logIn("13800000001");
    }

    @After
    public void logOut() throws Exception {
        System.clearProperty("oao.picker.dir");
        Screens.endTest();
    }

    /** A live room of the given type where this user (20000001) holds the anchor seat. */
    private static LiveMainActivity room(Defined.GameType type) throws Exception {
        HomeActivity home = Screens.enterLiveRoom(Live.SRoomInfo.newBuilder().setGameType(type)
                .setRoom(Live.RoomBase.newBuilder().setRoomNo("123456").setLiveSubType(Defined.LiveSubType.LIVE_COMMON))
                .addAnchors(Defined.Position.newBuilder().setType(Defined.PositionType.POSITION_ANCHOR).setNum(1).setOpen(true)
                        .setUser(Defined.User.newBuilder().setUserId("20000001").setNickName("汤友一号"))).build());
        return Robolectric.buildActivity(LiveMainActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** Opens the room menu with the room's menu button; returns its grid. */
    private static GridView openMenu(LiveMainActivity room) throws Exception {
        Screens.click(room.findViewById(R.id.btnMenu));
        Screens.waitFor(() -> room.getLivePresenter().getSecondaryDialog() != null
                && room.getLivePresenter().getSecondaryDialog().getView() != null
                && ((GridView) room.getLivePresenter().getSecondaryDialog().getView().findViewById(R.id.gridView)).getChildCount() > 0);
        return room.getLivePresenter().getSecondaryDialog().getView().findViewById(R.id.gridView);
    }

    private static List<String> titles(GridView grid) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) out.add(((TextView) grid.getChildAt(i).findViewById(android.R.id.text1)).getText().toString());
        return out;
    }

    private static void pick(GridView grid, String title) throws Exception {
        int i = titles(grid).indexOf(title);
        grid.performItemClick(grid.getChildAt(i), i, i);
        Screens.waitFor(() -> true);
    }

    @Test
    public void menuListsItsEntriesAndRedPacketRainOpensTheRainPacketScreen() throws Exception {
        LiveMainActivity room = room(Defined.GameType.LIVE);
        GridView grid = openMenu(room);
        assertTrue(room.getLivePresenter().getSecondaryDialog() instanceof SelectionDialog);
        // the rocket shows in weddings only (release build); the seated anchor sees the rest
        assertEquals(List.of("开启点歌", "红包雨", "图片", "真心话"), titles(grid));

        pick(grid, "红包雨");
        Intent started = shadowOf(room).getNextStartedActivity();
        assertEquals(PostRedPocketActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(RedPocketType.RED_POCKET_RAIN, started.getSerializableExtra("EXTRA_TYPE"));
    }

    @Test
    public void truthOrDareAsksToOpenTheGameWhoseOpeningShowsTheDice() throws Exception {
        LiveMainActivity room = room(Defined.GameType.LIVE);
        int sent = server.socket().frames(4054).size();
        pick(openMenu(room), "真心话");
        Screens.waitFor(() -> server.socket().frames(4054).size() > sent);
        Room.CTrueWordOp op = Room.CTrueWordOp.parseFrom(server.socket().frames(4054).get(sent).body);
        assertEquals("123456", op.getRoomNo());
        assertEquals(Room.TrueWordOpType.OPEN, op.getOpType());

        // the room's answer opens it: the dice show
        Screens.waitFor(() -> room.getMiraRioManager().getPanel() != null && room.getMiraRioManager().getPanel().getDialog().isShowing());
    }

    /** 图片 sends a photo picked from the gallery to the room; the room's answer shows it in the chat. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aPhotoFromTheGalleryShowsInTheRoomsChat() throws Exception {
        Screens.redGallery("a.png");
        LiveMainActivity room = room(Defined.GameType.LIVE);
        pick(openMenu(room), "图片");
        RecyclerView list = ((app.livechat.VoiceLiveMessageFragment) room.getSupportFragmentManager().findFragmentByTag("chat")).getMessageList();
        Screens.waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                android.widget.ImageView image = list.getChildAt(i).findViewById(R.id.image);
                if (image != null && image.getDrawable() instanceof android.graphics.drawable.BitmapDrawable) return true;
            }
            return false;
        });
        Screens.show("room chat photo", Screens.decor(room), new java.io.File("target/screens/a21-room-chat-photo.png"));
    }

    /**
     * 开启点歌 turns the room's song mode on; songs picked in the song list are queued in the room, each once: the seated
     * anchor's console counts two (the room screen handles the room's answers, not SongManager as well).
     */
    @Test
    public void songModeQueuesTheSongsPickedInTheSongList() throws Exception {
        LiveMainActivity room = room(Defined.GameType.LIVE);
        pick(openMenu(room), "开启点歌");
        Screens.waitFor(() -> room.findViewById(R.id.btn_ktv).getVisibility() == View.VISIBLE);
        SongListActivity songs = Robolectric.buildActivity(SongListActivity.class, new Intent(room, SongListActivity.class)).setup().visible().get();
        SongListFragment shared = Screens.fragment(songs.getSupportFragmentManager(), SongListFragment.class, f -> f.getArguments().getInt("type") == 0);
        RecyclerView list = shared.getView().findViewById(R.id.recyclerView);
        Screens.waitFor(() -> list.getChildCount() >= 2);
        Screens.click(list.getChildAt(0).findViewById(R.id.btn_add));
        // the second song is picked once the first shows queued in the room's console (the two answers may come back
        // in either order), and a moment later (the list's taps are throttled for 350 ms)
        Screens.waitFor(() -> {
            androidx.fragment.app.Fragment console = room.getSupportFragmentManager().findFragmentByTag("music_console");
            return console != null && console.getView() != null
                    && "已点歌曲(1)".contentEquals(((TextView) console.getView().findViewById(R.id.titleView)).getText());
        });
        org.robolectric.shadows.ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
        Screens.click(list.getChildAt(1).findViewById(R.id.btn_add));
        // once the second song's answer is in, the queue holds the two songs
        Screens.waitFor(() -> SongManager.INSTANCE.getPlaylist().stream().anyMatch(item -> "夜曲".equals(item.song.name)));
        assertEquals("晴天", SongManager.INSTANCE.getPlaylist().get(0).song.name);
        TextView title = room.getSupportFragmentManager().findFragmentByTag("music_console").requireView().findViewById(R.id.titleView);
        assertEquals("已点歌曲(2)", title.getText().toString());
        assertEquals(2, SongManager.INSTANCE.getPlaylist().size());
    }

    /** Another seat tops the room's only queued song: it stays queued, ahead of the song picked next. */
    @Test
    public void toppingTheOnlyQueuedSongKeepsItQueued() throws Exception {
        room(Defined.GameType.LIVE);
        Live.SongItem first = Live.SongItem.newBuilder().setId(1).setSongId("s1").setSongName("晴天").setSourceId("20000002").build();
        Live.SongItem second = Live.SongItem.newBuilder().setId(2).setSongId("s2").setSongName("夜曲").setSourceId("20000002").build();
        server.socket().push(6228, 0, Live.SSongListManage.newBuilder().setRoomNo("123456").setOp(Live.SongListOp.SONG_ADD).setSong(first).build());
        server.socket().push(6228, 0, Live.SSongListManage.newBuilder().setRoomNo("123456").setOp(Live.SongListOp.SONG_TOP).setSong(first).build());
        server.socket().push(6228, 0, Live.SSongListManage.newBuilder().setRoomNo("123456").setOp(Live.SongListOp.SONG_ADD).setSong(second).build());
        Screens.waitFor(() -> SongManager.INSTANCE.getPlaylist().stream().anyMatch(item -> "夜曲".equals(item.song.name)));
        assertEquals(2, SongManager.INSTANCE.getPlaylist().size());
        assertEquals("晴天", SongManager.INSTANCE.getPlaylist().get(0).song.name);
    }

    @Test
    public void starshipEntryOfAWeddingWithStellarLevelOpensItsFuelDetail() throws Exception {
        // the rocket entry needs the room's stellar level (heat achievement) above zero
        server.setData("/v1/wedding/heatAchieve", com.google.gson.JsonParser.parseString("{\"stellar\": 2}"));
        LiveMainActivity room = room(Defined.GameType.WEDDING);
        Screens.waitFor(() -> LiveRoomManager.INSTANCE.getPageIndex() == 2);
        GridView grid = openMenu(room);
        assertTrue(titles(grid).contains("星际火箭"));

        pick(grid, "星际火箭");
        Screens.waitFor(() -> room.getSupportFragmentManager().findFragmentByTag("StarshipGiftDetailDialog") instanceof StarshipGiftDetailDialog);
        StarshipGiftDetailDialog detail = (StarshipGiftDetailDialog) room.getSupportFragmentManager().findFragmentByTag("StarshipGiftDetailDialog");
        assertTrue(detail.isDialogShowing());
        // its confirm has a size to tap, and closes the detail
        android.view.View confirm = detail.getView().findViewById(R.id.presentLayout);
        Screens.waitFor(() -> confirm.getHeight() > 0);
        Screens.click(confirm);
        Screens.waitFor(() -> !detail.isDialogShowing());
    }
}
