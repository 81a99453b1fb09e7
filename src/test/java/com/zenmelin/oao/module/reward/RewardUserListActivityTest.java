/*
 * Shows the tip sheet for user 20000002 from a bare host activity, clicks its rank view, and
 * builds a RewardUserListActivity from the intent that click started, because Robolectric records
 * started activities instead of launching them. The new screen's request, podium, rows and
 * title-bar help dialog are then checked in turn, each after waiting for asynchronous loading.
 */
package com.zenmelin.oao.module.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.data.SimpleUser;
import com.zenmelin.oao.module.gifts.data.SendGiftScene;
import com.zenmelin.oao.module.gifts.data.ShowGiftScene;
import com.zenmelin.oao.module.rank.view.RankTopAvatarView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.dialog5.HelpPromptDialog;
import app.reward2.RewardFragment;
import standin.StandInServer;

/** Job P21: who tipped the author, opened from the tip sheet: the first three on the podium, the rest listed; the title bar's help. */
@RunWith(RobolectricTestRunner.class)
public class RewardUserListActivityTest {
    private final StandInServer server = Screens.server();

    @Before
    public void setUp() {
        Screens.logIn("13800000001");
        // Cleared after login so that server.last later sees only the requests this test causes.
        server.clearRequests();
    }

    @After
    public void tearDown() throws Exception {
        Screens.endTest();
    }

    @Test
    public void tipSheetOpensTheAuthorsTippersWithPodiumAndList() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RewardFragment sheet = RewardFragment.Factory.newInstance(ShowGiftScene.All, SendGiftScene.PLAYED_REWARD,
                new SimpleUser("20000002", "汤友二号", "", 0));
        sheet.show(host.getSupportFragmentManager(), "reward_script_user");
        // The sheet's view exists only once the fragment transaction has run, so it is polled
        // before the click.
        Screens.waitFor(() -> sheet.getView() != null);
        Screens.click(sheet.getView().findViewById(R.id.reward_rank_view));

        // getNextStartedActivity removes and returns the intent the click started, so the list
        // screen gets the extras the sheet put in it.
        RewardUserListActivity list = Robolectric.buildActivity(RewardUserListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycle_rank);
        Screens.waitFor(() -> rows.getAdapter().getItemCount() > 0);
        // The top request's path carries the author's id, and it must ask with count=50.
        assertEquals("50", server.last("/v1/giftReward/top/20000002").queryParam("count"));
        RankTopAvatarView first = list.findViewById(R.id.rankItemView01);
        assertEquals("20000006", first.getGiftRankUser().getId());
        assertEquals(1, rows.getAdapter().getItemCount());
        // setup() without visible() leaves the list unlaid out, and RecyclerView binds child rows
        // only during layout, so it is measured and laid out at 1080 by 1920 before its texts are
        // read.
        rows.measure(1080, 1920);
        rows.layout(0, 0, 1080, 1920);
        assertTrue(Screens.texts(rows).toString(), Screens.texts(rows).contains("汤友五号"));

        // the title bar's help item explains the list
        Screens.click(list.getTitleBar().getEndLayout().getChildAt(0));
        assertTrue(ShadowDialog.getLatestDialog() instanceof HelpPromptDialog);
        assertTrue(((HelpPromptDialog) ShadowDialog.getLatestDialog()).getContentText().contains("打赏作者"));
    }
}
