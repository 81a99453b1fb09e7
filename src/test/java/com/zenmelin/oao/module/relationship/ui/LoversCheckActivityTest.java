/*
 * Opens the nest check-in screen for nest n1 and waits for its two streak rewards. It then claims
 * the first reward and checks the claim request, the unchanged second reward, the dialog shown and
 * the help link. The screen is built straight from an intent with the nestId extra, and both
 * requests checked carry that id.
 */
package com.zenmelin.oao.module.relationship.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.basic.SimpleWebActivity;
import com.zenmelin.oao.http.result.NestCheckReward;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.Recorded;
import standin.StandInServer;

/** Job M28: the nest check-in screen shows the streak rewards and claims the one that is ready; the title bar opens its help. */
// a tall screen: the rewards list shares the column with the month calendar
@Config(qualifiers = "h1200dp")
@RunWith(RobolectricTestRunner.class)
public class LoversCheckActivityTest {
    private final StandInServer server = Screens.server();

    @Before
    public void logIn() {
        Screens.logIn("13800000001");
        server.clearRequests();
    }

    @After
    public void logOut() throws Exception {
        Screens.endTest();
    }

    @Test
    public void readyStreakRewardIsClaimedForTheNest() throws Exception {
        // as the nest screen's check-in badge opens it
        Intent open = new Intent(RuntimeEnvironment.getApplication(), LoversCheckActivity.class).putExtra("nestId", "n1");
        LoversCheckActivity check = Robolectric.buildActivity(LoversCheckActivity.class, open).setup().get();
        RecyclerView rewards = check.findViewById(R.id.clockInRecyclerView);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rewards.getAdapter();
        // Waits for both rewards and for the first row to be bound, since the click needs its item
        // view.
        Screens.waitFor(() -> adapter.getData().size() == 2 && rewards.findViewHolderForAdapterPosition(0) != null);
        assertTrue(server.last("/v1/loveNestCheck/mission/n1") != null);

        // Clicking the first row claims it; the test then waits for its fetch status to become 2.
        Screens.click(rewards.findViewHolderForAdapterPosition(0).itemView);
        Screens.waitFor(() -> ((NestCheckReward) adapter.getData().get(0)).getFetchStatus() == 2);
        Recorded claim = server.last("/v1/loveNestCheck/fetchReward");
        // The claim is sent form-encoded, with nestId and rewardId pairs in its body; cr3 is the
        // first row's reward.
        assertTrue(claim.body, claim.body.contains("nestId=n1") && claim.body.contains("rewardId=cr3"));
        // The second reward keeps status 0, so only the clicked reward is claimed.
        assertEquals(0, ((NestCheckReward) adapter.getData().get(1)).getFetchStatus());
        // A dialog is showing after the claim.
        assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        // the title bar's help item opens the check-in help page
        Screens.click(check.getTitleBar().getEndLayout().getChildAt(0));
        Intent help = shadowOf(check).getNextStartedActivity();
        assertEquals(SimpleWebActivity.class.getName(), help.getComponent().getClassName());
        // The help url ends in help/text?s=qldk, a fixed key for this screen.
        assertTrue(help.getStringExtra("url"), help.getStringExtra("url").endsWith("help/text?s=qldk"));
    }
}
