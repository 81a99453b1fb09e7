package com.zenmelin.oao.module.home.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.zenmelin.oao.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.Recorded;
import standin.StandInServer;

/** Job A24: subscription messages: the notice switch is read and the followed users' scripts listed. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeMessageActivityTest {
    private final StandInServer server = Screens.server();

    @Before
    public void setUp() {
        Screens.logIn("13800000001");
        server.clearRequests();
    }

    @After
    public void tearDown() throws Exception {
        Screens.endTest();
    }

    private SubscribeMessageActivity open() throws Exception {
        // the intent the conversation tab's subscription entry starts
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubscribeMessageActivity.class);
        SubscribeMessageActivity activity = Robolectric.buildActivity(SubscribeMessageActivity.class, intent).setup().get();
        Screens.waitFor(() -> activity.getListFragment().adapter != null && activity.getListFragment().adapter.getData().size() == 2);
        return activity;
    }

    /** Clicks once past the app's click throttles (they count SystemClock time). */
    private static void click(View view) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        view.performClick();
    }

    @Test
    public void listsTheScriptsAndSwitchingNoticesOffEmptiesTheList() throws Exception {
        SubscribeMessageActivity activity = open();
        assertEquals("3", server.last("/v1/setting/push").queryParam("type"));
        assertTrue(activity.getSettingsFragment().getInitialChecked());
        String texts = String.join("|", Screens.texts(Screens.decor(activity)));
        assertTrue(texts, texts.contains("汤面：深夜的灯塔") && texts.contains("汤面：消失的船长"));

        // switching notices off in settings sends it on leaving settings and empties the list
        click(activity.titleBar.getEndLayout().getChildAt(0));   // the settings button
        assertEquals(1, activity.getPage());
        activity.getSettingsFragment().getSwitchView().performClick();
        activity.onBackPressed();   // leaving settings sends the change
        Screens.waitFor(() -> "POST".equals(server.last("/v1/setting/push").method));
        Recorded post = server.last("/v1/setting/push");
        assertTrue(post.body, post.body.contains("open=false") && post.body.contains("type=3"));
        Screens.waitFor(() -> activity.getListFragment().adapter.getData().isEmpty());
        assertEquals(0, activity.getPage());
    }
}
