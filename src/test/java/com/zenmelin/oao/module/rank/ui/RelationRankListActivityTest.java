/*
 * Opens the relationship ranking with a plain intent and checks that it asks /v1/top/limit_top and
 * lists at least two couples, 汤友三号 among them. It also checks that its rules item opens the web
 * page for key csr.
 */
package com.zenmelin.oao.module.rank.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.basic.SimpleWebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** Job P20: the relationship ranking the church page opens lists the server's couples; its title bar opens the rules. */
@RunWith(RobolectricTestRunner.class)
public class RelationRankListActivityTest {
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
    public void listsTheCouplesOfTheRanking() throws Exception {
        // the plain intent the church page starts
        Intent open = new Intent(RuntimeEnvironment.getApplication(), RelationRankListActivity.class);
        RelationRankListActivity screen = Robolectric.buildActivity(RelationRankListActivity.class, open).setup().get();

        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Waits until the adapter exists and holds at least two rows.
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        assertNotNull(server.last("/v1/top/limit_top"));
        // The list is measured and laid out at a fixed 1080 x 1920 so RecyclerView binds child
        // views, whose texts are read next; without a layout pass it has no children.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        assertTrue(Screens.texts(list).toString(), Screens.texts(list).contains("汤友三号"));

        // the title bar's rules item opens the ranking's rules
        Screens.click(screen.getTitleBar().getEndLayout().getChildAt(0));
        Intent rules = shadowOf(screen).getNextStartedActivity();
        assertEquals(SimpleWebActivity.class.getName(), rules.getComponent().getClassName());
        // This board's rules key is fixed at csr, while the main board's key follows its tab.
        assertTrue(rules.getStringExtra("url"), rules.getStringExtra("url").endsWith("rule/rank/help?s=csr"));
    }
}
