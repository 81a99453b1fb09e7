/*
 * Tests a wedding room at a 360×640dp size with native graphics, so real sizes and text layout are
 * measured. The room info holds two anchor seats, the groom (20000001) and the bride. The test
 * waits for the presenter to become a WeddingRoomPresenter and for the main views and the bride's
 * full name to be on screen. It then sends a WEDDING_READY status (6602) and waits on both the
 * presenter's private weddingStatus field and the visible ready button. A click must send a READY
 * action (6603) and change the button's text.
 */
package app.live.room;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.game.live.LiveMainActivity;
import com.zenmelin.oao.module.index.HomeActivity;
import com.zenmelin.oao.module.usercenter.view.NickNameView;
import com.zenmelin.wolf.common.protocol.Defined;
import com.zenmelin.wolf.common.protocol.Live;
import com.zenmelin.wolf.common.protocol.Wed;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** Job L20: a wedding room; the groom gets ready when the wedding asks for it. */
@RunWith(RobolectricTestRunner.class)
public class WeddingRoomPresenterTest {
    private final StandInServer server = Screens.server();

    @Before
    public void logIn() throws Exception {
        Screens.logIn("13800000001");
    }

    @After
    public void logOut() throws Exception {
        Screens.endTest();
    }

    /**
     * The seats, chat and input bar fit a 640dp screen (the hot meter's wave took its whole height); the couple's
     * names show whole under their avatars (48dp seats left them no height).
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void groomGetsReadyWhenTheWeddingIsReady() throws Exception {
        // The groom uses user id 20000001, the same id that the other room tests treat as the
        // logged-in user.
        Defined.User groom = Defined.User.newBuilder().setUserId("20000001").setNickName("新郎")
                .setUserStatus(Defined.LiveUserStatus.GROOM).build();
        // GameType WEDDING leads to the wedding presenter; seat 1 holds the groom and seat 2 the
        // bride.
        HomeActivity home = Screens.enterLiveRoom(Live.SRoomInfo.newBuilder().setGameType(Defined.GameType.WEDDING).setLiveId("live-1")
                .setRoom(Live.RoomBase.newBuilder().setRoomNo("123456").setName("婚礼"))
                .addAnchors(Defined.Position.newBuilder().setType(Defined.PositionType.POSITION_ANCHOR).setNum(1).setOpen(true).setUser(groom))
                .addAnchors(Defined.Position.newBuilder().setType(Defined.PositionType.POSITION_ANCHOR).setNum(2).setOpen(true)
                        .setUser(Defined.User.newBuilder().setUserId("20000002").setNickName("新娘小美").setUserStatus(Defined.LiveUserStatus.BRIDE)))
                .build());
        Intent started = shadowOf(home).getNextStartedActivity();
        LiveMainActivity room = Robolectric.buildActivity(LiveMainActivity.class, started).setup().get();
        // The presenter is chosen after the room info arrives, so its type is polled.
        Screens.waitFor(() -> room.getLivePresenter() instanceof WeddingRoomPresenter);
        // Waits until the seats, the chat and the input bar are all on screen together.
        Screens.waitOnScreen(room, R.id.seatLayout, R.id.chatLayout, R.id.inputView);
        NickNameView bride = room.findViewById(R.id.bride_seat).findViewById(R.id.live_name_view);
        // Requires a shown, measured view whose text is already the bride's name before its layout
        // is checked.
        Screens.waitFor(() -> bride.isShown() && bride.getHeight() > 0 && "新娘小美".contentEquals(bride.getNickText().getText()));
        assertEquals(0, bride.getNickText().getLayout().getEllipsisCount(0));

        server.socket().push(6602, 0, Wed.SWeddingStatusStart.newBuilder().setRoomNo("123456")
                .setWeddingStatus(Wed.WeddingStatus.WEDDING_READY).build());
        TextView ready = room.findViewById(R.id.btn_ready);
        // the button shows from the room's info on (not started yet, it refuses); pressed once the wedding is ready
        java.lang.reflect.Field stage = WeddingRoomPresenter.class.getDeclaredField("weddingStatus");
        stage.setAccessible(true);
        Object presenter = room.getLivePresenter();
        Screens.waitFor(() -> {
            try {
                return stage.get(presenter) == Wed.WeddingStatus.WEDDING_READY && ready.getVisibility() == View.VISIBLE;
            } catch (IllegalAccessException e) {
                // A failed reflective read becomes a test failure.
                throw new AssertionError(e);
            }
        });
        // Counts the 6603 frames before the click, so index sent is the action from this click.
        int sent = server.socket().frames(6603).size();
        Screens.click(ready);
        Screens.waitFor(() -> server.socket().frames(6603).size() > sent);
        Wed.CWeddingAction action = Wed.CWeddingAction.parseFrom(server.socket().frames(6603).get(sent).body);
        assertEquals(Wed.WeddingActionType.WEDDING_ACTION_READY, action.getActionType());
        assertEquals("123456", action.getRoomNo());
        // After the action is sent, the button reads 已准备.
        assertEquals("已准备", ready.getText().toString());
    }
}
