package square;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** Job G18: the square tab of home, its feed of all posts and the followed-users feed. */
@RunWith(RobolectricTestRunner.class)
public class SquareFragmentTest {
    private final StandInServer server = Screens.server();

    @Before
    public void logIn() throws Exception {
        Screens.logIn("13800000001");
    }

    @After
    public void logOut() throws Exception {
        Screens.endTest();
    }

    /** The posts the feed list shown under the labels holds (none before its adapter exists). */
    private static java.util.List<?> posts(Fragment list) {
        DynamicListFragment feed = (DynamicListFragment) list;
        return feed == null || feed.adapter == null ? java.util.Collections.emptyList() : feed.adapter.getData();
    }

    @Test
    public void squareTabListsTheFeedAndTheFollowedLabelAsksItsFeed() throws Exception {
        SquareFragment square = Screens.tab(2);
        SquareDynamicFragment feeds = (SquareDynamicFragment) square.getPagerAdapter().getItem(0);
        Screens.waitFor(() -> posts(feeds.getCurrentFragment()).size() == 2);
        assertEquals("9101", ((com.zenmelin.oao.http.result.PersonalDynamicResponse) posts(feeds.getCurrentFragment()).get(0)).postId);
        assertEquals(null, server.last("/v1/social/following"));

        RecyclerView labels = feeds.getView().findViewById(R.id.dynamic_label_list);
        Screens.click(labels.getChildAt(2));
        Fragment followed = feeds.getCurrentFragment();
        Screens.waitFor(() -> server.last("/v1/social/following") != null
                && posts(followed).size() == 2);
    }
}
