package app.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.index.HomeActivity;
import com.zenmelin.oao.module.member.MemberActivity;
import com.zenmelin.wolf.common.protocol.Home;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** Job P11: the gateway's membership level change reaching home shows its notice, whose button opens the member area. */
@RunWith(RobolectricTestRunner.class)
public class MemberChangeDialogTest {
    private final StandInServer server = Screens.server();

    @Before
    public void logIn() {
        Screens.logIn("13800000001");
    }

    @After
    public void tearDown() throws Exception {
        Screens.endTest();
    }

    @Test
    public void levelUpPushShowsTheNoticeAndOpensTheMemberArea() throws Exception {
        HomeActivity home = Screens.home();
        server.clearRequests();
        server.socket().push(5118, 0, Home.SVipLevelChange.newBuilder().setOldLevel(2).setNewLevel(3).setChange(true).build());
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MemberChangeDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String text = String.join("|", Screens.texts(dialog.getWindow().getDecorView()));
        assertTrue(text, text.contains("恭喜你！升级至VIP3！"));
        // the cached membership is reloaded
        Screens.waitFor(() -> server.last("/v1/vip/user") != null);

        Screens.click(dialog.findViewById(R.id.alert_btn_ok));
        assertEquals(MemberActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
