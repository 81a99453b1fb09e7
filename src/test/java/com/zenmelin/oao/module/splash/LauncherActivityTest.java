/*
 * Starts LauncherActivity under a chosen server config and checks what the consent screen leads
 * to: agreeing stores the flag, fetches server.json and adds the login fragment, while disagreeing
 * stores false and starts BasicModeActivity. The maintenance and forced-update configs each end in
 * a dialog. The last test enters through Screens.launcherHome, opens a story room from home's room
 * list, leaves it, then opens a voice room through the room search. setUp selects the normal
 * config and clears recorded requests before each test.
 */
package com.zenmelin.oao.module.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.manager.ProfileStorageUtil;
import com.zenmelin.oao.module.basicmode.BasicModeActivity;
import com.zenmelin.oao.module.game.live.LiveMainActivity;
import com.zenmelin.oao.module.game.story.game.ScriptMainActivity;
import com.zenmelin.oao.module.index.HomeActivity;
import com.zenmelin.oao.util.SocketConnector;
import com.zenmelin.wolf.common.communication.netty.NettyClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;
import app.adapter.HomeFragment;
import app.story.RoomListFragment;
import app.tab.MainTab;

import standin.StandInServer;

/** Jobs A1-A4: the start behind consent, the server-config gate and the login-method screen. */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {
    private final StandInServer server = Screens.server();

    @Before
    public void setUp() {
        // Each test starts from the normal config; the dialog test switches it before launching.
        server.useServerConfig("normal");
        server.clearRequests();
    }

    @After
    public void tearDown() throws Exception {
        Screens.endTest();
    }

    private LauncherActivity launch() throws Exception {
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Screens.waitFor(() -> true);
        return activity;
    }

    @Test
    public void firstStartAsksConsentThenAgreeFetchesConfigAndShowsLoginMethods() throws Exception {
        LauncherActivity activity = launch();
        List<String> texts = Screens.texts(Screens.decor(activity));
        assertTrue(String.join("|", texts), String.join("", texts).contains("《隐私政策》"));
        // The path is matched as the app requests it, with the double slash; assertNull shows that
        // the fetch waits for consent.
        assertNull("no config before consent", server.last("/app//android/server.json"));

        activity.findViewById(R.id.btn_agree).performClick();
        Screens.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("login") != null);
        // The default false means this passes only if agreeing wrote true.
        assertTrue(ProfileStorageUtil.prefsSecond.getBoolean("agree_app_protocol", false));
        assertNotNull(server.last("/app//android/server.json"));
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("login") instanceof LoginMethodFragment);
    }

    @Test
    public void disagreeOpensBasicMode() throws Exception {
        LauncherActivity activity = launch();
        activity.findViewById(R.id.btn_disagree).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BasicModeActivity.class.getName(), started.getComponent().getClassName());
        // The default here is true, so this passes only if disagreeing wrote false.
        assertTrue(!ProfileStorageUtil.prefsSecond.getBoolean("agree_app_protocol", true));
    }

    @Test
    public void maintenanceShowsItsNoticeAndForcedUpdateItsDialog() throws Exception {
        server.useServerConfig("maintenance");
        launch().findViewById(R.id.btn_agree).performClick();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog notice = ShadowDialog.getLatestDialog();
        String noticeText = String.join("|", Screens.texts(notice.getWindow().getDecorView()));
        // The maintenance notice is recognised by its button label, 知道了.
        assertTrue(noticeText, noticeText.contains("知道了"));

        server.useServerConfig("force_update");
        // Clearing the recorded dialogs ensures getLatestDialog can only return one shown by the
        // second launch.
        ShadowDialog.reset();
        // No agree click here: the second launch depends on the consent the first one stored still
        // being set.
        launch();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Started from the launcher (consent, then home as the launcher opens it for a signed-in phone), a room
     * list row opens its story room; once it is left, a searched voice room opens.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void fromTheLauncherARoomOpensAndAfterLeavingItAnotherOne() throws Exception {
        HomeActivity home = Screens.launcherHome();

        // the first row of home's room list (雨夜来客, room 100001)
        HomeFragment tab = (HomeFragment) home.getSupportFragmentManager().findFragmentByTag(MainTab.Companion.tagFor(1));
        // Home's tab is looked up by MainTab's tag for position 1, and the pager's first page must
        // be a RoomListFragment holding both rooms before any row is touched.
        Screens.waitFor(() -> tab.pagerAdapter != null && tab.pagerAdapter.getItem(0) instanceof RoomListFragment
                && ((RoomListFragment) tab.pagerAdapter.getItem(0)).adapter.getData().size() == 2);
        RoomListFragment list = (RoomListFragment) tab.pagerAdapter.getItem(0);
        RecyclerView rows = list.recyclerView;
        // Adapter position getHeaderLayoutCount is the first data row after any headers; its
        // holder exists only after the list has a height and has been laid out.
        Screens.waitFor(() -> rows.getHeight() > 0 && rows.findViewHolderForAdapterPosition(list.adapter.getHeaderLayoutCount()) != null);
        Screens.click(rows.findViewHolderForAdapterPosition(list.adapter.getHeaderLayoutCount()).itemView);
        Screens.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        // The row's click is only recorded, so the story room is built from the intent it started,
        // and its texts must show the room's title.
        ScriptMainActivity story = Robolectric.buildActivity(ScriptMainActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Screens.waitFor(() -> String.join("|", Screens.texts(Screens.decor(story))).contains("雨夜来客"));
        Screens.show("story room", Screens.decor(story), new File("target/screens/story-room.png"));

        // leaving it takes the app back to the gateway; home's room search then opens room 123456
        story.onBackPressed();
        // Leaving is complete when the story activity is finishing, SocketConnector reports home
        // mode and NettyClient is authenticated again; only then does the search start.
        Screens.waitFor(() -> story.isFinishing() && SocketConnector.getHomeMode() && NettyClient.getInstance().authenticated);
        // The search for room 123456 yields a LiveMainActivity, whose texts must include the voice
        // room's title.
        LiveMainActivity voice = Screens.searchRoom(home, "123456", LiveMainActivity.class);
        Screens.waitFor(() -> String.join("|", Screens.texts(Screens.decor(voice))).contains("夜聊派对"));
        Screens.show("voice room", Screens.decor(voice), new File("target/screens/voice-room.png"));
    }
}
