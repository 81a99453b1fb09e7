package com.zenmelin.oao.module.game.story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.rank.ui.StoryRankFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** Job G20: the story like ranking (nothing starts it) shows the weekly ranking on its first page. */
@RunWith(RobolectricTestRunner.class)
public class StoryRankActivityTest {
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

    @Test
    public void firstPageShowsTheWeeklyRankingPodiumAndList() throws Exception {
        StoryRankActivity rank = Robolectric.buildActivity(StoryRankActivity.class).setup().get();
        Screens.waitFor(() -> Screens.texts(Screens.decor(rank)).contains("汤友五号"));
        // the first page asks for range 1 (weekly)
        assertEquals("1", server.last("/v1/oaoRank/scriptLike").queryParam("range"));
        Fragment first = rank.getSupportFragmentManager().getFragments().get(0);
        String shown = String.join("|", Screens.texts(first.getView()));
        // podium sorted by rank, the rest in the list, and the user's own place unranked
        assertTrue(shown, shown.contains("汤友二号") && shown.contains("汤友四号") && shown.contains("汤友六号") && shown.contains("未上榜"));
    }
}
