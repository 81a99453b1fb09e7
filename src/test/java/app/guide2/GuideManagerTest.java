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
        DialogQueue.INSTANCE.getQueue().clear(); // as a new process has them: the queue, the match conditions
        StartGameManager.INSTANCE.getConditions().setConditions(null);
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

    /** Job A23: the start guide (type 0) greets me by my nickname and asks whether I have played before. */
    @Test
    public void startGuideAsksWhetherIPlayedBefore() throws Exception {
        androidx.appcompat.app.AppCompatActivity host = org.robolectric.Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        NewUserGuideDialog guide = new NewUserGuideDialog(host, 0);
        guide.show();
        Screens.waitFor(guide::isShowing);
        String text = ((android.widget.TextView) guide.getWindow().getDecorView().findViewById(com.zenmelin.oao.R.id.text)).getText().toString();
        assertTrue(text, text.startsWith("HI，汤友一号之前是否玩过海龟汤（是又不是）游戏呢？"));
    }

    /** Closes home's two notices, which its dialog queue shows first, with Back. */
    private static void closeNotices() throws InterruptedException {
        for (int i = 0; i < 2; i++) {
            Screens.waitFor(() -> DialogQueue.INSTANCE.getCurrent() != null && DialogQueue.INSTANCE.getCurrent().getView() instanceof app.dialog5.AppNoticeDialog
                    && DialogQueue.INSTANCE.getCurrent().getView().isShowing());
            ((app.dialog5.AppNoticeDialog) DialogQueue.INSTANCE.getCurrent().getView()).onBackPressed();
        }
    }

    /** Job A23: the match guide, finished from the launcher, is not shown again after signing out and in. */
    @Test
    public void finishedMatchGuideIsNotShownAgain() throws Exception {
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        HomeActivity home = Screens.launcherHome("13800000003");
        closeNotices();
        Screens.waitFor(() -> DialogQueue.INSTANCE.getCurrent() != null && DialogQueue.INSTANCE.getCurrent().getView() instanceof GuideStep
                && DialogQueue.INSTANCE.getCurrent().getView().isShowing());
        GuideStep step = (GuideStep) DialogQueue.INSTANCE.getCurrent().getView();
        Screens.waitFor(() -> step.getGuideView().getChildAt(0).getHeight() > 0);
        Screens.click(step.getGuideView().getChildAt(0));
        Screens.waitFor(() -> step.getGuideView1().getParent() == step.getParent());
        View next = step.getGuideView1().findViewById(com.zenmelin.oao.R.id.actionView);
        Screens.waitFor(() -> next.getWidth() > 0);
        Screens.click(next);
        // the third stage, on the mode selector it opens, ends the guide
        Screens.waitFor(() -> StartGameManager.INSTANCE.getSelectorRef() != null && StartGameManager.INSTANCE.getSelectorRef().get() != null
                && StartGameManager.INSTANCE.getSelectorRef().get().getContentLayout().findViewById(com.zenmelin.oao.R.id.actionView) != null);
        View last = StartGameManager.INSTANCE.getSelectorRef().get().getContentLayout().findViewById(com.zenmelin.oao.R.id.actionView);
        Screens.waitFor(() -> last.getWidth() > 0);
        Screens.click(last);
        Screens.waitFor(() -> server.last("/v1/oaoGuide/guideMatch") != null && "PUT".equals(server.last("/v1/oaoGuide/guideMatch").method));

        // the selector closed; 我的, 设置, 退出登录, then signed in again from the launcher
        Screens.click(StartGameManager.INSTANCE.getSelectorRef().get().findViewById(com.zenmelin.oao.R.id.closeView));
        Screens.waitFor(() -> StartGameManager.INSTANCE.getSelectorRef().get() == null || StartGameManager.INSTANCE.getSelectorRef().get().getParent() == null);
        Screens.tap(Screens.withText(Screens.decor(home), "我的"));
        Screens.waitFor(() -> home.findViewById(com.zenmelin.oao.R.id.settingView) != null && home.findViewById(com.zenmelin.oao.R.id.settingView).isShown());
        Screens.click(home.findViewById(com.zenmelin.oao.R.id.settingView));
        com.zenmelin.oao.module.game.story.SettingsActivity settings = org.robolectric.Robolectric.buildActivity(
                com.zenmelin.oao.module.game.story.SettingsActivity.class, org.robolectric.Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        Screens.click(settings.findViewById(com.zenmelin.oao.R.id.logoutView));
        Screens.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        Screens.click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.zenmelin.oao.R.id.alert_btn_ok));
        Screens.waitFor(() -> android.text.TextUtils.isEmpty(com.zenmelin.oao.manager.UserSession.getInstance().getToken()));
        server.clearRequests();
        DialogQueue.INSTANCE.getQueue().clear(); // the app started again: a new process's queue (the shown guide's task stays queued)
        com.zenmelin.oao.manager.NoticeManager.instance = null; // and notice manager, whose 3 s fetch throttle would skip home's fetch
        Screens.logIn("13800000003");
        com.zenmelin.oao.module.splash.LauncherActivity launcher = org.robolectric.Robolectric.buildActivity(com.zenmelin.oao.module.splash.LauncherActivity.class).setup().get();
        Screens.waitFor(() -> org.robolectric.Shadows.shadowOf(launcher).peekNextStartedActivity() != null); // consented before: home
        org.robolectric.Robolectric.buildActivity(HomeActivity.class, org.robolectric.Shadows.shadowOf(launcher).getNextStartedActivity()).setup();
        closeNotices();
        Screens.waitFor(() -> server.last("/v1/oaoGuide/guideMatch") != null);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(DialogQueue.INSTANCE.getCurrent() == null || !(DialogQueue.INSTANCE.getCurrent().getView() instanceof GuideStep));
    }
}
