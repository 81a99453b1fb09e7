/*
 * Drives a post's gift flow through real screens against one shared server. The first test sends
 * roses from a post's detail and checks the detail's gift row, the coin balance and the post's
 * rank page, then opens another post's rank page. The second test sends gifts to a square post and
 * reads its counter after opening it again. Each test logs in, clears the recorded requests and
 * drops the seeded posts so gifts from an earlier test are gone. The names helper joins a view
 * tree's texts with "|" so that both members and order can be checked with one prefix.
 */
package com.zenmelin.oao.module.rank.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.data.SimpleUser;
import com.zenmelin.oao.module.usercenter.ui.DynamicDetailActivity;
import com.zenmelin.oao.module.usercenter.ui.DynamicDetailActivityTest;
import com.zenmelin.oao.module.usercenter.ui.UserDynamicListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

/** Job P20: the gift rank of a post, on its detail and its rank page, from the gifts sent to that post. */
@RunWith(RobolectricTestRunner.class)
public class DynamicGiftActivityTest {
    /**
     * One server object is shared by every test, so setUp resets the parts these tests read.
     */
    private final StandInServer server = Screens.server();

    @Before
    public void setUp() {
        Screens.logIn("13800000001");
        // Cleared so that server.last finds only requests made by the current test.
        server.clearRequests();
        server.store().remove("postsSeeded", "posts_list.json"); // the held posts and their gifts again (the stand-in outlives each test)
    }

    @After
    public void tearDown() throws Exception {
        Screens.endTest();
    }

    /**
     * Joins the texts under root with "|" in the order Screens.texts gives them; e.g. two senders
     * and the empty seat read "汤友二号|汤友五号|虚位以待", so a startsWith check pins both names and their
     * order.
     */
    private static String names(View root) {
        return String.join("|", Screens.texts(root));
    }

    /**
     * Reads the coin balance of user 20000001 from the bag the server stores once it has one, else
     * from store_bagpack.json, so the balance before any gift comes from that file.
     */
    private int coins() {
        JsonObject bag = server.store().get("bags", "20000001");
        return (bag != null ? bag : server.loadJson("store_bagpack.json").getAsJsonObject()).get("oaoCoin").getAsInt();
    }

    /**
     * Sends three roses from the own post's detail and follows them to the detail's row, the
     * balance, the post's rank page and a second post whose rank must stay empty.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void rosesSentToAPostRankTheirSenderThereOnly() throws Exception {
        UserDynamicListActivity list = DynamicDetailActivityTest.ownPosts();
        DynamicDetailActivity detail = DynamicDetailActivityTest.detail(list, DynamicDetailActivityTest.row(list, "周末谁来开一局"));
        // Before the gift, the row shows the two held senders followed by the empty seat.
        Screens.waitFor(() -> detail.giftLayout.isShown() && names(detail.giftListLayout).startsWith("汤友二号|汤友五号|虚位以待"));
        // The send below runs only after the meta cache holds entry 20001, so the fetch is started
        // and awaited first.
        app.avatar.MetaDataManager.INSTANCE.startFetch();
        Screens.waitFor(() -> app.avatar.MetaDataManager.INSTANCE.getCache().containsKey("20001"));
        int before = coins();

        // the gift count sends 玫瑰 x3 at once; the post's gift row ranks the sender third (a tie goes to the earlier)
        Screens.click(detail.findViewById(R.id.giftNum));
        // The own user 汤友一号 now sits third, after the two held senders and before the empty seat.
        Screens.waitFor(() -> names(detail.giftListLayout).startsWith("汤友二号|汤友五号|汤友一号|虚位以待"));
        // Three roses take 30 coins here, 10 each, so the balance falls by exactly 30.
        assertEquals(before - 30, coins());
        Screens.show("post gift row", Screens.decor(detail), new java.io.File("target/screens/post_gift_row_ranked.png"));

        // the row opens the post's rank page: the three senders, mine third
        Screens.click(detail.giftLayout);
        // Robolectric records started activities instead of launching them, so the rank page is
        // built from the intent the detail started.
        DynamicGiftActivity rank = Robolectric.buildActivity(DynamicGiftActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        RecyclerView rows = rank.findViewById(R.id.rankRecycleView);
        // Waits for the list data to hold exactly the three senders and for the own name to be
        // drawn, so the order check reads bound rows.
        Screens.waitFor(() -> ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size() == 3 && names(rows).contains("汤友一号"));
        String shown = names(rows);
        // The joined text must list 汤友二号, then 汤友五号, then 汤友一号, the same order the detail row
        // shows.
        assertTrue(shown, shown.indexOf("汤友二号") < shown.indexOf("汤友五号") && shown.indexOf("汤友五号") < shown.indexOf("汤友一号"));
        // The own-rank view's first text is the rank, so its joined text starts with "3|".
        assertTrue(names(rank.findViewById(R.id.myRankView)), names(rank.findViewById(R.id.myRankView)).startsWith("3|"));
        Screens.show("post gift rank", Screens.decor(rank), new java.io.File("target/screens/post_gift_rank.png"));

        // another post's rank has none of these gifts
        DynamicGiftActivity.Launcher.start(rank, new SimpleUser("20000002", "汤友二号", "", 2), "p100");
        DynamicGiftActivity other = Robolectric.buildActivity(DynamicGiftActivity.class, shadowOf(rank).getNextStartedActivity()).setup().get();
        // A post that got none of these gifts shows 未上榜 in the own-rank view.
        Screens.waitFor(() -> ((ViewGroup) other.findViewById(R.id.myRankView)).isShown() && names(other.findViewById(R.id.myRankView)).contains("未上榜"));
        assertTrue(((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) ((RecyclerView) other.findViewById(R.id.rankRecycleView)).getAdapter()).getData().isEmpty());
    }

    /** M18: from the launcher, 玫瑰 x3 sent to the square post 9101 are on its gift counter when it is opened again. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void squarePostShowsItsGiftsWhenOpenedAgain() throws Exception {
        // Starts from the launcher's home and opens the square post from there.
        com.zenmelin.oao.module.index.HomeActivity home = Screens.launcherHome();
        DynamicDetailActivity detail = DynamicDetailActivityTest.squarePost(home);
        Screens.waitFor(() -> detail.dataLoaded);
        app.avatar.MetaDataManager.INSTANCE.startFetch();
        Screens.waitFor(() -> app.avatar.MetaDataManager.INSTANCE.getCache().containsKey("20001"));
        Screens.click(detail.giftNumView);
        // Waits until the gift request has reached the server and the counter reads 3.
        Screens.waitFor(() -> server.last("/v1/social/gift") != null && "3".contentEquals(detail.giftNumView.getText()));
        // Finishing the detail drops its state, so the second detail must take the count from the
        // server.
        detail.finish();

        DynamicDetailActivity again = DynamicDetailActivityTest.squarePost(home);
        Screens.waitFor(() -> again.dataLoaded);
        // The reopened post reads 3 from its loaded data.
        assertEquals("3", again.giftNumView.getText().toString());
        Screens.show("square post's gifts opened again", Screens.decor(again), new java.io.File("target/screens/square_post_gifts_again.png"));
    }
}
