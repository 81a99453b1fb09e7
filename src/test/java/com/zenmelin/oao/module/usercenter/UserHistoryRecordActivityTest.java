package com.zenmelin.oao.module.usercenter;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zenmelin.oao.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** Job M33: the play-history entry of the mine tab lists the games played, with their players. */
@RunWith(RobolectricTestRunner.class)
public class UserHistoryRecordActivityTest {
    private final StandInServer server = Screens.server();

    @Before
    public void logIn() {
        Screens.logIn("13800000001");
        // Dropping the requests made during login means server.last below can only find calls made
        // by this screen.
        server.clearRequests();
    }

    @After
    public void logOut() throws Exception {
        Screens.endTest();
    }

    @Test
    public void playedGamesAreListedWithTheirPlayers() throws Exception {
        // as the mine tab opens it
        Intent open = new Intent(RuntimeEnvironment.getApplication(), UserHistoryRecordActivity.class);
        UserHistoryRecordActivity page = Robolectric.buildActivity(UserHistoryRecordActivity.class, open).setup().get();
        // The list fills asynchronously, so the test polls until one known title has been rendered
        // and only then reads the full text once.
        Screens.waitFor(() -> String.join("|", Screens.texts(Screens.decor(page))).contains("《雨夜来客》"));
        String shown = String.join("|", Screens.texts(Screens.decor(page)));
        assertTrue(shown, shown.contains("《消失的钥匙》") && shown.contains("汤友二号"));
        assertTrue(server.last("/v1/oaogame/history") != null);
    }
}
