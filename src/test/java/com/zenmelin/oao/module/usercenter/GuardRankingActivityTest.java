/*
 * Checks the guardian rank page opened for another user's profile. It builds GuardRankingActivity
 * with that user's detail fetched from the API and isSelfPage set to false. It then checks the
 * query of the guardian request and how many ranks reach the list. Next it spends the free guard
 * and expects a POST, a reload that raises the value from 5 to 6, and a disabled guard button.
 * Last, it opens the help dialog from the title bar.
 */
package com.zenmelin.oao.module.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.torreria.uix.UITitleBarView;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.http.result.UserResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.dialog5.HelpPromptDialog;
import app.net.ApiClient;
import standin.StandInServer;

/** Job M15: another user's guardian rank as the profile's guard row opens it, the free guard, and the title bar's help. */
@RunWith(RobolectricTestRunner.class)
public class GuardRankingActivityTest {
    private final StandInServer server = Screens.server();

    @Before
    public void logIn() {
        Screens.logIn("13800000001");
        server.clearRequests();
    }

    @After
    public void end() throws Exception {
        Screens.endTest();
    }

    @Test
    public void rankShowsAndTheFreeGuardAddsToTheOwnValue() throws Exception {
        // blockingFirst waits for the detail, so it exists before it is put into the intent.
        UserResponse.DetailResponse detail = ApiClient.getApiService().userDetail("20000002").blockingFirst().data;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuardRankingActivity.class)
                .putExtra("detail", detail).putExtra("isSelfPage", false);
        GuardRankingActivity activity = Robolectric.buildActivity(GuardRankingActivity.class, intent).setup().get();

        TextView own = activity.findViewById(R.id.target_guard_value);
        // Waits for the target's own guard value because the rank loads asynchronously after
        // setup.
        Screens.waitFor(() -> "5".equals(own.getText().toString()));
        assertEquals("20000002", server.last("/v1/guardian").queryParam("id"));
        assertEquals("100", server.last("/v1/guardian").queryParam("count"));
        // the three first go to the header, the rest to the list
        RecyclerView list = activity.findViewById(R.id.recycle_rank);
        // Only entries beyond those placed in the header reach this adapter, so its size counts
        // the remaining ranks.
        assertEquals(1, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());

        // the reload after the free guard answers the new value and no free guard left
        server.clearRequests();
        Screens.click(activity.findViewById(R.id.guardianTaLayout));
        // The wait needs both the reload and the disabled guard layout, so the checks after it see
        // the whole free-guard round.
        Screens.waitFor(() -> server.requests().stream().anyMatch(r -> r.path.equals("/v1/guardian")) && !activity.findViewById(R.id.guardianTaLayout).isEnabled());
        assertEquals("POST", server.requests().get(0).method);
        assertEquals("id=20000002", server.last("/v1/guardian/free").body);
        // The reload answers the raised value, 5 before the free guard and 6 after it.
        Screens.waitFor(() -> "6".equals(own.getText().toString()));

        // the title bar's help item explains the rank
        Screens.click(((UITitleBarView) activity.findViewById(R.id.titleBarView)).getEndLayout().getChildAt(0));
        assertTrue(ShadowDialog.getLatestDialog() instanceof HelpPromptDialog);
        assertTrue(((HelpPromptDialog) ShadowDialog.getLatestDialog()).getContentText().contains("守护榜"));
    }
}
