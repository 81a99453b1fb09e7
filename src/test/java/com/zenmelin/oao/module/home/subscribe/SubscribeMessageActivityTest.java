package com.zenmelin.oao.module.home.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zenmelin.oao.Screens;
import com.zenmelin.oao.manager.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
    public void tearDown() {
        UserSession.getInstance().clear();
    }

    @Test
    public void opensWithTheSwitchOnAndListsTheScripts() throws Exception {
        // the intent the conversation tab's subscription entry starts
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubscribeMessageActivity.class);
        SubscribeMessageActivity activity = Robolectric.buildActivity(SubscribeMessageActivity.class, intent).setup().get();
        Screens.waitFor(() -> activity.getListFragment().adapter != null && activity.getListFragment().adapter.getData().size() == 2);
        assertEquals("3", server.last("/v1/setting/push").queryParam("type"));
        assertTrue(activity.getSettingsFragment().getInitialChecked());
        String texts = String.join("|", Screens.texts(Screens.decor(activity)));
        assertTrue(texts, texts.contains("汤面：深夜的灯塔") && texts.contains("汤面：消失的船长"));
    }
}
