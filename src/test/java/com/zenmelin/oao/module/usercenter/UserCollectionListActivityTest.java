/*
 * Follows a story from being collected on its detail page to the mine tab's collection list, and
 * from there to a tip. The story detail is launched through ScriptDetailActivity.start2 from the
 * launcher home. Each started intent is taken from a shadow and built into the next activity.
 * Screenshots go under target/screens. Setup removes any collect of story 701 by the logged-in
 * user first, so the list shows only what this test collected.
 */
package com.zenmelin.oao.module.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmelin.oao.R;

import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.game.story.ScriptDetailActivity;
import com.zenmelin.oao.module.index.HomeActivity;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Recorded;
import standin.StandInServer;

/** Job M33 / G2: a story collected on its detail is listed in the mine tab's 我的收藏, whose row opens it to be tipped. */
@RunWith(RobolectricTestRunner.class)
public class UserCollectionListActivityTest {
    private final StandInServer server = Screens.server();

    @Before
    public void logIn() {
        Screens.logIn("13800000001");
        server.clearRequests();
        server.store().remove("scriptCollects", "701:20000001"); // no collect yet (the stand-in outlives each test)
    }

    @After
    public void logOut() throws Exception {
        Screens.endTest();
    }

    /**
     * Joins every text under the activity's decor view with a bar, so contains checks and failure
     * messages see the whole screen.
     */
    private static String shown(android.app.Activity a) {
        return String.join("|", Screens.texts(Screens.decor(a)));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void collectedStoryIsListedAndTippedFromThere() throws Exception {
        HomeActivity home = Screens.launcherHome();
        // a story's detail, as the story list opens it: 收藏
        ScriptDetailActivity.Companion.start2(home, 4, "701", true, 0, false);
        ScriptDetailActivity story = Robolectric.buildActivity(ScriptDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The title shows only after the story detail has loaded, so the collect click waits for
        // it.
        Screens.waitFor(() -> shown(story).contains("雨夜来客"));
        Screens.click(story.findViewById(R.id.collectionView));
        // The collect request must be recorded before the collection list is read.
        Screens.waitFor(() -> server.last("/v1/oaoCollect") != null);

        // mine tab, 我的收藏
        Screens.click(((ViewGroup) home.findViewById(android.R.id.tabs)).getChildAt(4));
        // The view is checked for presence and visibility, since the mine tab's content attaches
        // after the click.
        Screens.waitFor(() -> home.findViewById(R.id.collectionView) != null && home.findViewById(R.id.collectionView).isShown());
        Screens.click(home.findViewById(R.id.collectionView));
        UserCollectionListActivity page = Robolectric.buildActivity(UserCollectionListActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Screens.waitFor(() -> shown(page).contains("雨夜来客"));
        assertFalse(shown(page), shown(page).contains("消失的钥匙")); // not collected
        // Screenshot of the list, written under target/screens.
        Screens.show("collections", Screens.decor(page), new File("target/screens/collections.png"));

        // its row opens it; 打赏 sends the sheet's gift to the author
        RecyclerView rows = Screens.fragment(page.getSupportFragmentManager(), UserCollectionListFragment.class).recyclerView;
        Screens.click(rows.getChildAt(0));
        ScriptDetailActivity detail = Robolectric.buildActivity(ScriptDetailActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        Screens.waitFor(() -> shown(detail).contains("他一进门就把灯关了"));
        Screens.click(detail.findViewById(R.id.btn_reward));
        // The sheet fragment is matched by its tag, and only once its text contains 海龟币, that is,
        // after its content has loaded.
        androidx.fragment.app.Fragment tip = Screens.fragment(detail.getSupportFragmentManager(), androidx.fragment.app.Fragment.class,
                f -> "reward_script_user".equals(f.getTag()) && String.join("|", Screens.texts(f.getView())).contains("海龟币"));
        Screens.show("tip", tip.requireView().getRootView(), new File("target/screens/collection_tip.png"));
        Screens.click(tip.getView().findViewById(R.id.btn_reward));
        Screens.waitFor(() -> server.requests().stream().anyMatch(r -> "POST".equals(r.method) && r.path.equals("/v1/gift")));
        // The first gift POST is read back, and its JSON toUid must be the author's id, 20000002.
        Recorded sent = server.requests().stream().filter(r -> "POST".equals(r.method) && r.path.equals("/v1/gift")).findFirst().get();
        assertEquals("20000002", sent.json().getAsJsonObject().get("toUid").getAsString());
    }
}
