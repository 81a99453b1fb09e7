/*
 * Tests the square tab of home: Screens.tab(2) gives the SquareFragment, whose pager item 0 is a
 * SquareDynamicFragment that shows one DynamicListFragment feed per label. The first test checks
 * that the default feed holds two posts, the first with id 9101, and that the following feed is
 * requested only after its label is tapped. The second opens a post's detail once from the row and
 * once from its comment button, then switches to the discover page. posts() gives an empty list
 * until a feed's adapter exists, so the waits can poll it before the feed is built.
 */
package square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.http.result.PersonalDynamicResponse;
import com.zenmelin.oao.module.usercenter.ui.DynamicDetailActivity;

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
        // A null fragment passes the cast and is then caught by the null check below.
        DynamicListFragment feed = (DynamicListFragment) list;
        return feed == null || feed.adapter == null ? java.util.Collections.emptyList() : feed.adapter.getData();
    }

    @Test
    public void squareTabListsTheFeedAndTheFollowedLabelAsksItsFeed() throws Exception {
        SquareFragment square = Screens.tab(2);
        SquareDynamicFragment feeds = (SquareDynamicFragment) square.getPagerAdapter().getItem(0);
        Screens.waitFor(() -> posts(feeds.getCurrentFragment()).size() == 2);
        assertEquals("9101", ((com.zenmelin.oao.http.result.PersonalDynamicResponse) posts(feeds.getCurrentFragment()).get(0)).postId);
        // Before any label is tapped, no request for the following feed has been recorded.
        assertEquals(null, server.last("/v1/social/following"));

        RecyclerView labels = feeds.getView().findViewById(R.id.dynamic_label_list);
        // Label child 2 is the followed-users label; the current fragment is read after the click,
        // so it is the feed that label shows.
        Screens.click(labels.getChildAt(2));
        Fragment followed = feeds.getCurrentFragment();
        // Both the following request and that feed's two posts must appear before the test ends.
        Screens.waitFor(() -> server.last("/v1/social/following") != null
                && posts(followed).size() == 2);
    }

    /** Jobs G18 and M18: a post of the feed opens its detail (its comment button with the input shown); the discover page asks for users. */
    @Test
    public void feedPostOpensItsDetailAndTheDiscoverPageListsUsers() throws Exception {
        SquareFragment square = Screens.tab(2);
        SquareDynamicFragment feeds = (SquareDynamicFragment) square.getPagerAdapter().getItem(0);
        Screens.waitFor(() -> posts(feeds.getCurrentFragment()).size() == 2);
        RecyclerView list = ((DynamicListFragment) feeds.getCurrentFragment()).recyclerView;
        // Measuring and laying out the list at 1080 by 1920 creates its rows; before layout,
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // The activity is taken before the click so the started intents can be read from its
        // shadow.
        android.app.Activity home = square.requireActivity();
        Screens.click(row);
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(DynamicDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail receives the post as the Serializable extra dynamic, the same post 9101 that
        // heads the feed.
        assertEquals("9101", ((PersonalDynamicResponse) detail.getSerializableExtra("dynamic")).postId);
        // A row tap must pass showInput false, and the default true makes a missing extra fail;
        // the comment button below must pass true, checked with default false.
        assertFalse(detail.getBooleanExtra("showInput", true));
        Screens.click(row.findViewById(R.id.discuss));
        assertTrue(shadowOf(home).getNextStartedActivity().getBooleanExtra("showInput", false));

        // The discover page is shown to have opened by its request for /v1/find/newer_v2.
        square.onValue(1); // the discover page
        Screens.waitFor(() -> server.last("/v1/find/newer_v2") != null);
    }
}
