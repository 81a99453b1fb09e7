package com.zenmelin.oao.module.game.story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmelin.oao.R;

import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.rank.ui.StoryRankFragment;
import com.zenmelin.oao.module.rank.view.RankTopAvatarView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.base.FragmentListPagerAdapter;
import app.dialog5.StoryRankRuleDialog;
import standin.StandInServer;

/**
 * Job G20: the story like ranking (nothing starts it) shows the weekly ranking on its first page, its top three whole with
 * names and scores; its three tab labels read on their strip; its title bar explains it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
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
    public void firstPageLoadsTheWeeklyRankingIntoPodiumListAndOwnPlaceUnderReadableTabs() throws Exception {
        StoryRankActivity rank = Robolectric.buildActivity(StoryRankActivity.class).setup().get();
        // the first page asks for range 1 (weekly)
        Screens.waitFor(() -> server.last("/v1/oaoRank/scriptLike") != null);
        assertEquals("1", server.last("/v1/oaoRank/scriptLike").queryParam("range"));
        StoryRankFragment first = (StoryRankFragment) ((FragmentListPagerAdapter) rank.viewPager.getAdapter()).fragments.get(0);
        RecyclerView list = first.getView().findViewById(R.id.rank_list);
        // three of five on the podium, the other two in the list; the user unranked with 12 likes
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 2);
        String shown = String.join("|", Screens.texts(first.getView()));
        assertTrue(shown, shown.contains("未上榜") && shown.contains("12"));
        // the top three, each with its name and score within its place on the page
        RankTopAvatarView[] places = {first.firstRankView, first.secondRankView, first.thirdRankView};
        String[][] podium = {{"汤友二号", "500"}, {"汤友三号", "320"}, {"汤友四号", "210"}};
        for (int i = 0; i < 3; i++) {
            RankTopAvatarView place = places[i];
            String[] expected = podium[i];
            Screens.waitFor(() -> Screens.texts(place).containsAll(java.util.Arrays.asList(expected))
                    && within(place.getNickNameView(), place) && within(place.getScoreView(), place) && within(place, first.getView()));
        }
        // 周榜 selected, 月榜 and 总榜 not: each reads on the tab strip's ground
        for (String tab : new String[]{"周榜", "月榜", "总榜"}) {
            android.widget.TextView label = (android.widget.TextView) Screens.withText(rank.mMagicIndicator, tab);
            assertTrue(tab, Screens.contrast(label.getCurrentTextColor(), rank.mMagicIndicator.getBackground()) >= 4.5);
        }
        Screens.show("story rank", Screens.decor(rank), new File("target/screens/story-rank.png"));

        // the title bar's rules item explains the ranking
        Screens.click(rank.getTitleBar().getEndLayout().getChildAt(0));
        assertTrue(ShadowDialog.getLatestDialog() instanceof StoryRankRuleDialog);
    }

    /** Whether the view is laid out with a height, wholly inside the outer view. */
    private static boolean within(View view, View outer) {
        int[] at = new int[2], out = new int[2];
        view.getLocationInWindow(at);
        outer.getLocationInWindow(out);
        return view.isShown() && view.getHeight() > 0 && at[1] >= out[1] && at[1] + view.getHeight() <= out[1] + outer.getHeight();
    }
}
