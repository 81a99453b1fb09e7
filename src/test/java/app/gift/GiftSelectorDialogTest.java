/*
 * Checks two ways a post's gift sheet sends a gift, both read back from the POST to
 * /v1/social/gift. setUp logs in and waits for the gift metadata cache to hold gift 20001 before
 * clearing the request log, so the sheet has gifts to show and only the test's traffic is
 * recorded. The first test starts DynamicGiftActivity through its Launcher from a plain activity,
 * opens the sheet from the rank row's action button and taps Send. The second opens
 * DynamicDetailActivity for post 9001 and taps its gift count. Both expect gift 20001 with amount
 * 3.
 */
package app.gift;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.data.SimpleUser;
import com.zenmelin.oao.module.rank.ui.DynamicGiftActivity;
import com.zenmelin.oao.module.usercenter.ui.DynamicDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.avatar.MetaDataManager;
import standin.Recorded;
import standin.StandInServer;

/** Job L12: a post's gift sheet (GiftSelectorDialog) sends a gift to the post. */
@RunWith(RobolectricTestRunner.class)
public class GiftSelectorDialogTest {
    private final StandInServer server = Screens.server();

    @Before
    public void setUp() throws Exception {
        Screens.logIn("13800000001");
        // the gift metadata the launcher fetches at start
        MetaDataManager.INSTANCE.startFetch();
        Screens.waitFor(() -> MetaDataManager.INSTANCE.getCache().containsKey("20001"));
        server.clearRequests();
    }

    @After
    public void tearDown() throws Exception {
        Screens.endTest();
    }

    /**
     * Waits for a POST to the gift path, then returns the JSON body of the last such request in
     * the log.
     */
    private JsonObject sent() throws InterruptedException {
        Screens.waitFor(() -> server.requests().stream().anyMatch(r -> "POST".equals(r.method) && r.path.equals("/v1/social/gift")));
        Recorded post = null;  // the ranking reads GET /v1/social/gift/{postId} too
        // Scans the whole log so that the latest matching POST wins if several were sent.
        for (Recorded r : server.requests()) if ("POST".equals(r.method) && r.path.equals("/v1/social/gift")) post = r;
        return post.json().getAsJsonObject();
    }

    @Test
    public void sendFlowerSendsTheChosenGiftToThePost() throws Exception {
        // the post's gift ranking, opened as the post detail opens it
        AppCompatActivity detail = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The plain activity only acts as the starter; the intent it started is taken and built
        // into the ranking screen.
        DynamicGiftActivity.Launcher.start(detail, new SimpleUser("20000002", "汤友二号", "", 2), "p100");
        Intent started = shadowOf(detail).getNextStartedActivity();
        DynamicGiftActivity screen = Robolectric.buildActivity(DynamicGiftActivity.class, started).setup().get();
        // Waits until the action button in the user's own rank row is shown before tapping it.
        Screens.waitFor(() -> screen.findViewById(R.id.myRankView).findViewById(R.id.btnAction).isShown());

        Screens.click(screen.findViewById(R.id.myRankView).findViewById(R.id.btnAction));
        Screens.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("dynamic_gift_select_fragment") != null);
        Fragment sheet = screen.getSupportFragmentManager().findFragmentByTag("dynamic_gift_select_fragment");
        RecyclerView list = sheet.getView().findViewById(R.id.recyclerView);
        // Two gifts are expected in the list before Send is tapped.
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 2);

        // the first gift is preselected
        Screens.click(sheet.getView().findViewById(R.id.btnSend));
        JsonObject body = sent();
        assertEquals("p100", body.get("postId").getAsString());
        assertEquals("20001", body.get("giftId").getAsString());
        // Neither test picks an amount, so 3 is the amount the sheet sends when none is chosen.
        assertEquals(3, body.get("amount").getAsInt());
    }

    @Test
    public void postGiftCountSendsTheFirstGiftAtOnce() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DynamicDetailActivity.class)
                .putExtra("local", false).putExtra("postId", "9001");
        DynamicDetailActivity post = Robolectric.buildActivity(DynamicDetailActivity.class, open).setup().get();
        View giftNum = post.findViewById(R.id.giftNum);
        // Waits until the gift count has a click listener, since a tap before that would do
        // nothing.
        Screens.waitFor(() -> giftNum.hasOnClickListeners());

        // the gift count opens the sheet in immediate-send mode: no pick, no Send tap
        Screens.click(giftNum);
        JsonObject body = sent();
        assertEquals("9001", body.get("postId").getAsString());
        assertEquals("20001", body.get("giftId").getAsString());
        assertEquals(3, body.get("amount").getAsInt());
    }
}
