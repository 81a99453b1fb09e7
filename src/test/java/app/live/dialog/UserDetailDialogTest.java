package app.live.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.game.live.LiveMainActivity;
import com.zenmelin.oao.module.index.HomeActivity;
import com.zenmelin.wolf.common.protocol.Defined;
import com.zenmelin.wolf.common.protocol.Live;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** Job L7: a tap on a seated user opens their card, filled from their profile. */
@RunWith(RobolectricTestRunner.class)
public class UserDetailDialogTest {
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
    public void seatTapShowsTheSeatedUsersCard() throws Exception {
        // This id must match the one findSeatOf looks up and the one in the profile request path.
        Defined.User other = Defined.User.newBuilder().setUserId("20000002").setNickName("汤友二号").build();
        HomeActivity home = Screens.enterLiveRoom(Live.SRoomInfo.newBuilder()
                .setRoom(Live.RoomBase.newBuilder().setRoomNo("123456").setName("派对").setLiveSubType(Defined.LiveSubType.LIVE_COMMON))
                .setGameType(Defined.GameType.LIVE).setLiveId("live-1").setChannelId("chan-1")
                .addSeats(Defined.Position.newBuilder().setType(Defined.PositionType.POSITION_SEAT).setNum(1).setOpen(true).setUser(other))
                .build());
        Intent started = shadowOf(home).getNextStartedActivity();
        LiveMainActivity room = Robolectric.buildActivity(LiveMainActivity.class, started).setup().get();
        // The seat view exists only once the room info has been applied; tapping before then would
        // find null.
        Screens.waitFor(() -> room.getLivePresenter().getSeatLayout().findSeatOf("20000002") != null);

        // Cleared so that the dialog awaited next is the card opened by this tap.
        ShadowDialog.reset();
        // the tap lands on the seat's avatar image
        android.view.View seat = (android.view.View) room.getLivePresenter().getSeatLayout().findSeatOf("20000002");
        Screens.click(((com.zenmelin.oao.widget.UICircleAvatarView) seat.findViewById(R.id.live_avatar_view)).getAvatarView());
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog card = ShadowDialog.getLatestDialog();
        Screens.waitFor(() -> server.last("/v1/userOao/20000002") != null);
        Screens.waitFor(() -> "火星".contentEquals(((TextView) card.findViewById(R.id.locationView)).getText()));
        // The texts are joined with | and used as the assertion message, so a failure prints
        // everything the card showed.
        String texts = String.join("|", Screens.texts(card.getWindow().getDecorView()));
        assertTrue(texts, texts.contains("汤友二号"));
    }
}
