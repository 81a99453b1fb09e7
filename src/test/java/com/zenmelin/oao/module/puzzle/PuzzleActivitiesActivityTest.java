package com.zenmelin.oao.module.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** Job G16: the puzzle-piece events, one tab each, and the rewards of the event the intent names. */
@RunWith(RobolectricTestRunner.class)
public class PuzzleActivitiesActivityTest {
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
    public void listsTheEventsAsTabsAndOpensTheOneTheExtraNames() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PuzzleActivitiesActivity.class)
                .putExtra("EXTRA_ID", "p2");
        PuzzleActivitiesActivity activity = Robolectric.buildActivity(PuzzleActivitiesActivity.class, intent).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        Screens.waitFor(() -> tabs.getTabCount() == 2);
        assertEquals("夏日拼图", tabs.getTabAt(1).getText().toString());
        assertEquals(1, tabs.getSelectedTabPosition());

        // the named event's page asks for its event and lists one exchange row per reward
        Screens.waitFor(() -> server.last("/v1/fragment/activity/p2") != null);
        ViewGroup rows = activity.findViewById(R.id.exchange_content_view);
        Screens.waitFor(() -> rows != null && rows.getChildCount() == 2);
        // the rows stack, each laid out with its texts on the page
        android.view.View second = rows.getChildAt(1);
        Screens.waitFor(() -> second.getWidth() > 0);
        assertTrue(second.findViewById(R.id.puzzle_count_view).getHeight() > 0);
        String texts = String.join("|", Screens.texts(Screens.decor(activity)));
        assertTrue(texts, texts.contains("活动时间：12.01-12.31"));
    }
}
