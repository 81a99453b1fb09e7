/*
 * Checks that a clan invite link handed to LinkRouter before home exists is acted on once home
 * starts. The link with clanId "3001" goes in first, then home is built, and the activity home
 * starts must be GroupDetailActivity carrying that id.
 */
package app.link;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.family.GroupDetailActivity;
import com.zenmelin.oao.module.index.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import app.util2.LinkRouter;
import standin.StandInServer;

/** Job A10: a group invite link opens the group once the home screen has validated the session. */
@RunWith(RobolectricTestRunner.class)
public class ClanInviteHandlerTest {
    private final StandInServer server = Screens.server();

    @Before
    public void logIn() {
        // Logged in before each test, so home can start with a session.
        Screens.logIn("13800000001");
        server.clearRequests();
    }

    @After
    public void logOut() throws Exception {
        Screens.endTest();
    }

    @Test
    public void clanInviteLinkOpensTheGroup() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("clanId", "3001");
        // Delivered before Screens.home, so the router must hold the link until home handles it.
        LinkRouter.INSTANCE.getUmLinkListener().onLink("/clan/invite", params);
        HomeActivity home = Screens.home();
        Screens.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent group = shadowOf(home).getNextStartedActivity();
        // Compared by class name, because the intent carries a component, not an activity
        // instance.
        assertEquals(GroupDetailActivity.class.getName(), group.getComponent().getClassName());
        assertEquals("3001", group.getStringExtra("EXTRA_ID"));
    }
}
