package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.game.story.SettingsActivity;
import com.zenmelin.oao.module.index.HomeActivity;
import com.zenmelin.oao.module.main.FeedbackActivity;
import com.zenmelin.wolf.common.communication.netty.NettyClient;
import com.zenmelin.wolf.common.protocol.ParseRegistryMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** Jobs A16, A19: the mine tab of the home screen opens the settings and the feedback screens. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    private final StandInServer server = Screens.server();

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
    public void mineTabOpensSettingsAndFeedback() throws Exception {
        int logins = server.socket().frames(ParseRegistryMap.CVALIDATE_LOGIN).size();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // the home start connects the gateway again
        Screens.waitFor(() -> server.socket().frames(ParseRegistryMap.CVALIDATE_LOGIN).size() > logins && NettyClient.getInstance().authenticated);
        home.switchTab(4, -1);
        Screens.waitFor(() -> home.findViewById(R.id.settingView) != null);

        home.findViewById(R.id.settingView).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        Thread.sleep(150); // the entries share one click throttle of 100 ms of wall-clock time
        home.findViewById(R.id.feedbackView).performClick();
        assertEquals(FeedbackActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
