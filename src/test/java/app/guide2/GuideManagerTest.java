package app.guide2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zenmelin.oao.Screens;
import com.zenmelin.oao.manager.StartGameManager;
import com.zenmelin.oao.module.index.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dialog.DialogQueue;
import standin.StandInServer;

/** Job A23: guides on home: the match guide asked from the server, queued when not done, its stages and the mode selector it ends on. */
@RunWith(RobolectricTestRunner.class)
public class GuideManagerTest {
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
    public void homeAsksWhetherTheMatchGuideIsDoneAndQueuesItWhenNot() throws Exception {
        // no system notice ahead of it in the home's dialog queue
        server.set("/oao/banner_notice", com.google.gson.JsonParser.parseString("{\"notices\": [], \"banners\": []}"));
        // device uptime at home start is far past BaseFragment's 300 ms refresh throttle
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        HomeActivity home = Screens.home();
        Screens.waitFor(() -> server.last("/v1/oaoGuide/guideMatch") != null);
        // not done: the two-stage match guide is queued and shown over the home content
        Screens.waitFor(() -> DialogQueue.INSTANCE.getCurrent() != null && DialogQueue.INSTANCE.getCurrent().getView() instanceof GuideStep
                && DialogQueue.INSTANCE.getCurrent().getView().isShowing());
        GuideStep step = (GuideStep) DialogQueue.INSTANCE.getCurrent().getView();
        assertTrue(step.getParent().getId() == com.zenmelin.oao.R.id.homeContent);
        // the first stage covers the home content with its words; a tap on it leads to the second
        Screens.waitFor(() -> step.getGuideView().getChildAt(0).getHeight() > 0);
        assertTrue(step.getGuideView().getHeight() == step.getParent().getHeight() && step.getParent().getHeight() > home.getWindow().getDecorView().getHeight() / 2);
        assertTrue(Screens.texts(step.getGuideView()).toString(), Screens.texts(step.getGuideView()).contains("积分赛上线啦，点击继续"));
        Screens.click(step.getGuideView().getChildAt(0));
        Screens.waitFor(() -> step.getGuideView1().getParent() == step.getParent());
        // the second stage points at the match entry, shown once home has the match lock state; its
        // action, on the screen, opens the mode selector
        assertTrue(step.getTargetView().isShown());
        View next = step.getGuideView1().findViewById(com.zenmelin.oao.R.id.actionView);
        Screens.waitFor(() -> next.getWidth() > 0);
        int[] at = new int[2];
        next.getLocationOnScreen(at);
        assertTrue(at[0] >= 0 && at[0] + next.getWidth() <= home.getWindow().getDecorView().getWidth());
        Screens.click(next);
        Screens.waitFor(() -> StartGameManager.INSTANCE.getSelectorRef() != null && StartGameManager.INSTANCE.getSelectorRef().get() != null
                && StartGameManager.INSTANCE.getSelectorRef().get().getParent() != null);
        assertEquals("GET", server.last("/v1/oaoGuide/host").method);
    }
}
