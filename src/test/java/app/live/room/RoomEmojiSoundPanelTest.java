/*
 * Tests the live room's emoji panel and sound-effect panel, with the logged-in user in the anchor
 * seat. room() enters the room and builds LiveMainActivity from the intent that home started.
 * grid() polls the presenter's dialog until its GridView has children, and titles() reads each
 * child's text1. The emoji test taps a grid cell and decodes the 4006 frame it sends. The sound
 * test feeds two effects straight into SoundEffectDialogConsumer and checks the grid, the tap and
 * the toast that follows.
 */
package app.live.room;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.game.live.LiveMainActivity;
import com.zenmelin.oao.module.game.live.data.SelectionSoundEffects;
import com.zenmelin.oao.module.index.HomeActivity;
import com.zenmelin.wolf.common.protocol.Defined;
import com.zenmelin.wolf.common.protocol.Live;
import com.zenmelin.wolf.common.protocol.Room;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import io.reactivex.rxjava3.core.Observable;
import standin.StandInServer;

/** Job L6: the room's emoji button and panel (EffectCatalog's emoji, shown by EmojiPanelConsumer) and sound-effect panel (SoundEffectDialogConsumer). */
@RunWith(RobolectricTestRunner.class)
public class RoomEmojiSoundPanelTest {
    private final StandInServer server = Screens.server();

    @Before
    public void logIn() throws Exception {
        // Clears requests recorded by earlier tests before this test logs in.
        server.clearRequests();
        Screens.logIn("13800000001");
    }

    @After
    public void logOut() throws Exception {
        Screens.endTest();
    }

    /** A live room where this user (20000001) holds the anchor seat. */
    private static LiveMainActivity room() throws Exception {
        HomeActivity home = Screens.enterLiveRoom(Live.SRoomInfo.newBuilder().setGameType(Defined.GameType.LIVE)
                .setRoom(Live.RoomBase.newBuilder().setRoomNo("123456").setLiveSubType(Defined.LiveSubType.LIVE_COMMON))
                .addAnchors(Defined.Position.newBuilder().setType(Defined.PositionType.POSITION_ANCHOR).setNum(1).setOpen(true)
                        .setUser(Defined.User.newBuilder().setUserId("20000001").setNickName("汤友一号"))).build());
        // The home screen only starts the room, so the activity is built from its next started
        // intent.
        return Robolectric.buildActivity(LiveMainActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /**
     * The supplier is read again on each poll because the presenter's dialog, its view or its grid
     * children may not exist yet.
     */
    private static GridView grid(Supplier<DialogFragment> dialog) throws Exception {
        Screens.waitFor(() -> dialog.get() != null && dialog.get().getView() != null
                && ((GridView) dialog.get().getView().findViewById(R.id.gridView)).getChildCount() > 0);
        return dialog.get().getView().findViewById(R.id.gridView);
    }

    /**
     * Only laid-out children are read, so the list holds just the cells the grid has created so
     * far.
     */
    private static List<String> titles(GridView grid) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) out.add(((TextView) grid.getChildAt(i).findViewById(android.R.id.text1)).getText().toString());
        return out;
    }

    @Test
    public void emojiButtonOpensThePanelWhoseTapSendsTheEmojiToTheRoom() throws Exception {
        LiveMainActivity room = room();
        BaseLiveRoomPresenter p = room.getLivePresenter();
        Screens.click(room.findViewById(R.id.btnEmoji));
        GridView grid = grid(p::getEmojiDialog);
        assertEquals("表情", ((TextView) p.getEmojiDialog().getView().findViewById(R.id.titleView)).getText().toString());
        assertEquals(Arrays.asList("便便", "骰子", "鼓掌"), titles(grid));

        // The 4006 frame count is taken before the tap, so the frame at index sent is the one this
        // tap produced.
        int sent = server.socket().frames(4006).size();
        // Position 1 is the dice (the titles are 便便, 骰子, 鼓掌), so the message carries
        // live_emoji_dice with a random maximum of 6.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Screens.waitFor(() -> server.socket().frames(4006).size() > sent);
        Room.CRoomMessage msg = Room.CRoomMessage.parseFrom(server.socket().frames(4006).get(sent).body);
        assertEquals(Room.RoomMessageType.EMOJI, msg.getType());
        assertEquals("live_emoji_dice", msg.getText());
        assertEquals(6, msg.getRandomMax());
        assertEquals("123456", msg.getRoomNo());
        // A successful tap also dismisses the panel.
        Screens.waitFor(() -> !p.getEmojiDialog().isAdded());
    }

    @Test
    public void soundEffectPanelListsTheEffectsAndATapFromTheSeatTellsTheMicIsOff() throws Exception {
        LiveMainActivity room = room();
        BaseLiveRoomPresenter p = room.getLivePresenter();
        // Two effects are parsed with Gson from JSON in the SelectionSoundEffects shape: id,
        // title, extension and a list of names.
        SelectionSoundEffects[] effects = new Gson().fromJson("[{\"id\":\"laugh\",\"title\":\"大笑\",\"ext\":\"mp3\",\"names\":[\"sound_laugh\"]},"
                + "{\"id\":\"clap\",\"title\":\"掌声\",\"ext\":\"mp3\",\"names\":[\"sound_clap\"]}]", SelectionSoundEffects[].class);
        // Observable.just emits the list once, and the consumer opens the panel on presenter p,
        // where getSoundEffectDialog finds it.
        Observable.just(new ArrayList<>(Arrays.asList(effects))).subscribe(new SoundEffectDialogConsumer<>(p));
        GridView grid = grid(p::getSoundEffectDialog);
        assertEquals("音效", ((TextView) p.getSoundEffectDialog().getView().findViewById(R.id.titleView)).getText().toString());
        assertEquals(Arrays.asList("大笑", "掌声"), titles(grid));
        // The sound panel is laid out in 3 columns.
        assertEquals(3, grid.getNumColumns());

        // Taps the first effect, 大笑.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Screens.waitFor(() -> !p.getSoundEffectDialog().isAdded());
        // the seated anchor's effect plays with the microphone off, which the room tells
        assertEquals("麦克风已关闭", ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.text1)).getText().toString());
    }
}
