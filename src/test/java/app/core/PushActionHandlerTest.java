/*
 * Checks that a tapped push carrying a URL takes two hops: PushActionHandler.openUrl first starts
 * LauncherActivity from the application, then the home screen reached after it starts
 * SimpleWebActivity with the push's url and title as extras. The request log is cleared after
 * login, so only the test's own traffic is recorded.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.umeng.message.entity.UMessage;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.basic.SimpleWebActivity;
import com.zenmelin.oao.module.index.HomeActivity;
import com.zenmelin.oao.module.splash.LauncherActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import standin.StandInServer;

/** Job A10: a tapped push and a deep link, handled by the home screen they lead to. */
@RunWith(RobolectricTestRunner.class)
public class PushActionHandlerTest {
    private final StandInServer server = Screens.server();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() {
        Screens.logIn("13800000001");
        server.clearRequests();
    }

    @After
    public void logOut() throws Exception {
        Screens.endTest();
    }

    @Test
    public void pushWithUrlStartsTheAppAndHomeOpensThePage() throws Exception {
        UMessage msg = new UMessage();
        msg.title = "活动";
        msg.url = server.baseUrl() + "/activity.html";
        // Fields the test does not route by are set to empty values instead of left null, so the
        // URL is the only target the message carries.
        msg.activity = "";
        msg.custom = "";
        msg.extra = new HashMap<>();
        new PushActionHandler().openUrl(app, msg);
        // getNextStartedActivity removes the intent it returns, so the launcher start is used up
        // here; the web page start is then read from the home activity's own shadow.
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), launch.getComponent().getClassName());

        HomeActivity home = Screens.home();
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(SimpleWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(msg.url, page.getStringExtra("url"));
        assertEquals("活动", page.getStringExtra("title"));
    }
}
