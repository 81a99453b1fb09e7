package com.zenmelin.oao.module.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.zenmelin.oao.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.dialog5.HelpPromptDialog;
import standin.Recorded;
import standin.StandInServer;

/** Job M33: the played-scripts entry of the mine tab lists the solved scripts, whose rows open them (G2); its title bar explains the lists. */
@RunWith(RobolectricTestRunner.class)
public class UserHistorySoupListActivityTest {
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
    public void solvedScriptsAreListed() throws Exception {
        // as the mine tab opens it, with no new-script badges
        AppCompatActivity mine = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The three false flags go with the no-badges case named above; start only records an
        // intent on the host, which the next line takes back.
        UserHistorySoupListActivity.Companion.start(mine, false, false, false);
        Intent open = shadowOf(mine).getNextStartedActivity();
        UserHistorySoupListActivity page = Robolectric.buildActivity(UserHistorySoupListActivity.class, open).setup().get();
        Screens.waitFor(() -> String.join("|", Screens.texts(Screens.decor(page))).contains("他一进门就把灯关了"));
        assertTrue(String.join("|", Screens.texts(Screens.decor(page))).contains("门却打不开"));
        Recorded request = server.last("/v1/footprint");
        // The list is requested with discovered=true, which means the screen asks for the solved
        // scripts.
        assertEquals("true", request.queryParam("discovered"));

        // a row opens its story
        UserHistorySoupListFragment list = Screens.fragment(page.getSupportFragmentManager(), UserHistorySoupListFragment.class);
        // Child 0 is the first row that has been laid out; clicking it records a start intent on
        // the page, which is replayed to build the detail.
        Screens.click(list.recyclerView.getChildAt(0));
        com.zenmelin.oao.module.game.story.ScriptDetailActivity story = Robolectric.buildActivity(
                com.zenmelin.oao.module.game.story.ScriptDetailActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        Screens.waitFor(() -> String.join("|", Screens.texts(Screens.decor(story))).contains("他是逃犯，怕窗外的人认出他。"));

        // the title bar's help item explains the lists
        Screens.click(page.getTitleBar().getEndLayout().getChildAt(0));
        // getLatestDialog returns the most recently created dialog, so this checks that the help
        // item, not some earlier dialog, opened a HelpPromptDialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof HelpPromptDialog);
        assertTrue(((HelpPromptDialog) ShadowDialog.getLatestDialog()).getContentText().contains("未解密汤"));
    }
}
