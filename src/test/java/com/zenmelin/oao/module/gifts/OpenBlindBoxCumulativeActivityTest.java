/*
 * Robolectric tests drive OpenBlindBoxCumulativeActivity against the server object from Screens,
 * reading back the requests it records with last(path). The first test waits for the item metadata
 * cache and opens gift 20001. It checks the two reward rows and their texts, claims the reached
 * row and checks the claim's JSON body, then opens the rules page from the title bar. The second
 * test makes the server refuse the event request for 20004 and expects a toast carrying the
 * server's message and the activity to finish. setUp logs in and then clears recorded requests, so
 * last() only sees what each test itself triggers.
 */
package com.zenmelin.oao.module.gifts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.basic.SimpleWebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Job P22: the blind-box cumulative rewards of a gift, the claim of a reached row, its rules from the title bar, and a refused event. */
@RunWith(RobolectricTestRunner.class)
public class OpenBlindBoxCumulativeActivityTest {
    /**
     * One shared server instance; every request the app makes is recorded on it until
     * clearRequests().
     */
    private final StandInServer server = Screens.server();

    @Before
    public void setUp() {
        Screens.logIn("13800000001");
        // Cleared after login so that the login's own requests can never satisfy a later last()
        // check.
        server.clearRequests();
    }

    @After
    public void tearDown() throws Exception {
        Screens.endTest();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void listsTheRewardRowsAndClaimsTheReachedOne() throws Exception {
        // the item metas the launcher fetches at start
        app.avatar.MetaDataManager.INSTANCE.startFetch();
        // The activity is only built once the cache holds item 10003, so its rows are bound with
        // that metadata already present.
        Screens.waitFor(() -> app.avatar.MetaDataManager.INSTANCE.getCache().containsKey("10003"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenBlindBoxCumulativeActivity.class)
                .putExtra("EXTRA_ID", "20001");
        OpenBlindBoxCumulativeActivity activity = Robolectric.buildActivity(OpenBlindBoxCumulativeActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Rows attach after the load finishes, so the test polls until exactly two are laid out
        // rather than reading the list at once.
        Screens.waitFor(() -> list.getChildCount() == 2);
        assertEquals("送出盲盒礼物累计解锁奖励", ((TextView) activity.findViewById(R.id.descView)).getText().toString());
        // Row 0 is the reached tier, whose button offers 领取; row 1 is not reached and reads 未解锁.
        TextView reached = list.getChildAt(0).findViewById(R.id.button);
        assertEquals("领取", reached.getText().toString());
        assertEquals("未解锁", ((TextView) list.getChildAt(1).findViewById(R.id.button)).getText().toString());
        // the rewards read as they count: the frame's days, the card's 永久
        Screens.show("blind box rewards", Screens.decor(activity), new java.io.File("target/screens/p22-blind-box.png"));
        // Each row's texts are joined with "|" so the patterns below can anchor on text
        // boundaries.
        String first = String.join("|", Screens.texts(list.getChildAt(0))), second = String.join("|", Screens.texts(list.getChildAt(1)));
        // Java's \W matches any non-ASCII-word character, including "|", so "图标|星光头像框|7天" matches
        // as well as "星光头像框 7天". The name and the duration may therefore sit in the same text or
        // in separate texts.
        assertTrue(first, first.matches(".*\\|星光头像框\\W+7天(\\|.*)?"));
        assertTrue(second, second.matches(".*\\|深海卡片\\W+永久(\\|.*)?"));

        Screens.click(reached);
        // The claim is sent in the background, so the test waits until the fetch request has been
        // recorded.
        Screens.waitFor(() -> server.last("/v1/giftBlind/fetch") != null);
        JsonObject body = server.last("/v1/giftBlind/fetch").json().getAsJsonObject();
        // actId and fetchId are the ids of the event and the claimed row as the server serves them
        // for gift 20001.
        assertEquals(7, body.get("actId").getAsInt());
        assertEquals(71, body.get("fetchId").getAsInt());
        // The button is looked up again on each poll because the row can be rebound after the
        // claim.
        Screens.waitFor(() -> "已领取".equals(((TextView) list.getChildAt(0).findViewById(R.id.button)).getText().toString()));

        // the event's rule link shows the title bar's rules item, which opens it
        View rules = activity.getTitleBar().getEndLayout().getChildAt(0);
        assertEquals(View.VISIBLE, rules.getVisibility());
        Screens.click(rules);
        // getNextStartedActivity only returns the intent the click started; no web page is
        // actually launched.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(SimpleWebActivity.class.getName(), page.getComponent().getClassName());
        // Only the path's suffix is checked, so the host of the rules URL does not matter.
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").endsWith("/static/rule.html"));
    }

    @Test
    public void anEventTheServerRefusesToastsAndCloses() throws Exception {
        // The failure is set before the activity is built, so its very first load of event 20004
        // gets a 500 carrying this message.
        server.setFailure("/v1/giftBlind/act/20004", 500, "活动已结束");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenBlindBoxCumulativeActivity.class)
                .putExtra("EXTRA_ID", "20004");
        OpenBlindBoxCumulativeActivity activity = Robolectric.buildActivity(OpenBlindBoxCumulativeActivity.class, intent).setup().get();
        // Finishing is the activity's reaction to the refused load.
        Screens.waitFor(activity::isFinishing);
        // The toast has its own layout, so its text is read from the R.id.message view inside it.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.message);
        assertEquals("活动已结束", toast.getText().toString());
    }
}
