package app.live.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.zenmelin.oao.AppController;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.game.live.LiveMainActivity;
import com.zenmelin.oao.module.index.HomeActivity;
import com.zenmelin.wolf.common.protocol.Live;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** Job L9: the offered host seat is asked in a dialog; agreeing answers the offer. */
@RunWith(RobolectricTestRunner.class)
public class HostChangeDialogTest {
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
    public void hostOfferShowsTheDialogAndAgreeAnswersIt() throws Exception {
        HomeActivity home = Screens.enterLiveRoom("123456");
        LiveMainActivity room = Robolectric.buildActivity(LiveMainActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();

        // Cleared so that getLatestDialog can only return a dialog shown after the push, not one
        // left from entering the room.
        ShadowDialog.reset();
        // The end time is taken from the app's own clock, 10000 ahead, so the offer has not yet
        // run out when it arrives.
        long end = AppController.get().getSystemCurrentTime() + 10000;
        server.socket().push(6252, 0, Live.SChangeHost.newBuilder().setRoomNo("123456").setIsRequest(true).setEndTime(end).setEntryId(7).build());
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof HostChangeDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(dialog.getWindow().getDecorView()).contains("房主想把房主转交给你，是否接过房主？"));
        // Counted before the tap, so the answer is the frame at index sent and earlier 6251 frames
        // are skipped.
        int sent = server.socket().frames(6251).size();
        Screens.click(dialog.findViewById(R.id.alert_btn_ok));
        Screens.waitFor(() -> server.socket().frames(6251).size() > sent);
        Live.CChangeHost answer = Live.CChangeHost.parseFrom(server.socket().frames(6251).get(sent).body);
        assertEquals(7, answer.getEntryId());
        assertTrue(answer.getApproval());
        assertFalse(answer.getIsRequest());
        assertFalse(dialog.isShowing());
    }
}
